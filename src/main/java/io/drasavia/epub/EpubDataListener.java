package io.drasavia.epub;

import androidx.annotation.Nullable;

import nl.siegmann.epublib.domain.Book;

/**
 * Lets the page fragments read the EPUB the viewer has opened and its paging mode.
 */
public interface EpubDataListener {
    @Nullable
    Book getRenderBook();

    @Nullable
    Boolean getIsVerticalMode();
}

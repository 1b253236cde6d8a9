// Stand-in for Readium's r2-shared 2.0 extensions (org.readium.r2.shared.extensions), which are not served: the
// bundle helpers the app calls and URL.getExtension.
package org.readium.r2.shared.extensions

import android.os.Bundle
import org.readium.r2.shared.publication.Publication
import java.net.URL

private const val PUBLICATION_KEY = "publication"

fun Bundle.putPublication(publication: Publication) {
    putSerializable(PUBLICATION_KEY, publication)
}

@Suppress("DEPRECATION")
val Bundle.publicationOrNull: Publication?
    get() = getSerializable(PUBLICATION_KEY) as? Publication

/** The extension of the URL's last path segment, without the dot ("" when there is none). */
fun URL.getExtension(): String = path.substringAfterLast('/').substringAfterLast('.', "")

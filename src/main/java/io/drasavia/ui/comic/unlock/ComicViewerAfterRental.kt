/*
 * Success callback that ignores the response body and opens the comic viewer through the mode.
 */
package io.drasavia.ui.comic.unlock

import io.drasavia.model.DefaultModel

internal class ComicViewerAfterRental(
    private val mode: UnlockSingleMode
) : (DefaultModel) -> Unit {
    override fun invoke(result: DefaultModel) {
        mode.startComicViewer()
    }
}

/*
 * Success callback for the coin unlock: it opens the comic viewer, then hides the loading
 * indicator, and never reads the response.
 */
package io.drasavia.ui.comic.unlock

import io.drasavia.model.DefaultModel
import io.drasavia.ui.component.LoadingDialogHelper.hideLoading

internal class UnlockSuccess(
    private val mode: UnlockSingleMode,
    private val view: UnlockDialogView
) : (DefaultModel) -> Unit {
    override fun invoke(result: DefaultModel) {
        mode.startComicViewer()
        view.context.hideLoading()
    }
}

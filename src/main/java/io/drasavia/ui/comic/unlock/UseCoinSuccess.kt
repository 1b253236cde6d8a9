/*
 * Success callback for the coin rental: it opens the comic viewer, then hides loading, and leaves
 * the response unused.
 */
package io.drasavia.ui.comic.unlock

import io.drasavia.model.DefaultModel
import io.drasavia.ui.component.LoadingDialogHelper.hideLoading

internal class UseCoinSuccess(
    private val mode: UnlockSingleMode,
    private val view: UnlockDialogView
) : (DefaultModel) -> Unit {
    override fun invoke(result: DefaultModel) {
        mode.startComicViewer()
        view.context.hideLoading()
    }
}

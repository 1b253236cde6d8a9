/*
 * Handles free rental failures the same way as the ad path: only the RELOAD code dispatches
 * RELOAD_CHAPTER_LIST, dismisses the dialog and hides loading; other codes do nothing.
 */
package io.drasavia.ui.comic.unlock

import io.drasavia.library.extensions.EventReceiver
import io.drasavia.network.base.ERROR
import io.drasavia.ui.component.LoadingDialogHelper

internal class UnlockSingleModeFreeRentalError(private val view: UnlockDialogView) :
    (String, Int, String) -> Unit {
    override fun invoke(url: String, code: Int, msg: String) {
        if (ERROR.RELOAD.code == code) {
            EventReceiver.dispatcherEvent(view, "RELOAD_CHAPTER_LIST")
            view.dismiss()
            LoadingDialogHelper.hideLoading()
        }
    }
}

package io.drasavia.ui.comic.unlock

import io.drasavia.library.extensions.EventReceiver
import io.drasavia.network.base.ERROR
import io.drasavia.ui.component.LoadingDialogHelper.hideLoading

internal class UseCoinError(
    private val view: UnlockDialogView
) : (String, Int, String) -> Unit {
    override fun invoke(url: String, errorCode: Int, message: String) {
        // For the reload code the chapter list is refreshed, the dialog closed and loading hidden.
        // Other codes hide loading; ApiCallBack has already shown the server's message.
        if (ERROR.RELOAD.code == errorCode) {
            EventReceiver.dispatcherEvent(
                view,
                "RELOAD_CHAPTER_LIST"
            )
            view.dismiss()
            view.context.hideLoading()
        } else {
            view.context.hideLoading()
        }
    }
}

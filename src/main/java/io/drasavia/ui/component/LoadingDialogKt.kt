package io.drasavia.ui.component

/**
 * Hides the dialog first, then dismisses it.
 */
fun hideLoadingDialog(layoutCommBlockingLoadingBinding: LoadingDialog) {
    layoutCommBlockingLoadingBinding.hide()
    layoutCommBlockingLoadingBinding.dismiss()
}

/*
 * Hides and then dismisses the given ComponentDialog, in that order.
 */
package io.drasavia.ui.component

fun hideLoadingDialog(layoutCommBlockingLoadingBinding: ComponentDialog) {
    layoutCommBlockingLoadingBinding.hide()
    layoutCommBlockingLoadingBinding.dismiss()
}

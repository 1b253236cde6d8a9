/*
 * Keeps one app-wide loading dialog and its auto-hide timer in shared mutable state. showLoading
 * cancels any running timer, optionally starts a new one, dismisses any existing dialog and builds
 * a fresh non-cancelable dialog holding a spinner. hideLoading cancels the timer, drops the shared
 * reference and dismisses the dialog on the main dispatcher if its owner activity is still alive.
 * dismissBubble clears the same timer and the popup held by BubblePopup.
 */
package io.drasavia.ui.component

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.widget.ProgressBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LoadingDialogHelper {
    var loadingDialog: ComponentDialog? = null

    @JvmField
    var loadingTimer: CountDownTimer? = null

    /**
     * Delegates to loadingTimer, so reading or writing timer reads or writes that same field.
     */
    var timer: CountDownTimer? by this::loadingTimer

    /**
     * method to remove bubbles.
     */
    fun dismissBubble() {
        try {
            loadingTimer?.apply {
                cancel()
                loadingTimer = null
            }
            BubblePopup.popupWindow?.takeIf { it.isShowing }?.apply {
                BubblePopup.popupWindow?.dismiss()
            }
            BubblePopup.popupWindow = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hide Loading
     */
    @JvmStatic
    fun hideLoading() {
        loadingTimer?.apply {
            cancel()
            loadingTimer = null
        }
        // Returns early when there is no dialog or it is not showing; in that case the stored
        // reference is kept.
        val loadingDialog = loadingDialog?.takeIf { it.isShowing } ?: return
        // Cleared before dismissing, so a second hideLoading call finds nothing to dismiss.
        LoadingDialogHelper.loadingDialog = null

        // When the owner activity is missing or finishing, the dialog is not dismissed here,
        // although its reference is already dropped.
        loadingDialog.ownerActivity?.takeIf { !it.isFinishing }?.apply {
            try {
                if (isDestroyed) {
                    return
                }
                GlobalScope.launch(Dispatchers.Main) {
                    loadingDialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun Context.hideLoading() = LoadingDialogHelper.hideLoading()

    /**
     * Show Loading
     */
    /**
     * A cancelable loading dialog closes on back; it still hides after the default time.
     */
    fun Context.showLoading(isCancelable: Boolean) {
        // Builds the dialog with the default 3000 ms auto-hide and only then changes the
        // cancelable flag on the dialog just created.
        showLoading(this)
        loadingDialog?.setCancelable(isCancelable)
    }

    @JvmName("showLoadingOn")
    fun Context.showLoading(time: Long = 3000, autoHide: Boolean = true) = showLoading(this, time, autoHide)

    /**
     * mode is the mode of the auto-hide timer (see BubbleDismissTimer).
     */
    @JvmStatic
    @JvmOverloads
    fun showLoading(context: Context, time: Long = 3000, autoHide: Boolean = true, mode: Int = 1) = with(context) {
        loadingTimer?.apply {
            cancel()
            loadingTimer = null
        }

        if (autoHide) {
            // The started timer is kept so the next showLoading, hideLoading or dismissBubble can
            // cancel it.
            loadingTimer = BubbleDismissTimer(time, time, mode).start()
        }

        loadingDialog?.apply {
            dismiss()
            loadingDialog = null
        }

        loadingDialog = ComponentDialog(this).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(ProgressBar(this@with))
            // A non-Activity context stores the dialog but never shows it, so a later hideLoading
            // returns at its isShowing check.
            if (this@with is Activity) {
                ownerActivity = this@with
                show()
            }
        }
    }
}

/*
 * Handles a tap on the coin rental button. It first cancels any shared loading timer and dismisses
 * the shared bubble popup, then branches. Guests go to sign-in and aborted chapters get a toast.
 * Users with enough coins rent through mode.useCoin(true), with or without a confirm dialog, and
 * everyone else is sent to the coin purchase list.
 */
package io.drasavia.ui.comic.unlock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.gms.analytics.a_2
import io.drasavia.R
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.model.item.ChapterItem
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.component.BubblePopup
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper.loadingTimer
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.puchasecoin.PurchaseCoinListFragment
import io.drasavia.utils.getContext

internal class RentalClick(
    private val view: UnlockDialogView,
    private val chapterItem: ChapterItem,
    private val mode: UnlockSingleMode
) : (TextView) -> Unit {

    override fun invoke(it: TextView) {

        // The timer and popup live in shared objects; any exception during cleanup is printed and
        // the tap still goes on.
        try {
            if (loadingTimer != null) {
                loadingTimer?.cancel()
                loadingTimer = null
            }
            if (BubblePopup.popupWindow != null && BubblePopup.popupWindow?.isShowing == true) {
                BubblePopup.popupWindow?.dismiss()
            }
            // The reference is cleared whether or not the popup was showing.
            BubblePopup.popupWindow = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Guests are sent to AccountActivity on the SIGNIN fragment with the warning popup flag
        // set.
        if (UserPreference.isGuest()) {
            val activity: Context = view.activity
            val intent = Intent(activity, AccountActivity::class.java)
            intent.putExtras(
                bundleOf(
                    AccountActivity.FRAGMENT_INTENT_KEY to "SIGNIN",
                    AccountActivity.IS_SHOW_WARRING_POPUP to true
                )
            )
            // startActivityForResult and overridePendingTransition need an Activity; any other
            // context only starts the screen.
            if (activity is Activity) {
                activity.startActivityForResult(intent, 90, null)
                activity.overridePendingTransition(2130771980, 2130771982)
            } else {
                activity.startActivity(intent, null)
            }
        } else {
            // aborted is nullable, so only an explicit true shows the toast, and null goes on to
            // renting.
            if (chapterItem.aborted == true) {
                view.showToast(
                    view
                        .context.resources
                        .getString(R.string.unlock_error_aborted)
                )
            } else {
                // Missing inventory or coin data counts as 0 coins. With a rentalPrice of 3, a
                // balance of 3 rents and a balance of 2 goes to the coin shop.
                if ((view.inventory?.coin?.totalCoins ?: 0
                    ) >= chapterItem.salesConfig.rentalPrice
                ) {
                    // With isCoinUseCheck set, a dialog shows the price through the coin_ico
                    // plural, and its rental button runs UseCoinAction, which makes the same
                    // useCoin(true) call as the else branch.
                    if (StoreInfo.instance.isCoinUseCheck) {
                        CGDialog(
                            context = view.context,
                            lightTheme = false
                        ).set(
                            null,
                            view.context
                                .getString(
                                    R.string.dialog_msg_use_coin,
                                    view.context.resources.getQuantityString(
                                        R.plurals.coin_ico,
                                        chapterItem.salesConfig.rentalPrice,
                                        chapterItem.salesConfig.rentalPrice
                                    )
                                ),
                            R.string.btn_rental.toStringFromRes,
                            R.string.btn_cancel.toStringFromRes,
                            UseCoinAction(mode)
                        ).show()
                    } else {
                        mode.useCoin(true)
                    }
                } else {
                    // Short of coins: the bundle names PurchaseCoinListFragment by its canonical
                    // class name under FRAGMENT, and an EmptyActivity intent is passed on with
                    // NEW_TASK only when getContext(view) is not null.
                    val bundle = Bundle()
                    bundle.putString(
                        "FRAGMENT",
                        PurchaseCoinListFragment::class.java.canonicalName
                    )
                    getContext(view)?.let {
                        a_2.y(
                            Intent(getContext(view), EmptyActivity::class.java),
                            bundle,
                            Intent.FLAG_ACTIVITY_NEW_TASK,
                            it
                        )
                    }
                }
            }
        }
    }
}

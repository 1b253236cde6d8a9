/*
 * Handles a tap on the unlock button for one chapter. After logging a DIALOG_UNLOCK click and
 * clearing the shared loading timer and bubble popup, guests are sent to AccountActivity.
 * Signed-in users get a toast for an aborted chapter. If their coins are short, they are sent to
 * the coin purchase list. Otherwise they spend coins through mode.useCoin, sometimes after a
 * confirmation dialog.
 */
package io.drasavia.ui.comic.unlock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.gms.analytics.a_2
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.model.item.ChapterItem
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.component.BubblePopup
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.puchasecoin.PurchaseCoinListFragment
import io.drasavia.utils.getContext

internal class UnlockSingleModePurchaseClick(private val view: UnlockDialogView,
                                             private val chapterItem: ChapterItem,
                                             private val mode: UnlockSingleMode) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        nclick(
            NClick.DIALOG_UNLOCK, view.contentItem.id, chapterItem.id, null, view.contentItem.type
        )
        // Uses the same cleanup as the other unlock handlers; exceptions are only printed, so the
        // purchase flow continues.
        try {
            LoadingDialogHelper.loadingTimer?.let {
                it.cancel()
                LoadingDialogHelper.loadingTimer = null
            }
            BubblePopup.popup?.takeIf { it.isShowing }?.dismiss()
            BubblePopup.popup = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (UserPreference.isGuest()) {
            // Opens AccountActivity on its SIGNIN fragment with the warning popup flag set; inside
            // run, this is the AccountActivity class.
            AccountActivity::class.java.run {
                val PERMISSION_REQUEST_CODE = 90
                val activity = view.activity
                val arg = bundleOf(
                    AccountActivity.FRAGMENT_INTENT_KEY to "SIGNIN",
                    AccountActivity.IS_SHOW_WARRING_POPUP to true
                )
                Intent(activity, this).let {
                    it.putExtras(arg)
                    // Only an Activity can start for a result and apply the fade transition; any
                    // other context falls back to a plain startActivity with no result.
                    if (activity is Activity) {
                        activity.startActivityForResult(it, PERMISSION_REQUEST_CODE, null)
                        activity.overridePendingTransition(R.anim.anim_faded_in, R.anim.anim_faded_out)
                    } else {
                        activity.startActivity(it, null)
                    }
                }
            }
        } else {
            // aborted is nullable, so only an explicit true blocks the purchase.
            if (chapterItem.aborted == true) view.showToast(view.context.resources.getString(R.string.cant_purchase))
            else if ((view.inventory?.coin?.totalCoins
                    ?: 0) < chapterItem.salesConfig.price
            ) {
                // Reached when the balance is short, and a missing inventory counts as 0 coins.
                // With price 3 and no inventory, 0 < 3 lands here. With price 0, it falls through
                // to spending.
                val bundle = Bundle()
                bundle.putString("FRAGMENT", PurchaseCoinListFragment::class.java.canonicalName)
                // Resolved through the extension on Any, not the dialog's own context
                val context = (view as Any).getContext()
                // The EmptyActivity intent that carries the PurchaseCoinListFragment name is only
                // handed on when a context resolves; otherwise the tap ends here.
                if (context != null) {
                    a_2.y(
                        Intent((view as Any).getContext(), EmptyActivity::class.java), bundle,
                        Intent.FLAG_ACTIVITY_NEW_TASK, context
                    )
                }
            } else {
                // With the coin-use check on, the user confirms a message with the pluralised
                // price before UnlockSingleModeUseCoinAction calls useCoin(false). Otherwise coins
                // are spent at once with the same argument.
                if (StoreInfo.instance.isCoinUseCheck) {
                    CGDialog(view.context, false).set(message = view.context.getString(
                        R.string.dialog_unlock_coin, "${view.context.resources.getQuantityString(
                            R.plurals.coin, chapterItem.salesConfig.price, chapterItem.salesConfig.price
                        )}"), positive = R.string.buy.toStringFromRes, negative = R.string.cancel.toStringFromRes,
                        confirmAction = UnlockSingleModeUseCoinAction(mode)
                    ).show()
                } else {
                    mode.useCoin(false)
                }
            }
        }
    }
}

/*
 * Runs the "unlock all" mode of an unlock dialog. It logs an analytics event, fills the dialog's
 * UnlockAdapter with paid chapters, and wires up the select-all toggle and the purchase button.
 * The check flags on contentItem.chapters are the shared state: the toggle writes them, and
 * unlockAllViewUpdate reads them back to refresh the labels and to return the selection the
 * purchase uses. A purchase sends guests to sign-in and users short of coins to the coin store.
 * Everyone else gets a coin token and then a bulk unlock request, with a confirmation dialog first
 * if StoreInfo asks for one.
 */
package io.drasavia.ui.comic.unlock

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.NClick
import io.drasavia.analysis.lcs
import io.drasavia.analysis.nclick
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.click
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setTextStyle
import io.drasavia.library.extensions.setVisible
import io.drasavia.model.item.ChapterItem
import io.drasavia.network.Api
import io.drasavia.network.base.ERROR
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.comic.ContentActivity
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper.hideLoading
import io.drasavia.ui.component.LoadingDialogHelper.showLoading
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.puchasecoin.PurchaseCoinListFragment
import io.drasavia.utils.getContext

/**
 * Holds no state of its own; contentItem, chapterItem, inventory, binding, activity and context
 * all come from rootView through the with blocks.
 */
class UnlockAllMode(
    val rootView: UnlockDialogView
) {
    /**
     * Sets up the list, labels and click handlers for this mode, then syncs the buttons with
     * whatever check flags the chapters already carry.
     */
    @SuppressLint("ResourceAsColor")
    fun unlockAllMode(): Unit = with(rootView) {
        // Only the analytics content type depends on whether the dialog is hosted in a
        // ContentActivity; both branches send the same content id, chapter id and chapter unit.
        when {
            activity is ContentActivity -> {
                lcs(
                    LCS.CONTENT_TYPE_UNLOCK_ALL.contentTypeLcs(contentItem.type),
                    contentItem.id,
                    chapterItem?.id,
                    contentItem.chapterUnit
                )
            }
            else -> {
                lcs(
                    LCS.CONTENT_TYPE_CHAPTER_UNLOCK_ALL.contentTypeLcs(contentItem.type),
                    contentItem.id,
                    chapterItem?.id,
                    contentItem.chapterUnit
                )
            }
        }
        contentItem.chapters?.map { }
        // Rows are added only when the adapter is an UnlockAdapter; with any other adapter, or
        // none, the list is left as it is.
        binding.recyclerview?.adapter?.let {
            if (it !is UnlockAdapter) return@let
            // The rows come from getChapterList with free and non-unlockable chapters removed;
            // aborted chapters are not filtered here, while the selection in unlockAllViewUpdate
            // excludes them.
            contentItem.getChapterList.let { items -> items.filter { it.salesConfig.free.not() } }
                .let { items -> items.filter { it.enableUnlocked } }
                .run { it.addListItem(this) }
        }
        binding.unlockedBtnAll.text = getToStringFromRes(R.string.comic_read_chapter_unlock_unlock_all)
        binding.unlockedBtnAll.setTextStyle(R.style.BoldRegular)
        unlockAllViewUpdate()
        binding.unlockedBtnAll.click {
            nclick(
                NClick.DIALOG_UNLOCKS,
                contentItem.id,
                chapterItem?.id,
                item = contentItem.type
            )
            // If any unlockable, non-aborted chapter is unchecked, all become checked; only when every one is
            // already checked are they all cleared. For example, with three chapters and one
            // unchecked, all three end up checked.
            val items = contentItem.chapters?.filter { it.enableUnlocked && (it.aborted?.not() ?: true) } ?: emptyList()
            // Select every item if any is unchecked, otherwise clear them all
            val flag = items.any { it.check.not() }
            items.map {
                it.check = flag
            }
            // The whole list is redrawn because any number of rows may have changed their check
            // state.
            binding.recyclerview.adapter?.notifyDataSetChanged()
            // Recomputes the count, the coin total and the toggle label from the new flags.
            unlockAllViewUpdate()
        }
        binding.unlockedBtnPurchase.setVisible(true)
        binding.unlockedBtnPurchase.safeClick {
            // Guests cannot buy, so they are sent to the sign-in screen with the warning popup
            // flag set, and nothing is charged.
            if (UserPreference.isGuest()) {
                val intent = Intent(activity, AccountActivity::class.java)
                intent.putExtras(
                    bundleOf(
                        AccountActivity.FRAGMENT_INTENT_KEY to "SIGNIN",
                        AccountActivity.IS_SHOW_WARRING_POPUP to true
                    )
                )
                // startActivityForResult and the slide animation are used only when the host is an
                // Activity; otherwise the intent is started plainly.
                if (activity is Activity) {
                    activity.startActivityForResult(intent, 90, null)
                    activity.overridePendingTransition(R.anim.up_bottom_in, R.anim.up_bottom_out)
                } else {
                    activity.startActivity(intent, null)
                }
            } else {
                // The selection is taken again at click time, so the ids and totals match what the
                // button shows. For example, checked chapters 12 and 15 priced 3 and 5 give
                // chapterIds "12,15" and a price of 8.
                val chapters = unlockAllViewUpdate()
                val chapterIds = chapters.map { it.id }.joinToString(",")
                val price = chapters.sumBy { it.salesConfig.price }
                val coinBackPrice = chapters.sumBy { it.salesConfig.coinBackPrice }
                // With no inventory the balance counts as 0, so any positive price sends the user
                // to the coin store.
                val calculate = inventory?.coin?.totalCoins ?: 0

                // When the balance is below the total price, nothing is unlocked; the coin
                // purchase list opens in EmptyActivity instead.
                if (calculate < price) {
                    val bundle = Bundle()
                    bundle.putString("FRAGMENT", PurchaseCoinListFragment::class.java.canonicalName)
                    val activityContext = activity.getContext()
                    // Nothing is launched if no context can be resolved; FLAG_ACTIVITY_NEW_TASK
                    // lets the start work from a context that is not an Activity.
                    if (activityContext != null) {
                        val intent = Intent(activity.getContext(), EmptyActivity::class.java)
                        intent.putExtras(bundle)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activityContext.startActivity(intent)
                    }
                } else {
                    // When isCoinUseCheck is true, the user must confirm the plural coin amount in
                    // a CGDialog before the unlock starts; otherwise the same request chain runs
                    // at once.
                    if (StoreInfo.instance.isCoinUseCheck())
                        CGDialog(context, false).set(
                            message = context.getString(
                                R.string.comic_content_unlock_all_msg1,
                                context.resources.getQuantityString(io.drasavia.R.plurals.item_coin_plurals, price, price)
                            ),
                            positiveText = getToStringFromRes(R.string.comic_content_unlock_all_msg2),
                            negativeText = getToStringFromRes(R.string.comic_look_around_random_view_cancle),
                            positiveCallback = {
                                activity.showLoading(6000L)
                                Api.service.getCoinToken().send({ token ->
                                    Api.service.postChapterUnlockAll(
                                        contentItem.type,
                                        contentItem.id,
                                        chapterIds,
                                        token.data.transaction.token,
                                        "$price",
                                        "$coinBackPrice"
                                    ).sendWithMessage(
                                        {
                                            // On success, loading is hidden, listeners are told to
                                            // reload the chapter list and the dialog closes.
                                            context.hideLoading()
                                            EventReceiver.dispatcherEvent(rootView, "RELOAD_CHAPTER_LIST")
                                            rootView.dismiss()
                                        },
                                        { _, code, _ ->
                                            if (ERROR.RELOAD.code == code) {
                                                // Only the RELOAD error code is handled: the list is
                                                // reloaded and the dialog returns to its previous
                                                // state through prevState. Other failure codes take
                                                // no action in this callback.
                                                context.hideLoading()
                                                EventReceiver.dispatcherEvent(rootView, "RELOAD_CHAPTER_LIST")
                                                prevState()
                                            }
                                        }
                                    )
                                })
                            }
                        ).show()
                    else {
                        // This is the same chain as the confirmed path: the coin token's
                        // transaction token is passed to postChapterUnlockAll together with the
                        // ids and the price and coin-back totals as strings.
                        activity.showLoading(6000L)
                        Api.service.getCoinToken().send({
                            Api.service.postChapterUnlockAll(
                                contentItem.type,
                                contentItem.id,
                                chapterIds,
                                it.data.transaction.token,
                                "$price",
                                "$coinBackPrice"
                            ).sendWithMessage(
                                {
                                    context.hideLoading()
                                    EventReceiver.dispatcherEvent(rootView, "RELOAD_CHAPTER_LIST")
                                    rootView.dismiss()
                                },
                                { _, code, _ ->
                                    if (ERROR.RELOAD.code == code) {
                                        context.hideLoading()
                                        EventReceiver.dispatcherEvent(rootView, "RELOAD_CHAPTER_LIST")
                                        prevState()
                                    }
                                }
                            )
                        })
                    }
                }
            }
        }
    }

    /**
     * Returns the checked chapters among those that are unlockable and not aborted, and refreshes
     * the dialog from them. A missing chapter list gives an empty result, which disables
     * purchasing.
     */
    fun unlockAllViewUpdate(): List<ChapterItem> = with(rootView) {
        contentItem.chapters?.filter { it.enableUnlocked && (it.aborted?.not() ?: true) }
            .orEmpty().let { items ->
                items.filter { it.check }.also {
                    binding.unlockedSelectAmout.text = context.resources.getQuantityString(
                        R.plurals.comic_content_save_on_battery_label_plural, it.size, it.size
                    )
                    // The button shows three totals over the checked chapters: price, original
                    // price and coin back.
                    setCoinButton(
                        binding.unlockedBtnPurchase,
                        R.string.comic_read_chapter_unlock_coin,
                        it.sumBy { it.salesConfig.price },
                        it.sumBy { it.salesConfig.originalPrice },
                        it.sumBy { it.salesConfig.coinBackPrice }
                    )
                    // all() is true on an empty list, so when no chapter qualifies the toggle
                    // shows the uncheck label.
                    if (items.all { it.check }) {
                        binding.unlockedBtnAll.text = getToStringFromRes(R.string.unlock_all_btn_all_unCheck)
                    } else {
                        binding.unlockedBtnAll.text = getToStringFromRes(R.string.comic_read_chapter_unlock_unlock_all)
                    }

                    // With nothing checked, the purchase button cannot be clicked and gets the
                    // disabled background.
                    binding.unlockedBtnPurchase.isClickable = it.isNotEmpty()

                    binding.unlockedBtnPurchase.isEnabled = it.isNotEmpty()
                    if (it.isEmpty()) binding.unlockedBtnPurchase.setBackgroundResource(R.drawable.opt_cursor_btn_selector_with_disable)
                    else
                        binding.unlockedBtnPurchase.setBackgroundResource(R.drawable.opt_cursor_btn_selector)
                }
            }
    }
}

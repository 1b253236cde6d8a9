/*
 * Fills in and wires up the unlock dialog's single-chapter mode, and routes the user to a viewer
 * or a coin request. unlockSingleMode is the entry point. It reads the dialog's current chapter,
 * its salesConfig and the user's inventory, then decides which rental, ticket, coin and purchase
 * buttons are visible and how they look. Each button gets a handler built by the internal factory
 * functions at the bottom. Those handlers, and the content and coin-token responses, take the
 * dialog and this mode object so they can call back into startComicViewer, checkUnlockAll and
 * useCoin. All state is read from the shared UnlockDialogView (chapterItem, contentItem,
 * inventory, binding), so that view must be filled before these methods run.
 */
package io.drasavia.ui.comic.unlock

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.lcs
import io.drasavia.library.extensions.getToColorFromRes
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.getVisible
import io.drasavia.library.extensions.isWifiConnected
import io.drasavia.library.extensions.setColor
import io.drasavia.library.extensions.setCompoundDrawablesTint
import io.drasavia.library.extensions.setTextStyle
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.util
import io.drasavia.model.item.ChapterItem
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.chapter.contentviewer.ContentViewerActivity
import io.drasavia.ui.chapter.novelviewer.novel.NovelViewerActivity
import io.drasavia.ui.comic.ContentActivity
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper.showLoading
import io.drasavia.utils.getQuantityTime
import io.drasavia.model.ContentModel
import io.drasavia.model.TransactionModel
import kotlin.jvm.internal.Ref
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Holds no state of its own; every method reads and writes through rootView, so the same instance
 * stays valid as rootView's chapter or inventory changes.
 */
class UnlockSingleMode(val rootView: UnlockDialogView) {
    fun checkUnlockAll(chapterItems: List<ChapterItem>?) {
        // Counts chapters that allow unlocking and are not aborted. A null aborted counts as not
        // aborted: null?.not() is null, and null != false is true. A null list gives 0, which
        // hides the button. Example: three unlockable chapters with aborted = null, false, true
        // give a count of 2, so the button is shown.
        rootView.binding.unlockedBtnAll.setVisible((chapterItems?.count { it.enableUnlocked && it.aborted?.not() != false } ?: 0) > 0)
        // Styling and the click handler are only applied when the button ended up visible, so a
        // hidden button keeps whatever handler it had before.
        if (rootView.binding.unlockedBtnAll.getVisible()) {
            rootView.binding.unlockedBtnAll.text = R.string.size_all_no_kind.getToStringFromRes()
            rootView.binding.unlockedBtnAll.setTextStyle(R.style.Text73)
            rootView.binding.unlockedBtnAll.setTextColor(R.color.white.getToColorFromRes())
            util.safeClick(rootView.binding.unlockedBtnAll, checkUnlockAllClick(rootView))
        }
    }

    /**
     * A product opens the chapter for real. A trial opens it in trial mode and leaves the dialog
     * up, because the dismiss at the end only runs for product.
     */
    fun startComicViewer(isProductType: Boolean = true) {
        rootView.chapterItem?.let {
            val salesType = if (isProductType) {
                "product"
            } else {
                "trial"
            }
            if (rootView.contentItem.isNovelContents()) {
                // Inside an existing novel viewer, a product read moves that viewer to the chapter
                // with goToMove. A trial starts a separate viewer flagged as a new task instead.
                if (rootView.activity is NovelViewerActivity) {
                    if (isProductType) {
                        (rootView.activity as NovelViewerActivity).goToMove(it.id, salesType)
                    } else {
                        openViewer(NovelViewerActivity::class.java, it.id, salesType, true)
                    }
                } else {
                    openViewer(NovelViewerActivity::class.java, it.id, salesType, false)
                }
            } else {
                // Mirrors the novel branch for the other content types, using
                // ContentViewerActivity.
                if (rootView.activity is ContentViewerActivity) {
                    if (isProductType) {
                        (rootView.activity as ContentViewerActivity).goToMove(it.id, salesType)
                    } else {
                        openViewer(ContentViewerActivity::class.java, it.id, salesType, true)
                    }
                } else {
                    openViewer(ContentViewerActivity::class.java, it.id, salesType, false)
                }
            }
        }
        // Runs even when chapterItem is null, so a product call always closes the dialog, whether
        // or not a viewer was opened.
        if (isProductType) rootView.dismiss()
    }

    /**
     * Both branches depend on the Wi-Fi check. If it triggers, nothing is started and only the
     * dialog is shown.
     */
    private fun openViewer(viewerClass: Class<out Activity>, chapterId: Int, salesType: String, isNewTask: Boolean) {
        val activity = rootView.activity
        // On a Wi-Fi only setting without Wi-Fi, ask first instead of opening the viewer
        if (AppPreference.isNetWorkAvailable && AppPreference.isWifiOnly && !activity.isWifiConnected()) {
            CGDialog(activity, false).set(
                message = R.string.wifi_only_message.getToStringFromRes(),
                negativeText = R.string.wifi_only_cancel.getToStringFromRes(),
                positiveText = R.string.wifi_only_settings.getToStringFromRes(),
                positiveCallback = { }
            ).show()
        } else {
            // The extras always start at scroll position 0f. The sales type tells the viewer
            // whether the chapter file is a product or a trial.
            val intent = Intent(activity, viewerClass)
            intent.putExtras(
                bundleOf(
                    "contentType" to rootView.contentItem.type,
                    "contentId" to rootView.contentItem.id,
                    "chapterId" to chapterId,
                    "scrollPosition" to 0f,
                    "chapterFileSalesType" to salesType
                )
            )
            if (isNewTask) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Started for a result with requestCode_viewer, so the host activity receives the
            // viewer's result when it closes.
            activity.startActivityForResult(intent, rootView.requestCode_viewer, null)
            // Must come right after the start call so the custom transition applies to this
            // launch.
            activity.overridePendingTransition(2130771980, 2130771982)
        }
    }

    @SuppressLint("ResourceAsColor")
    fun unlockSingleMode() {
        // Nothing happens when the dialog has no chapter. Every button below depends on this
        // chapter's sales data.
        rootView.chapterItem?.let { chapter ->
            if (rootView.activity is ContentActivity) {
                // The first argument differs only by whether the dialog sits over ContentActivity.
                // The content id, chapter id and chapter unit passed are the same in both
                // branches.
                lcs(
                    LCS.CONTENT_TYPE_UNLOCK_SINGLE.contentTypeLcs(rootView.contentItem.type),
                    rootView.contentItem.id,
                    chapter.id,
                    rootView.contentItem.chapterUnit
                )
            } else {
                lcs(
                    LCS.CONTENT_TYPE_CHAPTER_UNLOCK_SINGLE.contentTypeLcs(rootView.contentItem.type),
                    rootView.contentItem.id,
                    chapter.id,
                    rootView.contentItem.chapterUnit
                )
            }
            // With no chapter list yet, the content is fetched in the background. checkUnlockAll
            // on the next line still runs at once, with the current (possibly empty) list.
            if (rootView.contentItem.chapters.isNullOrEmpty()) {
                Api.service.getContent(rootView.contentItem.type, rootView.contentItem.id)
                    .send(unlockSingleContentCallback(rootView, this))
            }

            checkUnlockAll(rootView.contentItem.chapters)
            // A null hasTrial counts as no trial and hides the button.
            rootView.binding.unlockedBtnTrial.setVisible(chapter.hasTrial == true)
            util.safeClick(rootView.binding.unlockedBtnTrial, trialClick(rootView, chapter, this))
            // With no salesConfig, the remaining rent time falls back to 0 and both allowed-with
            // values are null.
            chapter.salesConfig.let {
                val rentalPriceFree = it?.rentableRemained ?: 0L
                val rentAllowedWith = it?.rentAllowedWith
                val purchaseAllowedWith = it?.purchaseAllowedWith

                val isRentGauge = ChapterItem.SalesType.gauge.check(rentAllowedWith)
                val isForFree = (rootView.inventory?.readForFree?.amount ?: 0) > 0
                // Ad rental needs ad credits and gauge rental. A read-for-free credit takes
                // precedence, so with one present the ad path is off.
                val isAdFree = (rootView.inventory?.rentWithAdvertisement?.amount ?: 0) > 0 && isRentGauge && !isForFree
                val isRentTicket = ChapterItem.SalesType.ticket.check(rentAllowedWith)
                val hasTicket = (rootView.inventory?.ticket?.amount ?: 0) > 0

                val isRentCoin = ChapterItem.SalesType.coin.check(rentAllowedWith)
                val isPurchaseCoin = ChapterItem.SalesType.coin.check(purchaseAllowedWith)

                // With ticket rental allowed, the label shows the user's ticket count, 0 if none.
                // Otherwise it shows a no-ticket text in the warning colour.
                if (isRentTicket) {
                    rootView.binding.unlockedTicket.text = (rootView.inventory?.ticket?.amount ?: 0).toString()
                    rootView.binding.unlockedTicket.setColor(R.color.viewer_text_sub.getToColorFromRes())
                } else {
                    rootView.binding.unlockedTicket.text = R.string.unlock_single_mode_no_ticket.getToStringFromRes()
                    rootView.binding.unlockedTicket.setColor(R.color.common_primary_yellow.getToColorFromRes())
                }
                rootView.binding.unlockedBtnRentalFree.setVisible(isRentGauge)
                // Hidden first, then re-shown only when ticket rental is allowed and at least one
                // ticket is held.
                rootView.binding.unlockedBtnRentalTicket.setVisible(false)
                if (isRentTicket && hasTicket)
                    // This reduces to "not (gauge and free read)". Example: gauge rental with 2
                    // free reads keeps the ticket button hidden, since the free button already
                    // offers a read.
                    rootView.binding.unlockedBtnRentalTicket.setVisible((isRentGauge && isForFree.not()) || isRentGauge.not())
                rootView.binding.unlockedBtnRentalCoin.setVisible(isRentCoin)
                rootView.binding.unlockedBtnPurchase.setVisible(isPurchaseCoin)

                var freeCnt: Int? = null
                if (rootView.binding.unlockedBtnRentalFree.getVisible()) {
                    rootView.binding.unlockedBtnRentalFree.setBackgroundResource(R.drawable.selector_chapterinfo_black_inverse_button)
                    rootView.binding.unlockedBtnRentalFreeText.setTextColor(R.color.viewer_accent.getToColorFromRes())
                    // Checked in order: a free-read credit first, then ad credits, and otherwise a
                    // red "not available" button whose click shows a ticket bubble.
                    when {
                        isForFree -> {
                            rootView.binding.unlockedBtnRentalFreeText.text = R.string.free_get_dialog_limited.getToStringFromRes()
                            util.safeClick(rootView.binding.unlockedBtnRentalFree, rentalFreeAmountClick(rootView, chapter, this))
                        }
                        isAdFree && (rootView.inventory?.rentWithAdvertisement?.amount ?: 0) > 0 -> {
                            rootView.binding.unlockedBtnRentalFreeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ad, 0, 0, 0)
                            rootView.binding.unlockedBtnRentalFreeText.setCompoundDrawablesTint(R.color.viewer_accent)
                            // The same ad amount feeds the button text, e.g. 3 ad credits put 3
                            // into the string.
                            freeCnt = rootView.inventory?.rentWithAdvertisement?.amount ?: 0
                            rootView.binding.unlockedBtnRentalFreeText.text = util.getStringFromRes(
                                rootView,
                                R.string.unlock_dialog_view_see_ad_and_rent_gauge,
                                freeCnt
                            )

                            util.safeClick(rootView.binding.unlockedBtnRentalFree, rentalFreeAdClick(rootView, chapter, this))
                        }
                        else -> {
                            rootView.binding.unlockedBtnRentalFree.setBackgroundResource(R.drawable.selector_chapterinfo_red_button)
                            rootView.binding.unlockedBtnRentalFreeText.setTextColor(R.color.common_primary_yellow.getToColorFromRes())
                            rootView.binding.unlockedBtnRentalFreeText.text = R.string.unlock_single_mode_no_available.getToStringFromRes()
                            util.safeClick(rootView.binding.unlockedBtnRentalFree, rentalFreeNoneClick(isRentTicket, rootView))
                        }
                    }
                }
                if (rootView.binding.unlockedBtnRentalTicket.getVisible()) util.safeClick(rootView.binding.unlockedBtnRentalTicket, rentalTicketClick(rootView, chapter, this))
                // Runs after the gauge block. When neither gauge nor ticket rental applies but
                // rent time remains, the free button is reused to show that remaining time,
                // overriding the hidden state set earlier.
                if ((isRentGauge.not() && isRentTicket.not()) && rentalPriceFree > 0L) {
                    rootView.binding.unlockedBtnRentalFree.setVisible(true)

                    rootView.binding.unlockedBtnRentalFree.setBackgroundResource(R.drawable.selector_chapterinfo_red_button)
                    rootView.binding.unlockedBtnRentalFreeText.setTextColor(R.color.common_primary_yellow.getToColorFromRes())

                    // When the formatted time is empty, the text falls back to "1 " plus the day
                    // unit.
                    val tmp = rootView.context.getQuantityTime(rentalPriceFree).ifEmpty { "1 " + R.string.unit_day.getToStringFromRes() }
                    rootView.binding.unlockedBtnRentalFreeText.text =
                        util.getStringFromRes(rootView, R.string.unlock_single_mode_rental_remaining_time, tmp)

                    util.safeClick(rootView.binding.unlockedBtnRentalFree, rentalFreeTimeClick(rootView, rentalPriceFree))
                }
                if (rootView.binding.unlockedBtnRentalCoin.getVisible()) {
                    util.trace("#### rentalPeriod 01")
                    val rentalPeriod = chapter.rentalPeriod
                    // Inside run, this is the sales config, so the handler below needs
                    // this@UnlockSingleMode to pass the mode object.
                    chapter.salesConfig.run {
                        rootView.setCoinRentalButton(
                            rootView.binding.unlockedBtnRentalCoin,
                            R.string.chapter_coin_button_rental_title,
                            rentalPrice,
                            originalRentalPrice,
                            textColorResId = R.color.white,
                            rentalPeriod = rentalPeriod
                        )
                        // Unlike the other buttons, this click passes an extra 500 to safeClick.
                        util.safeClick(rootView.binding.unlockedBtnRentalCoin, 500, rentalCoinClick(rootView, chapter, this@UnlockSingleMode))
                    }
                }
                if (rootView.binding.unlockedBtnPurchase.getVisible()) {
                    rootView.binding.unlockedBtnPurchase.setBackgroundResource(R.drawable.opt_cursor_btn_selector)
                    chapter.salesConfig?.run {
                        rootView.setCoinButton(
                            view = rootView.binding.unlockedBtnPurchase,
                            resId = R.string.chapter_coin_button_purchase_title,
                            price = price,
                            originalPrice = originalPrice,
                            coinBackPrice = coinBackPrice
                        )
                    }
                    // Here this is still the UnlockSingleMode, because let does not rebind this.
                    util.safeClick(rootView.binding.unlockedBtnPurchase, purchaseClick(rootView, chapter, this))
                }
            }
        }
    }

    /**
     * A coin token is requested before any coin is spent. The loading indicator is shown first
     * with 6000L, and the response goes to the rental or purchase handler. Nothing happens without
     * a chapter.
     */
    fun useCoin(isRental: Boolean = false) {
        rootView.chapterItem?.let {
            when (isRental) {
                true -> {
                    rootView.activity.showLoading(6000L)
                    Api.service.getCoinToken().send(useCoinRentalCallback(rootView, it, this))
                }
                else -> {
                    rootView.activity.showLoading(6000L)
                    Api.service.getCoinToken().send(useCoinCallback(rootView, it, this))
                }
            }
        }
    }
}

// The click and response handlers of the single-chapter mode, one per button or request.
internal fun checkUnlockAllClick(view: UnlockDialogView): (TextView) -> Unit = CheckUnlockAllConfirm(view)

/**
 * Each factory below builds a handler object with the dialog, the chapter and, where needed, this
 * mode, so the handler can call startComicViewer or useCoin later.
 */
internal fun trialClick(view: UnlockDialogView, chapter: ChapterItem, mode: UnlockSingleMode): (TextView) -> Unit =
    UnlockSingleModeTrialClick(view, chapter, mode)

internal fun rentalFreeAmountClick(view: UnlockDialogView, chapter: ChapterItem, mode: UnlockSingleMode): (RelativeLayout) -> Unit =
    UnlockSingleModeFreeRentalClick(view, chapter, mode)

internal fun rentalFreeAdClick(view: UnlockDialogView, chapter: ChapterItem, mode: UnlockSingleMode): (RelativeLayout) -> Unit =
    UnlockSingleModeAdRentalClick(view, chapter, mode)

/**
 * The ticket flag is passed inside a Ref.BooleanRef holder rather than as a plain Boolean.
 */
internal fun rentalFreeNoneClick(isRentTicket: Boolean, view: UnlockDialogView): (RelativeLayout) -> Unit =
    RentalTicketBubble(Ref.BooleanRef().apply { element = isRentTicket }, view)

internal fun rentalTicketClick(view: UnlockDialogView, chapter: ChapterItem, mode: UnlockSingleMode): (TextView) -> Unit =
    RentalTicketClick(view, chapter, mode)

/**
 * The remaining rent time is likewise wrapped in a Ref.LongRef holder.
 */
internal fun rentalFreeTimeClick(view: UnlockDialogView, rentableRemained: Long): (RelativeLayout) -> Unit =
    RentalRemainingBubble(view, Ref.LongRef().apply { element = rentableRemained })

internal fun rentalCoinClick(view: UnlockDialogView, chapter: ChapterItem, mode: UnlockSingleMode): (TextView) -> Unit =
    RentalClick(view, chapter, mode)

internal fun purchaseClick(view: UnlockDialogView, chapter: ChapterItem, mode: UnlockSingleMode): (TextView) -> Unit =
    UnlockSingleModePurchaseClick(view, chapter, mode)

/**
 * Handles the getContent response started from unlockSingleMode when the chapter list was missing.
 */
internal fun unlockSingleContentCallback(view: UnlockDialogView, mode: UnlockSingleMode): (ContentModel) -> Unit =
    UnlockSingleModeContentLoaded(view, mode)

/**
 * Handles the coin token response for a rental. It receives the chapter that was current when
 * useCoin ran.
 */
internal fun useCoinRentalCallback(view: UnlockDialogView, chapter: ChapterItem, mode: UnlockSingleMode): (TransactionModel) -> Unit =
    CoinRentalRequest(view, chapter, mode)

/**
 * Handles the coin token response for a purchase, with the same dialog, chapter and mode as the
 * rental handler.
 */
internal fun useCoinCallback(view: UnlockDialogView, chapter: ChapterItem, mode: UnlockSingleMode): (TransactionModel) -> Unit =
    CoinUnlockRequest(view, chapter, mode)

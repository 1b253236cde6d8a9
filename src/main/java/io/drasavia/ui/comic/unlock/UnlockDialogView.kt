/*
 * Shows a dialog that slides up to unlock either one chapter or several, and runs it as a
 * three-state machine: None, Single and All. onCreate inflates the layout, builds the
 * UnlockSingleMode and UnlockAllMode helpers around this dialog, registers event receivers and
 * calls nextState to animate the panel in. stateTrasition is the one place currentState changes:
 * it animates the panels, hands content filling to the helpers, and on None slides the panel out
 * and dismisses. Inventory comes from the content item first and is then refreshed from the member
 * profile, and unlockOfferwallState reads it to decide whether to show the offerwall entry. The
 * receivers added in onCreate are removed in onDetachedFromWindow.
 */
package io.drasavia.ui.comic.unlock

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.NClick
import io.drasavia.analysis.lcs
import io.drasavia.analysis.nclick
import io.drasavia.core.StoreInfo
import io.drasavia.databinding.ViewChapterUnlockedBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.TextType
import io.drasavia.library.extensions.add
import io.drasavia.library.extensions.replace
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.tween
import io.drasavia.library.extensions.util
import io.drasavia.model.item.ChapterItem
import io.drasavia.model.item.ContentItem
import io.drasavia.model.item.InventoryItem
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.comic.ContentActivity
import io.drasavia.ui.component.CGDialog
import io.drasavia.utils.openScheme

/**
 * A null chapterItem means the dialog was opened without a specific chapter, which makes
 * fromSingleMode false and starts it in All mode.
 */
class UnlockDialogView(var activity: Activity, var contentItem: ContentItem, var chapterItem: ChapterItem? = null) : CGDialog(activity, true) {

    /**
     * These three are assigned in onCreate, so every method that reads them, including
     * onDetachedFromWindow, must run after it.
     */
    lateinit var binding: ViewChapterUnlockedBinding
    lateinit var singleMode: UnlockSingleMode
    lateinit var allMode: UnlockAllMode

    /**
     * Seeded from contentItem.inventory in onCreate, replaced on each profile reload, and read by
     * unlockOfferwallState to judge whether anything can unlock the chapter.
     */
    var inventory: InventoryItem? = null
    val requestCode_viewer = 1

    /**
     * None means hidden or dismissing, Single is one chapter's options, All is the multi-chapter
     * list.
     */
    enum class State {
        None, Single, All
    }

    enum class TypeRentalBtn {
        None, RentalFree, RentalAD, RentalTicket, AvailableSoon, RentableRemained
    }

    /**
     * Only stateTrasition writes this, and it does so before starting any animation.
     */
    var currentState = State.None

    /**
     * On an account change an open dialog animates out and dismisses. The inventory reload is
     * still requested even while it closes.
     */
    fun changeUserInfoState() {
        when (currentState) {
            State.Single, State.All -> stateTrasition(State.None)
            State.None -> {
            }
        }

        reloadInventoryInfo()
    }

    /**
     * Set in onCreate from whether chapterItem is non-null, and decides both the entry state and
     * where back leads from All.
     */
    var fromSingleMode = true

    /**
     * With a chapter this goes None to Single, Single to All, and All back to Single. Without one
     * it goes None to All and then stays in All.
     */
    fun nextState() {

        when (currentState) {
            State.None -> stateTrasition(if (fromSingleMode) State.Single else State.All)
            State.Single -> stateTrasition(State.All)
            State.All -> stateTrasition(if (fromSingleMode) State.Single else State.All)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataBindingUtil.inflate(inflater, R.layout.view_chapter_unlocked, null, false)
        setContentView(binding.root)

        singleMode = UnlockSingleMode(this)
        allMode = UnlockAllMode(this)

        binding.recyclerview.apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(activity)
            adapter = UnlockAdapter(activity)
            scheduleLayoutAnimation()
        }

        fromSingleMode = util.isNotNull(chapterItem)
        binding.unlockedDialog.apply {
            // The panel starts off screen and transparent so the first tween, started by
            // nextState, slides and fades it in.
            translationY = 1000.0f
            alpha = 0.0f
        }

        binding.unlockedSingleLayout.setVisible(fromSingleMode)
        binding.recyclerview.setVisible(!fromSingleMode)
        binding.unlockedTopBorder.setVisible(!fromSingleMode)

        inventory = contentItem.inventory
        binding.inventory = inventory

        binding.data = chapterItem

        // The offerwall starts hidden and disabled. isEnabled doubles as the flag that
        // unlockOfferwallState has judged it needed.
        binding.unlockOfferwallLayout.setVisible(false)
        binding.unlockOfferwallLayout.isEnabled = false

        util.safeClick(binding.unlockOfferwallLayout) {
            context.openScheme("${StoreInfo.instance.prefixScheme}://offerwall")
        }

        // Tapping the dimmed background behaves like the back key.
        util.safeClick(binding.unlockedBg) {
            prevState()
        }

        // With the dialog not cancelable, back is handled only on ACTION_UP to step one state
        // back. Returning true consumes every key event, so the dialog never closes without its
        // exit animation.
        setCancelable(false)
        setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) prevState()
            true
        }

        binding.unlockedCellImageview.apply {

            val params = layoutParams

            // Thumbnail size depends on content type: 46x64 for novels, 40x56 for magazines and
            // 94x70 otherwise, each converted through util.getToPx.
            if (contentItem.isNovel) {
                params.width = util.getToPx(46)
                params.height = util.getToPx(64)
            } else if (contentItem.isMagazine) {
                params.width = util.getToPx(40)
                params.height = util.getToPx(56)
            } else {
                params.width = util.getToPx(94)
                params.height = util.getToPx(70)
            }

            layoutParams = params
        }

        // Each registration here is mirrored by a removal in onDetachedFromWindow with the same
        // event name and method reference.
        EventReceiver.addEventReceiver(this, UnlockListItem.EVENT_TYPE_CHANGE_UNLOCK_CHECK, allMode::unlockAllViewUpdate)
        EventReceiver.addEventReceiver(this, "CHANGE_ACCOUNT_INFO", ::changeUserInfoState)
        EventReceiver.addEventReceiver(this, "SUCCESS_PURCHASE", ::reloadInventoryInfo)
        EventReceiver.addEventReceiver(this, "REGIST_ACCOUNT_INFO", ::signUPreloadInventoryInfo)

        nextState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        EventReceiver.removeEventReceiver(this, UnlockListItem.EVENT_TYPE_CHANGE_UNLOCK_CHECK, allMode::unlockAllViewUpdate)
        EventReceiver.removeEventReceiver(this, "CHANGE_ACCOUNT_INFO", ::changeUserInfoState)
        EventReceiver.removeEventReceiver(this, "SUCCESS_PURCHASE", ::reloadInventoryInfo)
        EventReceiver.removeEventReceiver(this, "REGIST_ACCOUNT_INFO", ::signUPreloadInventoryInfo)
    }

    /**
     * Single always closes the dialog. All returns to Single only when the dialog was opened for a
     * chapter and closes it otherwise. None re-runs the exit, so a repeated back press restarts
     * the slide-out.
     */
    fun prevState() {
        when (currentState) {
            State.None -> stateTrasition(State.None)
            State.Single -> stateTrasition(State.None)
            State.All -> stateTrasition(if (fromSingleMode) State.Single else State.None)
        }
    }

    /**
     * Fetches the member profile asynchronously and, on success, replaces inventory and rebinds
     * it. It does not re-run the offerwall check.
     */
    fun reloadInventoryInfo() {
        Api.id.getMemberProfile().send({ response ->
            inventory = response.data.profile.inventory
            binding.inventory = inventory
        })
    }

    /**
     * Builds a price label with the coin unit bold. Example: price 8, originalPrice 10 and
     * coinBackPrice 5 give the resId text filled with "10" plus the unit string for 8, with "10"
     * struck through in textColorResId, followed by a space and the percent-return text for 5.
     */
    @SuppressLint("StringFormatInvalid")
    fun setCoinButton(
        view: TextView,
        resId: Int,
        price: Int,
        originalPrice: Int,
        coinBackPrice: Int? = null,
        textColorResId: Int = R.color.unlockPriceText
    ) {

        val coin = context.resources.getQuantityString(R.plurals.unit_coin, price, price)
        if (originalPrice > price) {
            view.text = context.getString(resId, "$originalPrice $coin")
            view.replace(originalPrice.toString(), textType = TextType.STRIKE_THRU, textColor = textColorResId)
        } else view.text = context.getString(resId, coin)

        view.replace(coin, textType = TextType.BOLD)

        // The coin-back suffix is added only for a positive amount, so null and 0 both leave the
        // label unchanged.
        if (coinBackPrice != null && coinBackPrice > 0) {
            view.add(" ")
            view.add(context.getString(R.string.unit_percent_return, coinBackPrice))
        }
    }

    /**
     * Same label as setCoinButton, but a non-empty rentalPeriod is then appended directly, with no
     * separator.
     */
    @SuppressLint("StringFormatInvalid")
    fun setCoinRentalButton(
        view: TextView,
        resId: Int,
        price: Int,
        originalPrice: Int,
        coinBackPrice: Int? = null,
        textColorResId: Int = R.color.unlockPriceText,
        rentalPeriod: String = ""
    ) {

        val coin = context.resources.getQuantityString(R.plurals.unit_coin, price, price)
        if (originalPrice > price) {
            view.text = context.getString(resId, "$originalPrice $coin")
            view.replace(originalPrice.toString(), textType = TextType.STRIKE_THRU, textColor = textColorResId)
        } else view.text = context.getString(resId, coin)

        view.replace(coin, textType = TextType.BOLD)

        if (coinBackPrice != null && coinBackPrice > 0) {
            view.add(" ")
            view.add(context.getString(R.string.unit_percent_return, coinBackPrice))
        }

        if (rentalPeriod.isNotEmpty()) {
            view.add(rentalPeriod)
        }
    }

    /**
     * Same profile reload as reloadInventoryInfo, run on the account registration event.
     */
    fun signUPreloadInventoryInfo() {
        Api.id.getMemberProfile().send({ response ->
            inventory = response.data.profile.inventory
            binding.inventory = inventory
        })
    }

    /**
     * currentState is assigned first so that the start and end actions of the tweens, which call
     * unlockOfferwallState, see the new state.
     */
    fun stateTrasition(state: State) {

        currentState = state

        when (state) {
            State.None -> {

                // The log call leaves out chapterId when the host is ContentActivity and passes
                // chapterItem's id otherwise.
                if (activity is ContentActivity) lcs(contentType = LCS.CONTENT_TYPE.contentTypeLcs(contentItem.type), contentId = contentItem.id, chapterUnit = contentItem.chapterUnit)
                else lcs(contentType = LCS.CONTENT_TYPE.contentTypeLcs(contentItem.type), contentId = contentItem.id, chapterId = chapterItem?.id, chapterUnit = contentItem.chapterUnit)

                // Slides the panel down by its own height while fading it out, hides the offerwall
                // at the start, and dismisses only when the animation ends.
                binding.unlockedDialog.tween(translationY = binding.unlockedDialog.height.toFloat(), alpha = 0.0f, durationInMS = 200L)
                    .withStartAction { unlockOfferwallState() }
                    .withEndAction { dismiss() }
            }
            State.Single -> {

                // Single content is filled only when a chapter is present.
                chapterItem?.let {
                    singleMode.unlockSingleMode()
                }

                // The offerwall is evaluated after the slide-in ends, when the Single layout is in
                // place.
                binding.unlockedDialog.tween(translationY = 0.0f, alpha = 1.0f, durationInMS = 200L)
                    .withEndAction { unlockOfferwallState() }

                // The ticket area slides into view while the amount selector slides up by its
                // height and fades out. All mode reverses this.
                binding.unlockedTicket.tween(translationY = 0.0f, alpha = 1.0f, durationInMS = 200L)
                binding.unlockedSelectAmout.tween(translationY = -binding.unlockedSelectAmout.height.toFloat(), alpha = 0.0f, durationInMS = 200L)

                binding.unlockedTopBorder.setVisible(false)      //  allMode
                binding.unlockedSingleLayout.setVisible(true)    //  singleMode
                binding.recyclerview.setVisible(false)           //  allMode
            }
            State.All -> {

                // In All mode the offerwall is handled at the start of the animation, which only
                // hides it.
                allMode.unlockAllMode()
                binding.unlockedDialog.tween(translationY = 0.0f, alpha = 1.0f, durationInMS = 200L)
                    .withStartAction { unlockOfferwallState() }

                binding.unlockedTicket.tween(translationY = binding.unlockedTicket.height.toFloat(), alpha = 0.0f, durationInMS = 200L)
                binding.unlockedSelectAmout.tween(translationY = 0.0f, alpha = 1.0f, durationInMS = 200L)

                binding.unlockedTopBorder.setVisible(true)      //  allMode
                binding.unlockedSingleLayout.setVisible(false)  //  singleMode
                binding.recyclerview.setVisible(true)           //  allMode
            }
        }
    }

    /**
     * Clicks are blocked first. The evaluation below runs only in Single and only while the
     * offerwall is still disabled. Nothing in this class disables it again, so once enabled it
     * stays enabled for the dialog's lifetime. Any early return leaves it disabled, so the display
     * block is skipped.
     */
    fun unlockOfferwallState() {
        binding.unlockOfferwallLayout.isClickable = false

        // The offerwall is offered only when no free, ad, ticket or coin option can unlock the chapter
        if (currentState == State.Single && !binding.unlockOfferwallLayout.isEnabled) {
            chapterItem ?: return
            val salesConfig = chapterItem?.salesConfig ?: return
            val inventory = inventory ?: return
            val coinInventory = inventory.coin ?: return

            // Example: with no free-read, ad, gauge or ticket amounts, a rentalPrice of 30, a
            // price of 50 and totalCoins of 20, neither coin check returns, so the offerwall is
            // enabled.
            if (ChapterItem.SalesType.gauge.check(salesConfig.rentAllowedWith)) {

                val rentPoint = inventory.readForFree?.amount ?: 0
                if (rentPoint > 0) return

                val rentalPoint = inventory.rentWithAdvertisement?.amount ?: 0
                if (rentalPoint > 0) return
            }

            if (ChapterItem.SalesType.ticket.check(salesConfig.rentAllowedWith)) {
                val ticketPoint = inventory.ticket?.amount ?: 0
                if (ticketPoint > 0) return
            }

            if (ChapterItem.SalesType.coin.check(salesConfig.rentAllowedWith) && coinInventory.totalCoins >= salesConfig.rentalPrice) return
            if (ChapterItem.SalesType.coin.check(salesConfig.purchaseAllowedWith) && coinInventory.totalCoins >= salesConfig.price) return

            // The offerwall is placed at its offset start position before being enabled, so the
            // Single tween slides it up to 0.
            binding.unlockOfferwallLayout.y = util.getToPx(100).toFloat()
            binding.unlockOfferwallLayout.isEnabled = true
        }

        if (binding.unlockOfferwallLayout.isEnabled) {

            when (currentState) {
                // On close, the offerwall slides down, fades, and is hidden and made unclickable
                // when the tween ends.
                State.None -> binding.unlockOfferwallLayout.tween(translationY = util.getToPx(100).toFloat(), alpha = 0.0f, durationInMS = 100L)
                    .withEndAction {
                        binding.unlockOfferwallLayout.setVisible(false)
                        binding.unlockOfferwallLayout.isClickable = false
                    }
                State.Single -> {

                    // The display is logged every time the offerwall is shown in Single mode.
                    nclick(
                        nClick = NClick.UNLOCK_EXTENSION_OFFERWALL_DISPLAY,
                        contentId = contentItem.id, chapterId = chapterItem?.id,
                        contentType = contentItem.type
                    )

                    binding.unlockOfferwallLayout.setVisible(true)
                    binding.unlockOfferwallLayout.isClickable = true
                    binding.unlockOfferwallLayout.tween(translationY = 0.0f, alpha = 1.0f, durationInMS = 100L)
                }
                State.All -> {
                    // In All mode it is hidden at once, and the end action hides it again and
                    // blocks clicks once the fade finishes.
                    binding.unlockOfferwallLayout.setVisible(false)
                    binding.unlockOfferwallLayout.tween(translationY = 0.0f, alpha = 0.0f, durationInMS = 100L)
                        .withEndAction {
                            binding.unlockOfferwallLayout.setVisible(false)
                            binding.unlockOfferwallLayout.isClickable = false
                        }
                }
            }
        }
    }
}

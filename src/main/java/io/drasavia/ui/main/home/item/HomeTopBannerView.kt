/*
 * A home-screen banner that shows the items of a TopBanner in a ViewPager2 carousel, where the
 * centred page is flanked by shrunken neighbours and a row of indicator dots tracks the current
 * page. On attach, changeLayout sizes and pads the pager from the window width and some integer
 * resources, then the element list is padded with copies at both ends and handed to
 * PagerRecyclerAdapter. A page-change callback jumps silently from the copies to the matching real
 * page, which makes the carousel wrap around. It also recolours the dots. PagerViewHolder fills
 * each page's badge row before passing the item to data binding.
 */
package io.drasavia.ui.main.home.item

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.drasavia.R
import io.drasavia.databinding.CellHomeBannerTopBinding
import io.drasavia.databinding.ViewHomeTopBinding
import io.drasavia.library.extensions.getLayoutFromResource
import io.drasavia.library.extensions.set
import io.drasavia.library.extensions.setBackgroundDrawable
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.library.extensions.util
import io.drasavia.model.TopBanner
import io.drasavia.model.item.ElementItem
import io.drasavia.model.item.StatusType
import kotlin.math.abs

class HomeTopBannerView(context: Context, val data: TopBanner?) : RelativeLayout(context) {

    /**
     * Holds one carousel page and rebuilds its badge row on every bind, because recycled holders
     * keep the views from their previous item.
     */
    class PagerViewHolder(val binding: CellHomeBannerTopBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root
        }

        fun bind(data: ElementItem, position: Int) {
            binding.homeBannerTopBadgeLayout.apply {
                // Clears the badges left by the previous item so that badges don't pile up across
                // rebinds.
                removeAllViews()

                // badge part
                data.badge?.let { badge ->
                    if (badge.type == "event") {
                        val badgeView = TextView(context)
                        badgeView.setPadding(util.getToPx(12), util.getToPx(6),
                            util.getToPx(12), util.getToPx(6))
                        // The event badge shows the badge label in upper case with a lighter brand
                        // background. The status and exclusive badges use the full brand colour.
                        badgeView.set(data.badge.label.toUpperCase(), textColor = R.color.white_100, textSize = 10)
                        badgeView.setBackgroundDrawable(backgroundColor = R.color.brandColor20,
                            cornerRadiusList = floatArrayOf(12f, 0f, 12f, 0f))
                        val eventParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT)
                        // The event and status badges get an 8dp gap on their right. The exclusive
                        // badge is added with default params and no margin.
                        eventParams.rightMargin = util.getToPx(8)
                        addView(badgeView, eventParams)
                    }
                }

                // status part
                data.status?.let { status ->
                    if (status.isNotEmpty() && childCount == 0) {
                        // Maps the raw status string to a StatusType by comparing it with each
                        // type's id. This branch only runs when no event badge was added just
                        // before, so the two never show together. An unmatched string falls back
                        // to StatusType.none.
                        val statusType =
                            when (status) {
                                StatusType.started.id -> StatusType.started
                                StatusType.updated.id -> StatusType.updated
                                StatusType.completed.id -> StatusType.completed
                                else -> StatusType.none
                            }

                        // The status badge is skipped whenever the matched type's id is empty.
                        if (statusType.id.isNotEmpty()) {
                            val badgeView = TextView(context)
                            badgeView.setPadding(util.getToPx(12), util.getToPx(6),
                                util.getToPx(12), util.getToPx(6))
                            badgeView.set(statusType.labelResId.toStringFromRes, textColor = R.color.white_100, textSize = 10)
                            badgeView.setBackgroundDrawable(backgroundColor = R.color.brandColor,
                                cornerRadiusList = floatArrayOf(12f, 0f, 12f, 0f))
                            val eventParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT)
                            eventParams.rightMargin = util.getToPx(8)
                            addView(badgeView, eventParams)
                        }
                    }
                }

                // exclusive part
                data.exclusive?.let { exclusive ->
                    if (exclusive) {
                        val badgeView = TextView(context)
                        badgeView.setPadding(util.getToPx(12), util.getToPx(6),
                            util.getToPx(12), util.getToPx(6))
                        badgeView.set(R.string.title_badge_exclusive.toStringFromRes, textColor = R.color.white_100, textSize = 10)
                        badgeView.setBackgroundDrawable(backgroundColor = R.color.brandColor,
                            cornerRadiusList = floatArrayOf(12f, 0f, 12f, 0f))
                        addView(badgeView)
                    }
                }
            }

            // The item goes to the cell layout's binding variable after the badges are built.
            binding.setData(data)
        }

        fun onDestroy() {
        }
    }

    /**
     * Feeds the padded list built in onAttachedToWindow, so positions here are list positions and
     * not element indexes.
     */
    class PagerRecyclerAdapter(private val vo: List<ElementItem>) : RecyclerView.Adapter<PagerViewHolder>() {

        override fun getItemCount(): Int {
            return vo.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
            // Inflates through DataBindingUtil and casts to the concrete binding for
            // cell_home_banner_top.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.cell_home_banner_top, parent, false)
            return PagerViewHolder(binding as CellHomeBannerTopBinding)
        }

        override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
            holder.bind(vo[position], position)
        }

        override fun onViewRecycled(holder: PagerViewHolder) {
            super.onViewRecycled(holder)
            holder.onDestroy()
        }
    }

    /**
     * HorizontalMarginItemDecoration
     *
     * @property horizontalMarginInPx Int
     */
    class HorizontalMarginItemDecoration(context: Context, private val horizontalMarginInPx: Int)
        : RecyclerView.ItemDecoration() {

        /**
         * Gives every item the same inset on both sides, so two adjacent items end up twice
         * horizontalMarginInPx apart.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.right = horizontalMarginInPx
            outRect.left = horizontalMarginInPx
        }
    }

    lateinit var binding: ViewHomeTopBinding

    /**
     * Holds the callback from the last attach so that the next attach can unregister it first.
     * Without this, each re-attach would add another callback and the wrap jump would run more
     * than once.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates view_home_top and attaches it directly to this RelativeLayout.
        binding = ViewHomeTopBinding.inflate(inflater, this, true)
    }

    fun changeLayout() {
        binding.homeBannerTopViewpager.apply {
            // Turns off the overscroll glow on the pager's first child.
            getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        }

        val scaleNum = resources.getInteger(R.integer.home_banner_top_scale_factor_numerator)
        val scaleNom = resources.getInteger(R.integer.home_banner_top_scale_factor_denominator)
        val ratioW = resources.getInteger(R.integer.home_banner_top_ratio_width)
        val ratioH = resources.getInteger(R.integer.home_banner_top_ratio_height)

        // set view ratio with padding scaleFactor paddding
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.homeBannerTopLayout)
        constraintSet.setDimensionRatio(R.id.home_banner_top_viewpager,
                                        "$ratioW:$ratioH")
        constraintSet.applyTo(binding.homeBannerTopLayout)

        val viewW = util.getWindowInfo(context).width
        // This is the page height implied by the ratio at full window width. For example, a width
        // of 1000 with a 4:3 ratio gives 750.
        val itemH = viewW * ratioH / ratioW

        // Scales that height by the numerator and denominator resources using integer maths. For
        // example, 750 scaled by 4/5 gives 600.
        val scaleDimension = (itemH * scaleNum) / scaleNom

        val width = util.getWindowInfo(context).width - scaleDimension
        // Half the leftover width becomes the side padding, leaving a centre page about
        // scaleDimension wide. For example, (1000 − 600) / 2 = 200 on each side.
        val paddingSize = width / 2

        binding.homeBannerTopViewpager.setPadding(paddingSize, 0, paddingSize, 0)

        // viewPager
        val pagerScaleFactor = 0.11f
        val startPaddingBetweenItemPx = util.getToPx(5)
        val endPadding = util.getToPx(10)

        binding.homeBannerTopViewpager.apply {
            // Keeps up to three pages laid out on each side, so the scaled neighbours inside the
            // padding are drawn before they scroll in.
            offscreenPageLimit = 3

            val pageTransformer = ViewPager2.PageTransformer { page, position ->
                page.translationX = -(startPaddingBetweenItemPx + endPadding) * position
                // The scale shrinks pages by 11% per page of distance. At position ±1 a page is
                // 0.89 wide, and the translation above pulls it inward by 15dp so the gap stays
                // small. Only the width is scaled.
                page.scaleX = 1 - pagerScaleFactor * abs(position)
                page.pivotX = page.width.toFloat() / 2
                page.pivotY = 0f // 상단 기준으로 커진다
            }

            setPageTransformer(pageTransformer)
        }
    }

    /**
     * Rebuilds the list, adapter, dots and callback on every attach, after first recomputing the
     * layout for the current window.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        changeLayout()

        val list = ArrayList<ElementItem>()
        data?.elements?.let { elements ->

            if (elements.size > 1) { // e.g. [1, 2, 3] becomes [2, 3, 1, 2, 3, 1, 2] so the pager can scroll infinitely.

                // necessary for infinite scrolling
                list.add(elements[elements.size - 2]) // 2
                list.add(elements[elements.size - 1]) // 3


                // real list
                list.addAll(elements) // 1, 2, 3


                // necessary for infinite scrolling
                list.add(elements[0])  // 1
                list.add(elements[1])  // 2
            } else if (elements.size == 1) {
                list.addAll(elements)
                list.addAll(elements)
                list.addAll(elements)
                list.addAll(elements)
                list.addAll(elements)
                list.addAll(elements)
                list.addAll(elements)
            }

            // When data or its elements are null, none of this block runs and the pager gets no
            // adapter.
            binding.homeBannerTopViewpager.adapter = PagerRecyclerAdapter(list)

            binding.homeBannerTopIndicator.removeAllViews()
            // The dots are created from the real element count, and only when there are at least
            // two elements, so a single banner shows no indicator.
            if (elements.size > 1) {
                for (i in 0 until elements.size step 1) {
                    // this is not list. this is elements.
                    context.getLayoutFromResource(R.layout.cell_indicator_home_banner_top, binding.homeBannerTopIndicator, true)
                }
            }

            pageChangeCallback?.let { binding.homeBannerTopViewpager.unregisterOnPageChangeCallback(it) }
            binding.homeBannerTopViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)

                    if (true) {
                        // Runs when scrolling settles or a new drag starts, so the jump to the
                        // twin page happens without animation before the user can see the copy.
                        if (state == ViewPager2.SCROLL_STATE_IDLE || state == ViewPager2.SCROLL_STATE_DRAGGING) {
                            // For three elements the list has 7 entries. Index 1 is a copy of
                            // element 3 and jumps to index 4, its real twin. With a single
                            // element, index 1 jumps to 4 and index 5 jumps back to 2, all showing
                            // the same item.
                            if (binding.homeBannerTopViewpager.currentItem == 1) {
                                binding.homeBannerTopViewpager.setCurrentItem(list.size - 3, false)
                            } else if (binding.homeBannerTopViewpager.currentItem == list.size - 2) {
                                // Index list.size − 2 is the copy of the first element, so it
                                // jumps to index 2, where the real first element sits.
                                binding.homeBannerTopViewpager.setCurrentItem(2, false)
                            }
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // The dot whose index equals position − 2 turns white, because the real
                    // elements start at list index 2. On the copy positions that value falls
                    // outside the dot range, so every dot stays dimmed.
                    binding.homeBannerTopIndicator.apply {
                        children.forEachIndexed { index, child ->
                            val alpha = if ( (true) && index == (position - 2) || (false) && index == position) {
                                R.color.white_100
                            } else {
                                R.color.indicator_alpha_90
                            }
                            child.setColorRes(alpha)
                        }
                    }
                }
            }.also { pageChangeCallback = it })

            // Starts on index 2, the first real element. The jump uses no animation and fires
            // onPageSelected, which lights up dot 0.
            binding.homeBannerTopViewpager.setCurrentItem(2, false)
        }
    }

    /**
     * The padding depends on the window width, so a rotation or resize has to recompute it.
     */
    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        changeLayout()
    }
}

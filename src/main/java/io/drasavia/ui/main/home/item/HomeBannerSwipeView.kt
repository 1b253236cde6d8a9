/*
 * Home banner carousel: a ViewPager2 of section elements with a row of dots under it. The init
 * block sets the layout params, the pager aspect ratio and the page callback only once. setContent
 * can run many times, and each call swaps in a new adapter and rebuilds the dots. The page
 * callback and setContent share the dot row: setContent creates one dot per element, and the
 * callback recolours the dots whenever the selected page changes. Each page is a data-bound cell
 * that gets one ElementItem.
 */
package io.drasavia.ui.main.home.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.drasavia.R
import io.drasavia.databinding.CellHomeBannerSwipeBinding
import io.drasavia.library.extensions.getLayoutFromResource
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.setVisible
import io.drasavia.model.item.ElementItem
import io.drasavia.model.item.SectionItem

class HomeBannerSwipeView(context: Context) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.cell_home_banner_container, null)
    ) {

    // Views of cell_home_banner_container.
    private val clContainer: ConstraintLayout = itemView.findViewById(R.id.cl_container)
    private val vpGallery: ViewPager2 = itemView.findViewById(R.id.vp_gallery)
    private val llIndicateContainer: LinearLayout = itemView.findViewById(R.id.ll_indicate_container)

    init {
        itemView.apply {
            // The holder inflates with a null parent, so the root has no layout params from XML.
            // Here the width is set to match the list and the height to wrap the pager.
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams = params

            // The ratio is applied to a clone of the container's own constraints, so the pager's
            // height follows its width. For example, a pager 335 px wide is 168 px tall.
            val constraintSet = ConstraintSet()
            constraintSet.clone(clContainer)
            val ratio = "335:168"
            constraintSet.setDimensionRatio(R.id.vp_gallery, ratio)
            constraintSet.applyTo(clContainer)

            // This callback is registered once per holder and stays in place across setContent
            // calls. It reads the current dots each time, so it works with whatever number of dots
            // setContent last built.
            vpGallery.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The dot whose index equals the selected page gets colorWhite, and every
                    // other dot gets colorCustomBlack7. getChildAt can return null, so each child
                    // is checked before it is coloured.
                    val childCount = llIndicateContainer.childCount
                    for (index in 0 until childCount step 1) {
                        val v: View? = llIndicateContainer.getChildAt(index)
                        v?.setColorRes(
                            if (index == position) R.color.colorWhite else R.color.colorCustomBlack7
                        )
                    }
                }
            })
        }
    }

    /**
     * If elements is null, the previous adapter and dots stay as they were.
     */
    fun setContent(vo: SectionItem) {
        vo.elements?.let {
            val adapter = PagerRecyclerAdapter(it)
            vpGallery.adapter = adapter

            val ll = llIndicateContainer
            // The old dots are cleared first so that binding a recycled holder again does not add
            // to them. One dot is then inflated and attached per element, and dot 0 starts as the
            // selected one.
            ll.removeAllViews()

            for (index in 0 until it.size step 1) {
                itemView.context.getLayoutFromResource(R.layout.view_dot, container = ll, attach = true).setColorRes(
                        if (index == 0) R.color.colorWhite else R.color.colorCustomBlack7
                    )
            }

            itemView.run {
                // The dot row is shown only for two or more elements. For example, three elements
                // give three visible dots, while one element hides the row.
                llIndicateContainer.setVisible(it.size > 1)
            }
        }
    }

    fun onDestroy() {

    }

    /**
     * Positions map straight to indices in the element list that setContent passed in.
     */
    class PagerRecyclerAdapter(private val vo: List<ElementItem>) :
        RecyclerView.Adapter<PagerViewHolder>() {

        override fun getItemCount(): Int {
            return vo.size
        }

        override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
            holder.bind(vo[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
            val binding = DataBindingUtil.inflate<CellHomeBannerSwipeBinding>(
                LayoutInflater.from(parent.context),
                R.layout.cell_home_banner_swipe,
                parent,
                false
            )
            return PagerViewHolder(binding)
        }

        override fun onViewRecycled(holder: PagerViewHolder) {
            super.onViewRecycled(holder)
            holder.onDestroy()
        }
    }

    class PagerViewHolder(val binding: CellHomeBannerSwipeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ElementItem, position: Int) {
            // The element goes into the layout's data variable, and the cell_home_banner_swipe
            // layout binds its views from it.
            binding.data = data
        }

        fun onDestroy() {

        }
    }
}

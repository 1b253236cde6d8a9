package io.drasavia.ui.main.home.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import kotlinx.android.synthetic.main.cell_home_banner_container.view.*

class HomeBannerSwipeView(context: Context) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.cell_home_banner_container, null)
    ) {

    init {
        itemView.apply {
            // The view is inflated without a parent, so it gets no layout params from its XML
            // root; full width with wrapped height is set here.
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams = params

            val constraintSet = ConstraintSet()
            constraintSet.clone(cl_container)
            // The pager's height follows its width at this ratio, e.g. 335 px wide gives about 168
            // px tall.
            val ratio = "335:168"
            constraintSet.setDimensionRatio(R.id.vp_gallery, ratio)
            constraintSet.applyTo(cl_container)

            // Registered once here and not in setContent, so rebinding never stacks callbacks.
            // Each page change highlights the matching dot and dims the rest.
            vp_gallery.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    val childCount = ll_indicate_container.childCount
                    for (index in 0 until childCount step 1) {
                        // This may be null if a page has no matching dot.
                        val v: View? = ll_indicate_container.getChildAt(index)
                        v?.setColorRes(
                            if (index == position) R.color.colorWhite else R.color.colorCustomBlack7
                        )
                    }
                }
            })
        }
    }

    fun setContent(vo: SectionItem) {
        // With null elements nothing is reset, so the previous adapter and dots stay in place.
        vo.elements?.let {
            val adapter = PagerRecyclerAdapter(it)
            itemView.vp_gallery.adapter = adapter

            val ll = itemView.ll_indicate_container
            // Old dots are cleared so the count always equals the element count.
            ll.removeAllViews()

            for (index in 0 until it.size step 1) {
                // The first dot starts highlighted. Later pages are recolored by the callback.
                itemView.context.getLayoutFromResource(R.layout.view_dot, container = ll, attach = true).setColorRes(
                        if (index == 0) R.color.colorWhite else R.color.colorCustomBlack7
                    )
            }

            itemView.run {
                // One dot tells the user nothing, so the indicator shows only when there are two
                // or more pages.
                ll_indicate_container.setVisible(it.size > 1)
            }
        }
    }

    fun onDestroy() {

    }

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

        /**
         * Gives each page holder its release hook when RecyclerView recycles it.
         */
        override fun onViewRecycled(holder: PagerViewHolder) {
            super.onViewRecycled(holder)
            holder.onDestroy()
        }
    }

    class PagerViewHolder(val binding: CellHomeBannerSwipeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: ElementItem, position: Int) {
            binding.data = data
        }

        fun onDestroy() {

        }
    }
}

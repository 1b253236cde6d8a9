/*
 * Horizontal home section: a title, optional extra text, an optional "more" link and a sideways
 * list of the section's elements. The init block attaches the item decoration, layout manager and
 * snap helper to the inner RecyclerView only once. setContent runs for each bind: it resets the
 * header views and installs a new adapter built with the holder's cellId layout. Tapping "more"
 * logs an NClick event and then opens the section's URL scheme.
 */
package io.drasavia.ui.main.home.item

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import io.drasavia.R
import io.drasavia.databinding.ViewHomeHorizontalBinding
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.toPx
import io.drasavia.library.view.adapter.RecyclerAdapter
import io.drasavia.model.item.SectionItem
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.utils.openScheme

class HomeSectionView(
    context: Context,
    @LayoutRes var cellId: Int,
    var isBlackTheme: Boolean = false
) : RecyclerView.ViewHolder(
    LayoutInflater.from(context).inflate(R.layout.view_home_horizontal, null)
) {
    lateinit var binding: ViewHomeHorizontalBinding

    init {
        // The binding wraps the itemView inflated in the constructor, so it has to be assigned
        // before any setContent call.
        binding = ViewHomeHorizontalBinding.bind(itemView)
        // The decoration is added here rather than in setContent; adding it again on every bind
        // would stack the edge margins.
        binding.homeHorizontalRecyclerview.addItemDecoration(
            HomeSectionView
                .SectionItemDecoration()
        )
        binding.homeHorizontalRecyclerview.layoutManager =
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL, false
            )
        HomeSectionView
            .HomeLinearSnapHelper().attachToRecyclerView(binding.homeHorizontalRecyclerview)
        binding.homeHorizontalRecyclerview.setHasFixedSize(false)
    }

    fun setContent(item: SectionItem) {
        itemView.run {
            // The title is white on the black theme and colorCustomBlack2 otherwise.
            binding.homeHorizontalTitle.setColorRes(
                if (isBlackTheme) R.color.colorWhite else R.color.colorCustomBlack2
            )
            binding.homeHorizontalTitle.text = item.title
            // Visibility is reset to GONE before the check so that a recycled holder does not keep
            // the earlier section's text. It becomes visible only when additionalText is not null.
            with(binding.homeHorizontalAdditional) {
                visibility = View.GONE
                item.additionalText?.let {
                    visibility = View.VISIBLE
                    text = it
                }
            }
            with(binding.homeHorizontalMore) {
                visibility = View.GONE
                // The "more" link appears only when the scheme is neither null nor empty.
                item.urlScheme?.let { scheme ->
                    if (scheme.isNotEmpty()) {
                        visibility = View.VISIBLE
                        safeClick {
                            // The section id is added to the UI type, e.g. type "x" with id 7
                            // gives "x&sectionid=7".
                            nclick(
                                NClick.HOME_MORE, uiType = item.elementUiType + "&sectionid=${item.id}"
                            )
                            // Inside with(homeHorizontalMore), a bare context would refer to the
                            // TextView, so this@run selects itemView's context instead.
                            this@run.context.openScheme(scheme)
                        }
                    }
                }
            }
            // A new adapter is built on each bind, which replaces the earlier section's items
            // rather than adding to them.
            val adapter = RecyclerAdapter(context, cellId, 10)
            binding.homeHorizontalRecyclerview.adapter = adapter
            adapter.addItem(item.elements)
        }
    }

    /**
     * Snapping keeps the list pinned to its ends. When item 0 is fully visible, the first child is
     * the snap target; when the last item is fully visible, that item's view is the target.
     * Otherwise LinearSnapHelper's usual centre snapping applies.
     */
    class HomeLinearSnapHelper : LinearSnapHelper() {
        override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
            if (layoutManager != null) {
                if (layoutManager is LinearLayoutManager) {
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        return layoutManager.getChildAt(0)
                    }
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                        return layoutManager.findViewByPosition(layoutManager.itemCount - 1)
                    }
                }
            }
            return super.findSnapView(layoutManager)
        }
    }

    /**
     * Only the outer edges get spacing. Position 0 gets a left offset and the last position gets a
     * right one, each set to margin.toPx.
     */
    class SectionItemDecoration(val margin: Int = 12) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            val itemCount = parent.adapter?.itemCount ?: 0
            // `when` takes the first branch that matches. So with a single item, position 0 is
            // also the last position, yet it gets only the left offset.
            when (parent.getChildAdapterPosition(view)) {
                0 -> outRect.left = margin.toPx
                itemCount - 1 -> outRect.right = margin.toPx
            }
        }
    }
}

/*
 * Turns a list of home sections into RecyclerView rows, choosing each row's holder and layout from
 * the section's elementUiType string. addItemList must run first: it drops sections whose type is
 * not an ElementType name, so getItemViewType can map every remaining entry to an enum ordinal.
 * onCreateViewHolder builds a holder for that ordinal, and onBindViewHolder passes the section to
 * whichever holder class it got. addItemList does not notify the RecyclerView itself after
 * replacing the list.
 */
package io.drasavia.ui.main.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import io.drasavia.R
import io.drasavia.library.extensions.visible
import io.drasavia.library.view.image.FlexibleImageView
import io.drasavia.model.item.SectionItem
import io.drasavia.ui.main.home.item.HomeBannerImageView
import io.drasavia.ui.main.home.item.HomeBannerSwipeView
import io.drasavia.ui.main.home.item.HomeSectionView

class HomeAdapter(var context: Context, var isBlackTheme: Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listData: List<SectionItem>? = null

    /**
     * Names must match elementUiType strings exactly, case included, because valueOf and name
     * comparison are used; ordinals act as view-type ints, so reordering entries changes which int
     * maps to which layout.
     */
    enum class ElementType {
        none, content_basic, content_big, genre_basic,
        banner_image, banner_list, home_menu, banner_top,
        banner_swipe
    }

    // Keeps only items whose UI type is a known ElementType
    internal fun addItemList(list: List<SectionItem>?) {
        // valueOf throws for unknown names, which the catch turns into dropping the item; a null
        // list stays null and getItemCount reports zero rows.
        listData = list?.filter {
            try {
                ElementType.valueOf(it.elementUiType)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun getItemCount(): Int = listData?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // For example, elementUiType banner_swipe resolves to ordinal 8; an out-of-range position
        // yields null and falls back to none, ordinal 0.
        val viewType: ElementType? = listData?.getOrNull(position)
            ?.let { items ->
                ElementType.values().filter {
                    it.name == items.elementUiType
                }.first()
            }

        return viewType?.ordinal ?: ElementType.none.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        listData?.let { list ->
            list[position].let {
                when (holder) {
                    is HomeBannerImageView -> holder.setContent(it)
                    is HomeSectionView -> holder.setContent(it)
                    is HomeBannerSwipeView -> holder.setContent(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // content_basic, content_big, genre_basic and banner_list share HomeSectionView and
            // differ only in the layout resource passed in.
            ElementType.content_basic.ordinal -> HomeSectionView(
                context,
                R.layout.cell_home_content,
                isBlackTheme
            )
            ElementType.content_big.ordinal -> HomeSectionView(
                context,
                R.layout.cell_home_content_big,
                isBlackTheme
            )
            ElementType.genre_basic.ordinal -> HomeSectionView(
                context,
                R.layout.cell_home_genre_basic,
                isBlackTheme
            )
            ElementType.banner_list.ordinal -> HomeSectionView(
                context,
                R.layout.cell_home_banner_list,
                isBlackTheme
            )
            ElementType.banner_swipe.ordinal -> HomeBannerSwipeView(context)
            ElementType.banner_image.ordinal -> HomeBannerImageView(FlexibleImageView(context))
            else -> HomeBannerImageView(FlexibleImageView(context)
                .apply {
                    visible = false
                })
        }

    /**
     * Only image banner holders are released through onDestroy when their row is recycled.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is HomeBannerImageView) {
            holder.onDestroy()
        }
    }

    /**
     * Loads the platform slide-in-from-left animation and attaches it to the given view; position
     * is not used.
     */
    fun setAnimation(view: View, position: Int) {
        val anim: Animation = AnimationUtils.loadAnimation(
            context,
            android.R.anim.slide_in_left
        )
        view.animation = anim
    }
}

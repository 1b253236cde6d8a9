/*
 * Shows a two-tab app bar that switches the home screen between comic and novel content and
 * forwards each choice to the owning HomeFragment. Tab clicks log an event and go through
 * getHomeContent, which ignores anything that is not a String starting with all_ or that equals
 * the current contentCategory, then recolors both tabs and calls fragment.getContent.
 * setPositionTop swaps the highlight between black and yellow and repaints both tabs from
 * contentCategory. setProvidedService shows the bar only when more than one service is offered and
 * requests the first category; the bar starts hidden.
 */
package io.drasavia.ui.main.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.databinding.ItemHomeAppbarBinding
import io.drasavia.library.extensions.getToColorFromRes
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.visible
import io.drasavia.preferences.AppPreference

class HomeAppBar(val fragment: HomeFragment) : RelativeLayout(fragment.context) {

    lateinit var binding: ItemHomeAppbarBinding
    /**
     * Empty until the first accepted category, so the first valid call always passes the change
     * check.
     */
    var contentCategory: String = ""

    // 서비스종류에 따라 변경할 데이터
    private val serviceComic = "all_comic" to getToStringFromRes(R.string.comic)
    private val serviceNovel = "all_novel" to getToStringFromRes(R.string.novel)
    /**
     * Highlight color for the selected tab; setPositionTop changes it, and getHomeContent applies
     * it on the next switch.
     */
    private var colorSelected = R.color.colorYellow

    init {
        binding = ItemHomeAppbarBinding
            .inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

        binding.itemHomeAppbarComic.safeClick {
            nclick(NClick.HOME_CATEGORY, categoryValue = serviceComic.first)
            getHomeContent(serviceComic.first)
        }
        binding.itemHomeAppbarNovel.safeClick {
            nclick(NClick.HOME_CATEGORY, categoryValue = serviceNovel.first)
            getHomeContent(serviceNovel.first)
        }
        visibility = View.GONE
    }

    fun getHomeContent(category: Any?) {
        if (category == null) return
        val cate: String = category as? String ?: return
        // A repeated tap on the selected tab fails the inequality check and reloads nothing; with
        // contentCategory all_comic, tapping comic does nothing.
        if (cate.startsWith("all_") && contentCategory != category) {
            contentCategory = cate
            // title
            if (cate == serviceComic.first) {
                binding.itemHomeAppbarComic setColorRes colorSelected
                // A zero radius removes the shadow from the selected tab, while the unselected tab
                // keeps a 1-pixel black60 shadow.
                binding.itemHomeAppbarComic.setShadowLayer(0f, 0f, 0f, getToColorFromRes(R.color.black60))

                binding.itemHomeAppbarNovel setColorRes R.color.colorWhite
                binding.itemHomeAppbarNovel.setShadowLayer(1f, 1f, 1f, getToColorFromRes(R.color.black60))

            } else {
                binding.itemHomeAppbarComic setColorRes R.color.colorWhite
                binding.itemHomeAppbarComic.setShadowLayer(1f, 1f, 1f, getToColorFromRes(R.color.black60))

                binding.itemHomeAppbarNovel setColorRes colorSelected
                binding.itemHomeAppbarNovel.setShadowLayer(0f, 0f, 0f, getToColorFromRes(R.color.black60))
            }
            fragment.getContent(cate)
        }
    }

    fun setPositionTop(isTop: Boolean) {
        // Before any category is accepted, isComic is false, so the novel tab receives
        // colorSelected.
        val isComic = contentCategory == serviceComic.first
        colorSelected = if (isTop) R.color.colorBlack else R.color.colorYellow

        binding.itemHomeAppbarComic setColorRes (if (isComic) colorSelected else R.color.colorWhite)
        binding.itemHomeAppbarNovel setColorRes (if (isComic) R.color.colorWhite else colorSelected)
    }

    fun setProvidedService(providedService: ArrayList<String>, schemeType: String) {
        // With one service or none, the bar stays hidden and the labels are not set, yet a
        // category is still requested below.
        visible = providedService.size > 1
        if (visible) {
            binding.itemHomeAppbarComic.text = serviceComic.second
            binding.itemHomeAppbarNovel.text = serviceNovel.second
        }
        // A non-empty schemeType takes priority over the stored AppPreference.providedServiceCode.
        if (schemeType.isEmpty()) {
            getHomeContent(AppPreference.providedServiceCode)
        } else {
            getHomeContent(schemeType)
        }
    }
}

/*
 * Builds a menu screen by requesting the menu for a keyword from the intent, then fills a view
 * pager with one page per menu item and links a tab bar to it. The intent also supplies a fallback
 * title and the code of the tab to select. On a daily holder with no item code, today's weekday
 * name is used as that code. Error responses either go to an outbrowser scheme URL for mature
 * content or show an empty view on 404. Each page change and each resume reports the current tab
 * to lcs through reportCurrentTabLcs.
 */
package io.drasavia.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.tabs.TabLayout
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.lcs
import io.drasavia.core.StoreInfo
import io.drasavia.databinding.FragmentViewpagerBinding
import io.drasavia.library.extensions.pageChangeListener
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.util
import io.drasavia.model.item.MenuItem
import io.drasavia.network.Api
import io.drasavia.network.base.ERROR
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.base.BaseActivity
import io.drasavia.utils.openScheme
import java.util.Calendar

class MenuActivity : BaseActivity() {
    companion object {
        const val defaultIndex = 0
    }

    private lateinit var binding: FragmentViewpagerBinding
    /**
     * These three fields come from intent extras in onCreate and default to empty strings; keyword
     * is both the menu request key and the base of the lcs area.
     */
    var menuTitle: String = ""
    var itemCode: String = ""
    var keyword: String = ""

    fun getBinding(): FragmentViewpagerBinding {
        return binding
    }

    /**
     * Returns without reporting when the pager has no MenuPagerAdapter or the current index has no
     * item, so calling it before the menu has loaded sends nothing.
     */
    fun reportCurrentTabLcs() {
        getBinding().viewpager?.let {
            val vpAdapter = it.adapter as? MenuPagerAdapter ?: return@let
            val menu = vpAdapter.items.getOrNull(getBinding().viewpager.currentItem) ?: return@let
            util.trace("1@@@@ LCS ", keyword, menu.apiPath, menu.code)
            val lcsArea = LCS.MENU_HOLDER.let {
                // When the keyword already ends in the tab code it is stripped so the code is not
                // sent twice; e.g. keyword "home/daily" with code "daily" becomes "home". Only
                // the trailing "/code" is removed.
                if (keyword.endsWith("/" + menu.code)) {
                    util.trace("1@@@@ LCS ---------->>")
                    it.menuHolderLcs(
                        keyword.removeSuffix(
                            "/" + menu.code
                        )
                    )
                } else it.menuHolderLcs(keyword)
            }
            util.trace("2@@@@ LCS ", keyword, menu.apiPath)
            lcs(lcsArea, code = menu.code)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both animations turns off the window transition when this activity opens.
        overridePendingTransition(0, 0)
        binding = FragmentViewpagerBinding.inflate(LayoutInflater.from(this))
        setContentView(getBinding().root)
        getBinding().fragmentAppbar.appbar.setButtons(
            iconTint = R.color.white,
            isGone = true
        )
        try {
            menuTitle = (intent.getStringExtra("intentTitle") ?: "")
            itemCode = (intent.getStringExtra("intentItemCode") ?: "")
            keyword = (intent.getStringExtra("intentKeyword") ?: "")
            sendWithMessage(
                Api.service.getMenu(keyword),
                { model ->
                    val menu: MenuItem = model.data.menu
                    // Only a holder whose code is exactly "daily" gets weekday preselection and
                    // the fixed tab layout below.
                    val isDaily: Boolean = menu.holder.code == "daily"

                    if (isDaily && itemCode.isEmpty()) {
                        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so slot 0
                        // is a blank that is never picked; on a Wednesday the value 4 yields
                        // "wednesday".
                        val week = listOf(
                            "", "sunday", "monday", "tuesday", "wednesday",
                            "thursday", "friday", "saturday"
                        )
                        itemCode =
                            week.getOrNull(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
                                ?: ""
                    }
                    getBinding().fragmentAppbar.appbarTitle.text = menu.holder.title

                    menu.items.let { items ->
                        if (items != null) {
                            getBinding().viewpager.adapter =
                                MenuPagerAdapter(supportFragmentManager, items)

                            getBinding().fragmentAppbar.appbarTabbar.setupWithViewPager(
                                getBinding().viewpager
                            )
                            // If several items share the code, the last one wins; if none matches,
                            // the pager stays on its current page.
                            items.forEachIndexed { index, i ->
                                if (i.code == itemCode) getBinding().viewpager.currentItem = index
                            }
                            // The tab bar starts hidden and is shown below only when there are at
                            // least two items, so a single-page menu has no tabs.
                            getBinding().fragmentAppbar.appbarTabbar.setVisibility(View.GONE)
                            getBinding().fragmentAppbar.appbar.setButtons(
                                isMain = true,
                                iconTint = R.color.white,
                                isGone = true
                            )
                            if (items.size > 1) {
                                getBinding().fragmentAppbar.appbarTabbar.measure(
                                    View.MeasureSpec.UNSPECIFIED,
                                    View.MeasureSpec.UNSPECIFIED
                                )
                                // Daily menus let tabs size automatically and fill the width,
                                // while other menus scroll horizontally and start at the left
                                // edge.
                                getBinding().fragmentAppbar.appbarTabbar.tabMode =
                                    if (isDaily) TabLayout.MODE_AUTO
                                    else TabLayout.MODE_SCROLLABLE
                                getBinding().fragmentAppbar.appbarTabbar.tabGravity =
                                    if (isDaily) TabLayout.GRAVITY_FILL else
                                        TabLayout.GRAVITY_START

                                getBinding().fragmentAppbar.appbarTabbar.setVisibility(View.VISIBLE)
                                // After layout, the tab bar scrolls to the selected tab (today's
                                // tab on a daily holder).
                                getBinding().fragmentAppbar.appbarTabbar.post {
                                    getBinding().fragmentAppbar.appbarTabbar.setScrollPosition(
                                        getBinding().viewpager.currentItem, 0f, true
                                    )
                                }
                            }
                        }
                    }
                },
                { _, errorCode, message ->
                    if (errorCode == ERROR.NOT_ACCEPT_MATURE.code) {
                        // Outside the Google store this error is ignored and the screen stays
                        // open.
                        if (StoreInfo.getInstance().isGoogleStore()) {
                            // Builds an outbrowser scheme URL from the store prefix and the stored
                            // web URL and passes it to openScheme, then clears the stored URL so
                            // it is not reused and closes the activity.
                            openScheme("${StoreInfo.getInstance().getPrefixScheme()}://outbrowser/${AppPreference.applinkWebUrl}")
                            AppPreference.applinkWebUrl = ""
                            finish()
                        }
                    } else if (errorCode == 404) {
                        // On 404 the title from the intent replaces the server title, and the
                        // pager gives way to a fixed empty-state message.
                        getBinding().fragmentAppbar.appbarTitle.text = this.menuTitle
                        getBinding().fragmentAppbar.appbarTabbar.setVisibility(View.GONE)
                        getBinding().fragmentAppbar.appbar.setButtons(
                            isMy = true,
                            iconTint = R.color.white,
                            isGone = true
                        )
                        getBinding().viewpager.visibility = View.GONE
                        getBinding().emptyview.setResourceContent(
                            R.drawable.error_img_04,
                            R.string.empty_main_title,
                            R.string.empty_main_sub_title
                        )
                        getBinding().emptyview.visibility = View.VISIBLE
                    }
                }
            )
        } catch (e: Exception) {
            // a failed menu request leaves the default page visible
        }

        getBinding().viewpager.visibility = View.VISIBLE
        getBinding().emptyview.visibility = View.GONE

        // Every page change reports the newly visible tab.
        getBinding().viewpager.pageChangeListener { reportCurrentTabLcs() }
    }

    override fun onResume() {
        super.onResume()
        getBinding().fragmentAppbar.appbarItemLeft?.setColorRes(R.color.white)
        // Resuming reports the current tab again, so returning to this screen is counted too.
        reportCurrentTabLcs()
    }
}

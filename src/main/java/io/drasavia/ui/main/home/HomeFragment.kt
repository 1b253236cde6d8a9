/*
 * Builds the home screen: a collapsing app bar with a top banner, a tab row of menu entries, and a
 * list of sections, all filled from one home response. On start it asks the server for languages;
 * if the current language offers more than one service, a HomeAppBar slider is installed and given
 * the services, otherwise getContent loads the default category at once. getContent stores the
 * category, fetches the home data and hands it to setContent, which rebuilds the banner, tabs,
 * list and popups and then sets isReadyComplete. Tab taps go through clickHomeMenu, which gates
 * mature entries behind sign-in, verification and consent before opening the entry's scheme.
 */
package io.drasavia.ui.main.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.analytics.a_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.NClick
import io.drasavia.analysis.lcs
import io.drasavia.analysis.nclick
import io.drasavia.databinding.FragmentHomeBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.extensions.getToColorFromRes
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.util
import io.drasavia.library.view.item.SpaceItemDecoration
import io.drasavia.model.HomeModel
import io.drasavia.model.item.MenuItem
import io.drasavia.model.item.MenuTabItem
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.PopupDialog
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.fragment.MatureVerificationFragment
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.home.item.HomeTopBannerView
import io.drasavia.utils.getContext
import io.drasavia.utils.openScheme

/**
 * schemeType is passed to HomeAppBar.setProvidedService when the service slider is built.
 */
class HomeFragment(var schemeType: String = "") : BaseFragment() {

    /**
     * Holds the tab items from the latest setHomeMenu call whose list had at least one item.
     */
    private var homeMenuItems: List<MenuTabItem>? = null
    lateinit var binding: FragmentHomeBinding
    /**
     * True only while the app bar is collapsed to within 100 px of its top and the content has
     * finished loading.
     */
    var appbarPositionTop: Boolean = false
    private var homeAppBar: HomeAppBar? = null

    /**
     * Reset in onActivityCreated and set only at the end of setContent, so the collapsed-bar look
     * cannot switch on before content is shown.
     */
    var isReadyComplete = false

    /**
     * Cleared while tabs are rebuilt so that clickHomeMenu ignores tab events fired during that
     * rebuild.
     */
    private var isReadyMenu = false

    /**
     * The constant's name is compared with each popup's area to pick the popups shown on this
     * screen.
     */
    enum class Area() {
        home_popup
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    @SuppressLint("ResourceAsColor")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ORs FLAG_LAYOUT_IN_SCREEN into the existing flags and assigns the attributes back, since
        // changing the object alone does not make the window apply it.
        activity?.window?.attributes?.apply { flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN }?.also {
            activity?.window?.attributes = it
        }

        isReadyComplete = false

        binding.componentAppbar.appbar.visibleLogo = false
        binding.componentAppbar.appbar.setButtons(false, true, true, false, false, R.color.white, true)

        // 홈 RecyclerView TOP 이미지(키비주얼) 레이아웃 설정
        binding.componentAppbar.appbarKeyvisual.visibility = View.VISIBLE

        // A copy of the current layout params with COLLAPSE_MODE_PIN keeps the banner fixed in
        // place while the toolbar collapses over it.
        CollapsingToolbarLayout.LayoutParams(binding.componentAppbar.appbarKeyvisual.layoutParams).also {
            it.collapseMode = CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN
            binding.componentAppbar.appbarKeyvisual.layoutParams = it
        }
        binding.componentAppbar.appbarKeyvisual.requestLayout()

        // 메뉴 설정
        binding.componentAppbar.appbarTabbar?.run {
            setSelectedTabIndicatorHeight(0)
            setSelectedTabIndicatorColor(getToColorFromRes(android.R.color.transparent))
            tabMode = TabLayout.MODE_AUTO
            tabGravity = TabLayout.GRAVITY_CENTER

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // Nothing
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // Reselecting the current tab runs the same handler, so tapping the open entry
                    // opens it again.
                    tab?.tag?.let { clickHomeMenu(it) }
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The tag is the MenuTabItem set in setHomeMenu.
                    tab?.tag?.let { clickHomeMenu(it) }
                }
            })
        }

        (activity as? BaseActivity)?.run {
            setStatusBarColor(getColorFromRes(this, R.color.colorWhite))
            binding.componentAppbar.appbarCollapsing.setContentScrimColor(
                getColorFromRes(
                    this,
                    R.color.colorWhite
                )
            )
        }

        // 오버스크롤 설정
        binding.layoutRecyclerview.recyclerview.overScrollMode = View.OVER_SCROLL_NEVER
        binding.layoutRecyclerview.recyclerview.setHasFixedSize(true)
        binding.layoutRecyclerview.recyclerview.layoutManager = LinearLayoutManager(context)
        binding.layoutRecyclerview.recyclerview.addItemDecoration(
            SpaceItemDecoration(
                util.getToPx(20),
                util.getToPx(14)
            )
        )

        // On failure of the language request the default category is loaded, so the screen still
        // gets content.
        Api.service.getLanguage().send({ data ->
            val serviceList = data.data.language

            // 국가별 서비스가 2개 이상일 경우 = 선택한 국가로 플랫폼이 2개 이상일 경우
            // 서비스 선택 slider 나옴 : serviceSlider
            val serviceSlider =
                serviceList.any { language ->
                    language.code == AppPreference.languageCode && (language.providedService.size) > 1
                }

            // 상단바 위치 스크롤 감지
            binding.componentAppbar.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val state = (appBarLayout?.totalScrollRange ?: 0) + verticalOffset < 100
                // verticalOffset is 0 when expanded and -totalScrollRange when fully collapsed;
                // with a range of 600 and offset -550 the sum is 50, below 100, so state is true.
                // The block only runs when state differs from the stored flag, and while content
                // is not ready the flag stays false, so it reruns on each offset event until then.
                if (state != appbarPositionTop) {
                    appbarPositionTop = state && isReadyComplete

                    // 상단바 로고 설정
                    binding.componentAppbar.appbar.visibleLogo = appbarPositionTop && !serviceSlider

                    // The bar's colour switches between colorTitle when collapsed and white over
                    // the banner.
                    binding.componentAppbar.appbar.setButtons(
                        false,
                        !appbarPositionTop,
                        true,
                        false,
                        false,
                        if (appbarPositionTop) R.color.colorTitle else R.color.white,
                        true
                    )

                    // The custom layout shows whenever the logo is hidden, so with a service
                    // slider it stays visible in both positions.
                    binding.componentAppbar.appbarCustomLayout.setVisible(!binding.componentAppbar.appbar.visibleLogo)

                    homeAppBar?.setPositionTop(appbarPositionTop)
                }
            })

            // 서비스 선택이 나오는 경우 서비스 선택 슬라이더 나오게 함.
            if (serviceSlider)
                // Takes the first language whose code matches the current one; the any check above
                // guarantees a match exists in this branch. Here getContent is not called
                // directly, and the slider receives the services.
                serviceList.filter { it.code == AppPreference.languageCode }.getOrNull(0)?.also {
                    HomeAppBar(this).let { homeAppBar ->
                        binding.componentAppbar.appbar.setCustomAppbar(homeAppBar.also { appbar ->
                            this@HomeFragment.homeAppBar = appbar
                        })
                        homeAppBar.setProvidedService(it.providedService, schemeType)
                    }
                }
            else {
                // 이 경우는 서비스 선택 슬라이더 없으므로 getContent 호출해야함.
                getContent()
            }
        }, {
            // Falls back to the default "all_comic" category.
            getContent()
        })

        // Home events arrive as a pair of a navigation id and a string, handled by
        // mainSchemeListener.
        EventReceiver.addEventReceiver(
            this,
            "MAIN_SCHEME",
            { pair: Pair<Int, String> -> mainSchemeListener(pair) }
        )
    }

    override fun onResume() {
        super.onResume()

        // getContent writes providedServiceCode, so this reports the last category loaded, or
        // "all_comic" before any load.
        val categoryCode = if (AppPreference.providedServiceCode.isNotEmpty()) {
            AppPreference.providedServiceCode
        } else {
            "all_comic"
        }

        lcs(LCS.HOME, providedService = categoryCode)

        // 버튼 위치에 따라서 컬러 설정하기.
        binding.componentAppbar.appbar.setButtonColor(if (appbarPositionTop) R.color.colorTitle else R.color.white)
    }

    @SuppressLint("ResourceAsColor")
    fun setContent(model: HomeModel) {
        // Runs only while a context exists; without one the response is dropped and
        // isReadyComplete stays false.
        context?.let { it ->
            LoadingDialogHelper.hideLoading()
            // 이전 설정된 뷰가 있다면 모두 제거
            binding.componentAppbar.appbarKeyvisual.removeAllViews()
            // Any earlier banner is removed just above, so a reload replaces the banner rather
            // than stacking it.
            binding.componentAppbar.appbarKeyvisual.addView(
                HomeTopBannerView(
                    it,
                    model.data.topBanner
                )
            )

            // 메뉴 설정 초기화 후 세팅하기.
            binding.componentAppbar.appbarTabbar.setVisible(false)
            // The tab bar is hidden and cleared before setHomeMenu, so it stays hidden when the
            // new menu is null or empty.
            binding.componentAppbar.appbarTabbar.removeAllTabs()
            setHomeMenu(model.data.menu)

            // 섹션 추가하기
            HomeAdapter(it).also { adapter ->
                binding.layoutRecyclerview.recyclerview.adapter = adapter
                // A new adapter is created on each load, so sections from an earlier category are
                // not kept.
                adapter.addItemList(model.data.sections)
            }

            activity?.run {
                // Shows a dialog for each popup whose area is home_popup and whose
                // getEnableOpenPopup returns true; a null list shows nothing.
                model.data.popups
                    ?.filter { banner -> banner.area == Area.home_popup.name }
                    ?.filter { banner -> banner.getEnableOpenPopup() }
                    ?.forEach { banner -> PopupDialog(this, banner).show() }
            }

            // Marks the load as done so the offset listener may now set the collapsed state.
            isReadyComplete = true
        }
    }

    /**
     * Stores the category before the request, so onResume and later loads report it even if this
     * request fails.
     */
    fun getContent(contentCategory: String = "all_comic") {
        context?.let { LoadingDialogHelper.showLoading(it, 10000L) }

        AppPreference.providedServiceCode = contentCategory
        lcs(LCS.HOME, providedService = contentCategory)

        // Only the success path is handled here; setContent then hides the loading dialog.
        Api.service.getHome(contentCategory)
            .send({ setContent(it) })
    }

    fun setHomeMenu(menu: MenuItem?) {
        // TabLayout selects the first tab added to an empty bar and fires onTabSelected, so the
        // flag stays false until every tab is in place and that automatic selection is ignored by
        // clickHomeMenu.
        isReadyMenu = false
        menu?.let { it1 ->
            it1.items!!.let { items ->
                if (items.size > 0) {
                    binding.componentAppbar.appbarTabbar?.run {
                        removeAllTabs()
                        homeMenuItems = items
                        items.forEach { item ->
                            this.newTab().apply {
                                text = item.label
                                tag = item
                            }.also {
                                this.addTab(it)
                            }
                        }
                        isReadyMenu = true
                        // Only a non-empty list shows the tab bar; null or empty menus leave it
                        // hidden.
                        binding.componentAppbar.appbarTabbar.tabMode = TabLayout.MODE_AUTO
                        binding.componentAppbar.appbarTabbar.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    fun clickHomeMenu(item: Any) {
        // The whole handler runs inside util.unduplicateState with 500 as its argument.
        util.unduplicateState(500) {
            // Non-tab tags and taps while the menu is rebuilding are ignored.
            if (item is MenuTabItem && isReadyMenu) {
                nclick(
                    NClick.HOME_MENU,
                    category = item.code
                )

                if (item.mature) {
                    // Guests go to the sign-in screen of AccountActivity with sign-up and warning
                    // flags set, and the entry is not opened.
                    if (UserPreference.isGuest) {
                        activity?.run {
                            val intent = Intent(this, AccountActivity::class.java)
                            intent.putExtras(
                                bundleOf(
                                    AccountActivity.FRAGMENT_INTENT_KEY to "SIGNIN",
                                    AccountActivity.IS_SHOW_SIGNUP to true,
                                    AccountActivity.IS_SHOW_WARRING_POPUP to true
                                )
                            )

                            startActivity(intent, null)
                        }
                    } else {
                        // Signed-in users are checked against the server's mature profile before
                        // the entry opens.
                        Api.service.getProfileMature().send({ mature ->
                            if (!mature.data.mature.certificatedMature) {
                                // A null status counts as not expired and leads to the plain
                                // verification branch below; only "expired" shows the dialog
                                // first.
                                if (mature.data.mature.adultVerification?.status ?: "" == "expired") {
                                    // 만료
                                    context?.let {
                                        CGDialog(it, false).set(
                                            message = getToStringFromRes(R.string.mature_expired),
                                            positiveButton = getToStringFromRes(R.string.mature_i_agree_normal),
                                            negativeButton = getToStringFromRes(R.string.popup_cancel),
                                            positiveListener = {
                                                val bundle = Bundle().apply {
                                                    putString(
                                                        "FRAGMENT",
                                                        MatureVerificationFragment::class.java.canonicalName
                                                    )
                                                }

                                                context?.let { context ->
                                                    a_2.y(
                                                        Intent(
                                                            context,
                                                            EmptyActivity::class.java
                                                        ), bundle,
                                                        Intent.FLAG_ACTIVITY_NEW_TASK, context
                                                    )
                                                }
                                            }
                                        ).show()
                                    }
                                } else {
                                    // 성인 인증이 아직 안된 경우
                                    val bundle = Bundle().apply {
                                        // The verification fragment's class name is passed under
                                        // "FRAGMENT" for EmptyActivity.
                                        putString("FRAGMENT", MatureVerificationFragment::class.java.canonicalName)
                                    }
                                    context?.let { context ->
                                        a_2.y(
                                            Intent(context, EmptyActivity::class.java),
                                            bundle,
                                            Intent.FLAG_ACTIVITY_NEW_TASK,
                                            context
                                        )
                                    }
                                }
                            } else {
                                // Verified users who have not yet accepted mature content must
                                // agree in a dialog before the entry opens.
                                if (mature.data.mature.acceptMature != true) {
                                    context?.let { context ->
                                        CGDialog(context, false).set(
                                            title = R.string.mature_check_title,
                                            message = R.string.mature_message,
                                            positiveButton = R.string.mature_i_agree,
                                            negativeButton = R.string.popup_cancel,
                                            positiveListener = {
                                                Api.service.putMatureAccept("on").send({
                                                    // The local preference is set only after the server
                                                    // accepts "on", and then the entry's scheme is
                                                    // opened.
                                                    UserPreference.acceptMature = true
                                                    context?.openScheme(item.urlScheme)
                                                })
                                            }
                                        ).show()
                                    }
                                } else {
                                    // Verified and accepted, so the entry opens directly.
                                    context?.openScheme(item.urlScheme)
                                }
                            }
                        })
                    }
                } else {
                    // Non-mature entries open without any check.
                    context?.openScheme(item.urlScheme)
                }
            }
        }
    }

    fun mainSchemeListener(pair: Pair<Int, String>) {
        // Only events for the home navigation id are handled; without a service slider homeAppBar
        // is null and the event has no effect.
        if (pair.first == R.id.homeNavigation) {
            homeAppBar?.getHomeContent(pair.second)
        }
    }
}

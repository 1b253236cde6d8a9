/*
 * Runs a three-page onboarding pager and then hands off to MainActivity. nextPage is registered as
 * the receiver for EVENT_NEXT: index 1 scrolls directly, while index 2 first registers a guest
 * account, sets the analytics user id, checks for a deferred app link and runs an update check.
 * Reaching the last page fades in a popup whose buttons call startApp with or without marketing
 * consent. startApp reports the choice, clears the onboarding flag, unregisters the receiver and
 * forwards the current intent to MainActivity. The pager position survives recreation through the
 * "page" key.
 */
package io.drasavia.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.facebook.applinks.AppLinkData
import com.cynovio.android.CynoVioSdk

import io.drasavia.R
import io.drasavia.analysis.LCS
import io.drasavia.analysis.NClick
import io.drasavia.analysis.SingularEventLogEventNameEnum
import io.drasavia.analysis.lcs
import io.drasavia.analysis.nclick
import io.drasavia.analysis.sendEventLog
import io.drasavia.analysis.getBaseJsonObject
import io.drasavia.core.TermsKindsVisibility
import io.drasavia.databinding.ActivityOnboardBinding
import io.drasavia.library.extensions.addEventReceiver
import io.drasavia.library.extensions.formatDate
import io.drasavia.library.extensions.pageChangeListener
import io.drasavia.library.extensions.removeEventReceiver
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.tween
import io.drasavia.library.extensions.unduplicateState
import io.drasavia.library.view.pager.ViewPager
import io.drasavia.model.MemberModel
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.network.sendWithMessage
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.main.onboarding.OnboardingFragment
import io.drasavia.utils.updateCheck

import java.util.Date

class OnboardingActivity : BaseActivity() {

    /**
     * Nulled in onDestroy, so callbacks that arrive after destruction reach null and their safe
     * calls do nothing.
     */
    var _binding: ActivityOnboardBinding? = null
    internal val binding get() = _binding

    companion object {
        /**
         * The same key is used to register nextPage in onCreate and to unregister it in startApp.
         */
        val EVENT_NEXT = 0
    }

    /**
     * Creates a new OnboardingFragment for each position. A count of 3 gives positions 0 to 2, and
     * onCreate reuses this count as the offscreen limit.
     */
    class OnboardPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return OnboardingFragment.newInstance(position)
        }

        override fun getCount(): Int {
            return 3
        }
    }

    /**
     * Only 1 and 2 act, and any other index is ignored. For 2, the pager moves only after
     * registration succeeds and the update check calls back.
     */
    fun nextPage(index: Int) {
        when (index) {
            1 -> {
                binding?.viewpager?.setCurrentItem(index, true)
            }
            2 -> {
                unduplicateState {
                    // 로딩 처리
                    if (!this.isFinishing) LoadingDialogHelper.showLoading(this, 10000L, false, 2)
                    // The first pair of flags are opposites: a visible GuestTermsOfUse sends
                    // "Y","" and otherwise "","Y". The second pair is reversed, so a visible
                    // GuestPrivacyCollectionAndUse sends "","Y".
                    sendWithMessage(
                        Api.service.guestRegister(
                            if (TermsKindsVisibility.GuestTermsOfUse.isVisibility()) "Y" else "",
                            if (TermsKindsVisibility.GuestTermsOfUse.isVisibility()) "" else "Y",
                            if (TermsKindsVisibility.GuestPrivacyCollectionAndUse.isVisibility()) "" else "Y",
                            if (TermsKindsVisibility.GuestPrivacyCollectionAndUse.isVisibility()) "Y" else "",
                            "",
                            "N",
                            "N"
                        ),
                        { result: MemberModel ->
                            Api.service.appLaunched().send()
                            Api.service.appForegrounded().send()
                            var userId = UserPreference.userId
                            // A stored id of "0" means there is no user, so the SDK gets null
                            // instead.
                            if (!TextUtils.equals(userId, "0")) {
                                CynoVioSdk.setUserId(userId)
                            } else {
                                CynoVioSdk.setUserId(null)
                            }
                            // When a deferred link exists, the activity intent is replaced with
                            // one that carries only these three extras. startApp later copies them
                            // into the MainActivity intent, and the action and data it copies are
                            // then null.
                            AppLinkData.fetchDeferredAppLinkData(this) { appLinkData ->
                                if (appLinkData != null) {
                                    val url = "${appLinkData.targetUri}"
                                    val intent = Intent()
                                    intent.putExtra("fromdeeplink", true)
                                    intent.putExtra("deeplinkurl", url)
                                    intent.putExtra("deeplinkreferer", "Facebook")
                                    setIntent(intent)
                                }
                                // Hiding the loader and moving to the page both wait for this
                                // callback. If it never fires, the loader stays until its own
                                // timeout.
                                updateCheck(this@OnboardingActivity) {
                                    LoadingDialogHelper.hideLoading()
                                    binding?.viewpager?.setCurrentItem(index, true)
                                }
                            }
                        },
                        { msg: String, code: Int, type: String ->
                            LoadingDialogHelper.hideLoading()
                            // A 409 conflict resets the committed app preferences before the error
                            // dialog is shown.
                            if (code == 409) AppPreference.resetCommit()
                            CGDialog(this@OnboardingActivity, false).set(
                                resources.getString(R.string.common_error_server_maintenance),
                                getString(R.string.common_close),
                                getString(R.string.common_retry)
                            ).show()
                        }
                    )
                }
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is already false when the base class's onCreate
        // runs.
        isCensentsProcess = false
        super.onCreate(savedInstanceState)
        _binding = ActivityOnboardBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        lcs(LCS.INTRO)
        val adapter = OnboardPageAdapter(supportFragmentManager)
        binding?.viewpager?.pageChangeListener { position ->
            // show the popup with a fade-in when the last page is reached
            if (position == 2) binding?.fragmentOnboardingPopup?.let { popup ->
                popup.y = 100.0f
                popup.alpha = 0.0f
                popup.setVisible(true)
                popup.tween(null, 0.0f, 1.0f, null, null, null, null, null, 200L).start()
            }
        }
        // Keeps all three pages alive so swiping never recreates a fragment.
        binding?.viewpager?.offscreenPageLimit = adapter.count
        binding?.viewpager?.adapter = adapter
        // Restores the position written by onSaveInstanceState. A missing key falls back to the
        // first page.
        savedInstanceState?.let { binding?.viewpager?.currentItem = it.getInt("page", 0) }

        // 팝업에서 취소 버튼
        binding?.onboardingCancelButton?.safeClick { startApp() }

        // 팝업에서 시작하기 버튼
        binding?.onboardingStartButton?.safeClick { startApp(true) }

        // 이벤트 수신기
        addEventReceiver(EVENT_NEXT, this::nextPage)
    }

    /**
     * margetAgree defaults to false, which is used by the cancel button and by back on the last
     * page. The start button passes true. The flag becomes "Y"/"N" for the click log and the API,
     * and a raw boolean for nightNotify and the night push call.
     */
    fun startApp(margetAgree: Boolean = false) {
        unduplicateState {
            // 뉴스 알림 정보 전달
            nclick(NClick.INTRO_NOTIFICATIONS, null, null, if (margetAgree) "Y" else "N")
            Api.service.putMarketInfoAgree(if (margetAgree) "Y" else "N").send()
            // 멤버 설정값 변경
            AppPreference.nightNotify = margetAgree
            Api.service.putNightPushAgree(AppPreference.deviceToken, margetAgree).send()
            // 야간 광고 푸시 동의 여부 토스트
            val curTime = Date().run { formatDate(this, AppPreference.getLocaleCode(), "yyyy, MMM dd") }
            val msg = if (margetAgree) resources.getString(R.string.onboarding_toast_msg_true, curTime)
            else resources.getString(R.string.onboarding_toast_msg_false, curTime)
            // 이벤트 리시버 해제
            removeEventReceiver(EVENT_NEXT)
            LoadingDialogHelper.hideLoading()
            AppPreference.showOnboarding = false
            sendEventLog(SingularEventLogEventNameEnum.SET_CUSTOM_USERID.eventName, getBaseJsonObject())
            // Copies the action, data and extras of the current intent, including any
            // deferred-link extras set in nextPage, so MainActivity can act on them.
            val intent = this@OnboardingActivity.intent
            val mainIntent = Intent(this@OnboardingActivity, MainActivity::class.java).apply {
                action = intent.action
                data = intent.data
                intent.extras?.let { putExtras(it) }
            }
            startActivity(mainIntent)
            // The toast is raised after MainActivity is started and just before this activity
            // finishes.
            showToast(msg)
            finish()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)

    }

    override fun onBackPressed() {
        // On the last page, back ends onboarding as a decline instead of leaving. On earlier pages
        // it behaves normally.
        when (binding?.viewpager?.currentItem!!) {
            in 2..3 -> {
                startApp()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropped after super.onDestroy so no view references outlive the activity.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current page for restoration in onCreate.
        binding?.viewpager?.let { outState.putInt("page", it.currentItem) }
    }

}

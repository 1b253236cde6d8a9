/*
 * Builds the settings screen, whose switches write straight into AppPreference and whose rows open
 * web pages, bottom sheets or other activities. onCreate reads the email-switch flag from the
 * arguments that getBundle builds and newInstance attaches. onActivityCreated runs after
 * onCreateView has assigned the binding; it wires every row, picks rows by service type and terms
 * flags, and starts a background sum of two cache directories. getSizeCoroutineTask does that sum
 * through calculateSize and writes the result into the cache size label. The job field holds the
 * latest size or clear task, and onDestroy cancels it.
 */
package io.drasavia.ui.main.account.setting

import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf

import com.google.android.gms.analytics.a_2
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

import io.drasavia.R
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.Config
import io.drasavia.core.openAppInPlayStore
import io.drasavia.core.DrasaviaApplication
import io.drasavia.core.StoreInfo
import io.drasavia.core.TermsKindsVisibility
import io.drasavia.databinding.FragmentSettingsLayoutBinding
import io.drasavia.epub.EpubUtil
import io.drasavia.library.extensions.delayed
import io.drasavia.library.extensions.formatDate
import io.drasavia.library.extensions.removeEventReceiver
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.setVisible
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.BottomSheetDialogItem
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.main.account.myaccount.member.autoCleared
import io.drasavia.ui.webview.WebViewFragment
import io.drasavia.utils.GlideApp
import io.drasavia.utils.converterBooleanToYn
import io.drasavia.utils.getContext as findContext
import io.drasavia.utils.modeName
import io.drasavia.utils.registerToastTokenDefault
import io.drasavia.utils.restartApplication

import java.io.File
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class SettingsFragment : BaseFragment() {
    /**
     * Holds the Deferred of the most recent size count or cache clear. Each new task replaces the
     * reference, so onDestroy cancels only the one stored last.
     */
    private var job: Deferred<Unit>? = null
    /**
     * Runs on Dispatchers.Default, so directory walks stay off the main thread. Every UI write
     * inside it switches to Dispatchers.Main explicitly.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Returns a byte count. Null gives 0 and a plain file gives its length. A directory gives the
     * recursive sum of its children, without its own entry size. Example: two files of 100 and 200
     * bytes plus a subdirectory holding 50 bytes give 350. A path that does not exist is not a
     * directory, so File.length() reports 0 for it.
     */
    private fun calculateSize(dir: File?): Long {
        if (dir == null)
            return 0
        if (!dir.isDirectory)
            return dir.length()
        var result: Long = 0
        val fileList = dir.listFiles()
        for (i in fileList)
            // 재귀함수를 통해 디렉토리 사이즈 찾음
            result += calculateSize(i)
        return result
    }

    /**
     * Defaults to false and is overwritten in onCreate from the arguments. It is read only in the
     * else branch of the service switch.
     */
    private var isVisibleEmailNotifi = false
    /**
     * Assigned in onCreateView and read by all setup code from onActivityCreated onward.
     */
    var binding: FragmentSettingsLayoutBinding by autoCleared()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.componentAppbar.appbar.setButtons(isBack = true, showDivider = true)
        binding.componentAppbar.appbarTitle.text = getString(R.string.config)
        try {
            // Starts the first cache-size count as soon as the view is set up. The try covers only
            // creating the coroutine, not the work that runs inside it.
            job = scope.async {
                val dirs =
                    arrayOf(File(requireContext().cacheDir, "data/file"), File(requireContext().cacheDir, "image_manager_disk_cache"))
                getSizeCoroutineTask(dirs)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Below or at this stored id, both update texts hide and the update rows get no store-link
        // listener.
        if (AppPreference.latestVersionId > 30045) {
            with(binding.updateGroup) {
                // 스토어(플레이스토어/앱스토어) 이동
                setAllOnClickListener(
                    onClickListener = View.OnClickListener {
                        this@SettingsFragment.context?.let {
                            Config.openAppInPlayStore(it)
                        }
                    }
                )
            }
            binding.latestVersionText.text = getString(R.string.setting_update_message, AppPreference.latestSemanticVersion)
        } else {
            // INVISIBLE keeps the space these texts take in the layout, unlike GONE.
            binding.updateAlertText.visibility = View.INVISIBLE
            binding.latestVersionText.visibility = View.INVISIBLE
        }

        binding.appVersionText.text = getString(R.string.app_version, "4.5.3")


        // 일본 서비스는 새로운 알림 설정 메뉴를 사용
        binding.legacyNotificationLayout.visibility = View.VISIBLE
        binding.notificationLayout.visibility = View.GONE
        binding.notificationLayoutUnderbar.visibility = View.GONE
        // Defaults above are set for every service, and this block overrides them per service.
        // kr_drasavia shows the marketing-consent switch. Other non-JP services show the email
        // switch only when the isVisibleEmailNotifi argument was true.
        when (StoreInfo.instance.appServiceType) {
            // Swaps the legacy notification layout for the new one and its underbar. A tap passes
            // the NotificationSettings bundle, tagged with that class's canonical name under
            // "FRAGMENT", to a_2.y together with an EmptyActivity intent.
            BaseStoreInfo.AppServiceType.jp_drasavia -> {
                binding.legacyNotificationLayout.visibility = View.GONE
                binding.notificationLayout.visibility = View.VISIBLE
                binding.notificationLayoutUnderbar.visibility = View.VISIBLE

                binding.notificationLayout.safeClick {
                    val params = NotificationSettings.getBundle()
                    params.putString("FRAGMENT", NotificationSettings::class.java.canonicalName)
                    // When findContext() returns null, the tap does nothing. The web-link rows
                    // below repeat this same pattern.
                    findContext()?.let {
                        a_2.y(Intent(findContext(), EmptyActivity::class.java), params, Intent.FLAG_ACTIVITY_NEW_TASK, it)
                    }
                }
            }
            BaseStoreInfo.AppServiceType.kr_drasavia -> {
                binding.notificationMarketInfoAgree.setVisible(StoreInfo.instance.appServiceType == BaseStoreInfo.AppServiceType.kr_drasavia)
            }
            else -> {
                binding.notificationEmailSwitch.setVisible(isVisibleEmailNotifi && StoreInfo.instance.appServiceType != BaseStoreInfo.AppServiceType.kr_drasavia)
            }
        }

        // Checked states are set before any listener is attached, so filling them from
        // AppPreference does not write back into AppPreference or send requests.
        binding.updateNotiSwitch.isChecked = AppPreference.isLibraryUpdatePush
        binding.freeUpdateNotiSwitch.isChecked = AppPreference.isFreeRecoveryUpdatePush
        binding.notificationEmailSwitch.isChecked = AppPreference.isEmailNotify
        binding.useWifiSwitch.isChecked = AppPreference.isWifiOnly
        // The switch is still bound and listened to while hidden. Only its visibility depends on
        // enableOnlyWifi.
        binding.useWifiSwitch.setVisible(StoreInfo.instance.enableOnlyWifi)
        binding.useWifiSwitch.setOnCheckedChangeListener { _, b ->
            AppPreference.isWifiOnly = b
        }
        binding.updateNotiSwitch.setOnCheckedChangeListener { _, b ->
            AppPreference.isLibraryUpdatePush = b
        }
        binding.freeUpdateNotiSwitch.setOnCheckedChangeListener { _, b ->
            AppPreference.isFreeRecoveryUpdatePush = b
        }
        // The preference is written before the request is sent, and no callback is passed to
        // send().
        binding.notificationEmailSwitch.setOnCheckedChangeListener { _, b ->
            AppPreference.isEmailNotify = b
            val value = if (b) "on" else "off"
            Api.service.putNotifyEmail(value).send()
        }
        binding.notificationMarketInfoAgree.isChecked = AppPreference.isMarketInfoAgree
        // Kind 0 routes this switch to marketInfoAgreeChanged by way of the companion function.
        binding.notificationMarketInfoAgree.setOnCheckedChangeListener(SettingsCheckedListener(this, 0))

        binding.termsOfUseLayout.safeClick {
            // Only a guest on kr_drasavia gets the guest terms link. Members, and guests on other
            // services, get the regular terms link.
            val terms = if (UserPreference.isGuest) {
                if (StoreInfo.instance.appServiceType == BaseStoreInfo.AppServiceType.kr_drasavia)
                    Config.linkGuestTermsOfUse
                else {
                    Config.linkTermsOfUse
                }
            } else {
                Config.linkTermsOfUse
            }
            // getBundle may return null. The empty Bundle fallback still lets the "FRAGMENT" key
            // be added, so EmptyActivity is still started.
            val param = WebViewFragment.getBundle(terms, R.string.serviceTerms.toStringFromRes, true)
                ?: Bundle()
            param.putString("FRAGMENT", WebViewFragment::class.java.canonicalName)
            findContext()?.let {
                a_2.y(Intent(findContext(), EmptyActivity::class.java), param, Intent.FLAG_ACTIVITY_NEW_TASK, it)
            }
        }
        binding.privacyPolicyLayout.safeClick {
            // The privacy page uses the same serviceTerms title string as the terms page.
            val param = WebViewFragment.getBundle(Config.linkPrivacyPolicy, R.string.serviceTerms.toStringFromRes, true)
                ?: Bundle()
            param.putString("FRAGMENT", WebViewFragment::class.java.canonicalName)
            findContext()?.let {
                a_2.y(Intent(findContext(), EmptyActivity::class.java), param, Intent.FLAG_ACTIVITY_NEW_TASK, it)
            }
        }
        binding.licensesLayout.safeClick {
            // Licenses open OssLicensesMenuActivity directly through startActivity, with a "title"
            // extra, rather than through EmptyActivity.
            val intent = Intent(activity, OssLicensesMenuActivity::class.java)
            intent.putExtra("title", R.string.opensource_licenses.toStringFromRes)
            startActivity(intent)
        }

        // Under Korean terms, the night-push group and the policy group are shown, and the youth
        // and business rows each follow their own flag. Otherwise only the night description and
        // switch are hidden, and policyGroup keeps its layout visibility.
        if (TermsKindsVisibility.isKoreaTerm) {
            binding.nightlyReceiveGroup.visibility = View.VISIBLE
            binding.policyGroup.visibility = View.VISIBLE
            binding.nightlyReceiveSwitch.isChecked = AppPreference.isNightNotify
            // Kind 1 routes this switch to nightNotifyChanged. Its checked state is set first, so
            // the initial value is not re-sent.
            binding.nightlyReceiveSwitch.setOnCheckedChangeListener(SettingsCheckedListener(this, 1))

            binding.youthProtectionPolicyLayout.apply {
                visibility = if (TermsKindsVisibility.Age14Years.isVisibility) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                safeClick {
                    val param =
                        WebViewFragment.getBundle(Config.linkYouthProtectionPolicy, R.string.serviceTerms.toStringFromRes, true)
                            ?: Bundle()
                    param.putString("FRAGMENT", WebViewFragment::class.java.canonicalName)
                    findContext()?.let {
                        a_2.y(Intent(findContext(), EmptyActivity::class.java), param, Intent.FLAG_ACTIVITY_NEW_TASK, it)
                    }
                }
            }

            binding.businessInformationLayout.apply {
                visibility = if (TermsKindsVisibility.BusinessInformation.isVisibility) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                safeClick {
                    val param =
                        WebViewFragment.getBundle(
                            Config.linkBusinessInformation,
                            R.string.serviceTerms.toStringFromRes,
                            true
                        )
                            ?: Bundle()
                    param.putString("FRAGMENT", WebViewFragment::class.java.canonicalName)
                    findContext()?.let {
                        a_2.y(Intent(findContext(), EmptyActivity::class.java), param, Intent.FLAG_ACTIVITY_NEW_TASK, it)
                    }
                }
            }
        } else {
            binding.nightlyReceiveDescription.visibility = View.GONE
            binding.nightlyReceiveSwitch.visibility = View.GONE
        }

        // These two rows follow their own flags, whatever the value of isKoreaTerm. Their click
        // handlers are attached even while the rows are hidden.
        binding.specifiedCommercialLayout.setVisible(TermsKindsVisibility.SpecifiedCommercial.isVisibility)
        binding.fundSettlementLawLayout.setVisible(TermsKindsVisibility.FundSettlementLaw.isVisibility)

        binding.specifiedCommercialLayout.safeClick {
            val param =
                WebViewFragment.getBundle(Config.specialCommercialTransaction, R.string.serviceTerms.toStringFromRes, true)
                    ?: Bundle()
            param.putString("FRAGMENT", WebViewFragment::class.java.canonicalName)
            findContext()?.let {
                a_2.y(Intent(findContext(), EmptyActivity::class.java), param, Intent.FLAG_ACTIVITY_NEW_TASK, it)
            }
        }

        binding.fundSettlementLawLayout.safeClick {
            val param =
                WebViewFragment.getBundle(Config.fundSettlement, R.string.serviceTerms.toStringFromRes, true)
                    ?: Bundle()
            param.putString("FRAGMENT", WebViewFragment::class.java.canonicalName)
            findContext()?.let {
                a_2.y(Intent(findContext(), EmptyActivity::class.java), param, Intent.FLAG_ACTIVITY_NEW_TASK, it)
            }
        }
        // With one enabled language code the row is hidden (size 1 is not > 1), yet the language
        // request below is still sent.
        binding.languageLayout.setVisible(StoreInfo.instance.enableLanguageCode.size > 1)
        // Each sheet item carries its list position as its index, so the index returned by the
        // sheet maps back to the same language through getOrNull. The row's click listener exists
        // only once this response has arrived.
        Api.service.getLanguage().send({ languageModel ->
            val languageArrayList = ArrayList<BottomSheetDialogItem>()
            languageModel.data.language.forEachIndexed { index, item ->
                languageArrayList.add(BottomSheetDialogItem(item.label, null, index))
                if (item.code == AppPreference.languageCode) {
                    binding.currentLang.text = item.label
                }
            }
            binding.languageLayout.setOnClickListener {
                com.fasterxml.jackson.databind.util.b().apply {
                    d = languageArrayList
                    b = R.style.BottomSheetDialogTheme
                }.a().apply {
                    // An index outside the list yields null from getOrNull, and nothing happens.
                    // Example: the list is [ko, ja] and the current code is ja; picking index 0
                    // stores ko, shows loading and restarts. Picking index 1 changes nothing.
                    onItemSelected = { _, item ->
                        languageModel.data.language.getOrNull(item!!)?.let { language ->
                            if (language.code != AppPreference.languageCode) {
                                // Stored before the delayed restart, so the restarted app starts
                                // with the new code.
                                AppPreference.languageCode = language.code

                                this@SettingsFragment.context?.let {
                                    LoadingDialogHelper.showLoading(it)
                                }
                                delayed({
                                    this@SettingsFragment.activity?.let {
                                        restartApplication(it)
                                    }
                                })
                            }
                        }
                    }
                }.show(this)
            }
        })

        // The toast and the size recount run only after the IO work finishes, so they see the
        // directories already cleared. A failure inside is only logged, and the
        // toast still appears.
        binding.clearCacheLayout.safeClick {
            // The context is captured on the main thread at tap time, so the IO block never calls
            // requireContext after the fragment may have detached.
            val appContext = requireContext()
            // The job field holds this work, and the new total overwrites the cache size
            // label.
            job = scope.async {
                // Glide's clearDiskCache must not run on the main thread, so it runs together with
                // the EPUB deletion on Dispatchers.IO.
                withContext(Dispatchers.IO) {
                    try {
                        val glide = GlideApp.get(appContext)
                        glide.clearDiskCache()
                        EpubUtil.deleteEpubFileAll(appContext)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                withContext(Dispatchers.Main) {
                    // When the activity is gone, no toast is shown, but the size recount below
                    // still runs.
                    activity?.showToast(resources.getString(R.string.clear_cache_complete))
                }

                // These are the same two directories the first count sums.
                // image_manager_disk_cache is Glide's default internal disk cache folder name.
                val dirs =
                    arrayOf(File(appContext.cacheDir, "data/file"), File(appContext.cacheDir, "image_manager_disk_cache"))
                getSizeCoroutineTask(dirs)
            }
        }

        // 차단한 유저 해제
        if (StoreInfo.instance.isDrasaviaKr) {
            binding.clearBlockUserLayout.apply {
                visibility = View.VISIBLE
                safeClick {
                    runBlocking {
                        withContext(Dispatchers.IO) {
                            try {
                                val count = DrasaviaApplication.appDataBase.UserCommentBlockDao().delete(UserPreference.userId)
                                // count is the number of rows deleted for this userId. A count of
                                // 0 means nothing was blocked, and no toast appears.
                                if (count > 0) {
                                    activity?.showToast("차단 유저를 해제 했습니다.")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        // The sheet is built from menu_dark_mode. menu_ios selects MODE_NIGHT_NO, menu_nope
        // selects MODE_NIGHT_YES, and any other id falls back to AppPreference.defaultMode.
        // changeTheme is set to true before the mode is applied.
        binding.darkModeLayout.safeClick {
            com.fasterxml.jackson.databind.util.b().apply {
                c = R.menu.menu_dark_mode
                b = R.style.BottomSheetDialogTheme
            }.a().apply {
                onItemSelected = { _, item ->
                    AppPreference.changeTheme = true
                    when (item) {
                        R.id.menu_ios -> changeTheme(AppCompatDelegate.MODE_NIGHT_NO)
                        R.id.menu_nope -> changeTheme(AppCompatDelegate.MODE_NIGHT_YES)
                        else -> changeTheme(AppPreference.defaultMode)
                    }
                    this@SettingsFragment.binding.darkModeText.text = modeName
                }
            }.show(this)
        }
        // The label comes from modeName both here and after a pick. The mode itself is applied
        // only after changeTheme's 500 ms delay.
        binding.darkModeText.text = modeName
        binding.darkModeLayout.visibility = View.VISIBLE
    }

    /**
     * Stores the mode first, then applies whatever AppPreference.appMode holds when the 500 ms
     * delay ends. If two picks land within that window, both delayed calls apply the later pick.
     */
    fun changeTheme(mode: Int) {
        AppPreference.appMode = mode
        delayed({ AppCompatDelegate.setDefaultNightMode(AppPreference.appMode) }, 500)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false for attachToParent leaves adding the root to container up to the fragment
        // manager.
        binding = FragmentSettingsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the task stored last in job is cancelled here. The scope itself is left as is.
        job?.cancel()
        removeEventReceiver("languageCode")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the appbar item text returns to white after any change made
        // while the fragment was paused.
        binding.componentAppbar.appbarItemText.setColorRes(R.color.white)
    }

    /**
     * Sums the sizes on the caller's dispatcher, which is Default when called from scope, then
     * formats and writes the label on Main.
     */
    private suspend fun getSizeCoroutineTask(dirs: Array<File>) {
        withContext(Dispatchers.Main) {
        }
        var size: Long = 0
        // A failure partway keeps the bytes already summed. Example: the first directory holds 2
        // MB and the second throws, so the label shows 2 MB.
        try {
            for (dir in dirs) {
                size += calculateSize(dir)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        withContext(Dispatchers.Main) {
            // Formatter.formatFileSize yields a localized string; for example, 1,500,000 bytes is
            // shown as about 1.5 MB.
            val formatSize = Formatter.formatFileSize(binding.cacheSize.context, size)
            binding.cacheSize.text = formatSize
        }
    }

    private fun Group.setAllOnClickListener(onClickListener: View.OnClickListener) {
        // Views are looked up from rootView by each referenced id, and every one receives the same
        // listener instance.
        for (id in referencedIds) {
            rootView.findViewById<View>(id).setOnClickListener(onClickListener)
        }
    }

    /**
     * Saves the choice and shows a toast with today's date, formatted for localeCode with the
     * pattern "yyyy, MMM dd". It sends the value converted by converterBooleanToYn, then calls
     * registerToastTokenDefault when a context exists.
     */
    fun marketInfoAgreeChanged(b: Boolean) {
        AppPreference.isMarketInfoAgree = b
        val date = Date().formatDate(AppPreference.localeCode, "yyyy, MMM dd")
        showToast(
            if (b)
                resources.getString(R.string.agree_market_info_toast, date)
            else
                resources.getString(R.string.disagree_market_info_toast, date)
        )
        Api.service.putMarketInfoAgree(b.converterBooleanToYn()).send()
        context?.registerToastTokenDefault()
    }

    /**
     * Saves the choice first, then sends it together with the stored device token, and ends with
     * the same registerToastTokenDefault call as the marketing handler.
     */
    fun nightNotifyChanged(b: Boolean) {
        AppPreference.isNightNotify = b

        Api.service
            .putNightPushAgree(AppPreference.deviceToken, b)
            .send()

        context?.registerToastTokenDefault()
    }

    companion object {
        /** Marketing-consent switch of SettingsCheckedListener (kind 0). */
        @JvmStatic
        fun onMarketInfoAgreeChanged(fragment: SettingsFragment, button: CompoundButton, isChecked: Boolean) {
            fragment.marketInfoAgreeChanged(isChecked)
        }

        /** Night-push switch of SettingsCheckedListener (kind 1). */
        @JvmStatic
        fun onNightNotifyChanged(fragment: SettingsFragment, button: CompoundButton, isChecked: Boolean) {
            fragment.nightNotifyChanged(isChecked)
        }

        /**
         * @param isVisibleEmailNotifi 이메일 푸시 알림 항목을 표시할지 여부
         */
        @JvmStatic
        fun getBundle(isVisibleEmailNotifi: Boolean = false) = bundleOf(
            "isVisibleEmailNotifi" to isVisibleEmailNotifi
        )

        /**
         * @param bundle use [getBundle]
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?) = SettingsFragment().apply { arguments = bundle }
    }

    /**
     * Runs before onActivityCreated, so the email flag is set by the time the service switch reads
     * it. Missing arguments leave it false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isVisibleEmailNotifi = it.getBoolean("isVisibleEmailNotifi", false)
        }
    }
}

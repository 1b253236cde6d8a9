/*
 * Hosts the app's bottom navigation and routes incoming intents and in-app events to tabs or
 * schemes. onCreate styles the navigation, initializes the ad, analytics and push SDKs, and
 * selects the starting tab. Selecting a tab always runs replaceFragment, which reuses or creates
 * the tab's fragment. processActionScheme runs for the launch intent and every new intent, and
 * sends each one to a deep-link, push, app-link or local-push handler that URL-decodes a URL and
 * calls openScheme. A local-scheme intent instead stores a tab id and a sub-type; onResume applies
 * the tab, and replaceFragment passes schemeType to the fragment it creates and then clears it.
 */
package io.drasavia.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.transition.Fade
import androidx.transition.Transition

import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import com.cynovio.android.CynoVioSdk
import com.cynovio.android.push.CynoVioPush
import com.cynovio.android.push.CynoVioPushConfiguration

import io.drasavia.R
import io.drasavia.analysis.nclick
import io.drasavia.analysis.notificationNclick
import io.drasavia.analysis.NClick
import io.drasavia.core.Config
import io.drasavia.core.openAppInPlayStore
import io.drasavia.databinding.ActivityMainBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.delayed
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.extensions.showSnackBar
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.trace
import io.drasavia.offerwall.OfferWallManager
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.component.BubblePopup
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.main.account.AccountFragment
import io.drasavia.ui.main.home.HomeFragment
import io.drasavia.ui.main.inbox.InboxFragment
import io.drasavia.ui.main.library.LibraryFragment
import io.drasavia.utils.openScheme
import io.drasavia.utils.initCommonPush
import io.drasavia.utils.onesignalSetUserId
import io.drasavia.utils.registerToastTokenDefault

import java.net.URLDecoder

class MainActivity : BaseActivity() {

    companion object {
        /** The bottom navigation's item listener as MainDelegateListener calls it. */
        @JvmStatic
        fun onNavigationItemSelected(activity: MainActivity, menuItem: MenuItem): Boolean =
            activity.replaceFragment(menuItem)
    }

    lateinit var binding: ActivityMainBinding
    /**
     * Set by processActionScheme when a LOCAL_SCHEME intent arrives, and cleared by onResume once
     * it has applied selectedItemId to the navigation.
     */
    private var isLocalScheme = false
    /**
     * Sub-type handed to the next tab fragment that replaceFragment creates, then reset to "" so
     * it is used once; set from a local-scheme intent or by mainSchemeListener.
     */
    private var schemeType = ""
    /**
     * Menu id requested by a local-scheme intent, defaulting to homeNavigation; it is read only in
     * onResume while isLocalScheme is true.
     */
    private var selectedItemId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val fade: Transition = Fade()
        fade.excludeTarget(android.R.id.statusBarBackground, true)
        fade.excludeTarget(android.R.id.navigationBarBackground, true)

        // The mediation provider is set on the shared SDK instance before initializeSdk is called.
        AppLovinSdk.getInstance(this).mediationProvider = AppLovinMediationProvider.MAX
        AppLovinSdk.getInstance(this).initializeSdk { configuration: AppLovinSdkConfiguration ->
        }

        // Each state set pairs by index with an entry in colors. The first set matches items
        // without state_checked (black100) and the second matches checked items (orange100);
        // ColorStateList picks the first set that matches.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),  // Unselected
            intArrayOf(android.R.attr.state_checked) // Selected
        )
        val colors = intArrayOf(
            getColorFromRes(context = this, id = R.color.black100),  // Color for unselected state
            getColorFromRes(context = this, id = R.color.orange100) // Color for selected state
        )
        binding.activityMainNavigation.itemIconTintList = ColorStateList(states, colors)
        binding.activityMainNavigation.itemTextColor = ColorStateList(states, colors)

        // Every tap goes through replaceFragment, and its Boolean result tells the view whether to
        // show the tapped item as selected.
        binding.activityMainNavigation.setOnNavigationItemSelectedListener { menuItem ->
            replaceFragment(menuItem)
        }
        // Assigning selectedItemId calls the listener above, so the starting tab's fragment is
        // loaded here. A restored state's nav_view value takes precedence over the last tapped id
        // stored in AppPreference.
        binding.activityMainNavigation.selectedItemId = if (savedInstanceState != null) {
            savedInstanceState.getInt("nav_view", AppPreference.lastTapId)
        } else {
            AppPreference.lastTapId
        }
        checkInboxBadgeIcon()

        // Other code can post INBOX_BADGE to refresh the badge, or MAIN_SCHEME with a (menu id,
        // sub-type) pair that mainSchemeListener handles.
        EventReceiver.addEventReceiver(this, "INBOX_BADGE", ::checkInboxBadgeIcon)
        EventReceiver.addEventReceiver(this, "MAIN_SCHEME", ::mainSchemeListener)

        // The flag is cleared before the snackbar is shown, so the optional-update prompt appears
        // once for each time the flag is set.
        if (Config.isOptionalUpdate) {
            Config.isOptionalUpdate = false
            showSnackBar(
                this,
                getToStringFromRes(R.string.viewer_need_update),
                Pair(getToStringFromRes(R.string.store_update)) {
                    Config.openAppInPlayStore(this@MainActivity)
                },
                Pair(getToStringFromRes(R.string.dialog_close_btn), null)
            )
        }

        onesignalSetUserId()

        val userId = UserPreference.userId
        // A stored id of "0" clears the push SDK's user id by passing null; any other value is
        // passed through as the user id.
        if (!TextUtils.equals(userId, "0")) {
            CynoVioSdk.setUserId(userId)
        } else {
            CynoVioSdk.setUserId(null)
        }

        initCommonPush()
        CynoVioPush.initialize(
            "FCM",
            CynoVioPushConfiguration.newBuilder(this, getToStringFromRes(R.string.server_nhn_app_key)).build()
        )

        registerToastTokenDefault()

        val intent = intent
        // The launch intent is processed only on a fresh start, so recreating the activity does
        // not reopen the same scheme; the saved tab is restored instead.
        if (savedInstanceState == null) {
            processActionScheme(intent)
        }

        OfferWallManager.callback.offerWall().ready()

        checkNotificationPermission()
    }

    /**
     * Requests POST_NOTIFICATIONS only on API 33 (TIRAMISU) and above, only when the permission is
     * not yet granted, and not when the system reports that a rationale should be shown.
     */
    private fun checkNotificationPermission() {
        // 1. OS 32 이하이면 return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        // 2. 이미 시스템 권한 허용이면 return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return
        }
        if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            return
        }
        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed, before it starts, as registerForActivityResult requires.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(),) {
    }

    /**
     * Checks the extras in a fixed priority: fromdeeplink, then GCM, then APPLINK, then
     * LOCAL_RENTAL_PUSH. The first flag that is set picks a handler and ends processing. With none
     * of them set, the intent either records a local tab switch or opens an ACTION_VIEW URI. Any
     * exception is printed and the intent is otherwise ignored.
     */
    private fun processActionScheme(intent: Intent) {
        try {
            val isGcm = intent.getBooleanExtra("GCM", false)
            val isAppLink = intent.getBooleanExtra("APPLINK", false)
            val isLocal = intent.getBooleanExtra("LOCAL_RENTAL_PUSH", false)
            if (intent.getBooleanExtra("fromdeeplink", false)) {
                fromDeepLink(intent)
                return
            }
            if (isGcm) {
                fromGcm(intent)
                return
            }

            if (isAppLink) {
                fromAppLink(intent)
                return
            }

            if (isLocal) {
                fromLocalPush(intent)
                return
            }

            // A local scheme is only stored here; onResume switches the tab, which lets
            // replaceFragment consume schemeType.
            isLocalScheme = intent.getBooleanExtra("LOCAL_SCHEME", false)
            if (isLocalScheme) {
                schemeType = intent.getStringExtra("LOCAL_SCHEME_SUB").orEmpty()
                selectedItemId = intent.getIntExtra("LOCAL_SCHEME_ID", R.id.homeNavigation)
            } else {
                if (Intent.ACTION_VIEW == intent.action) {
                    // Rewriting the action means a later pass over this same intent object no
                    // longer takes the ACTION_VIEW branch.
                    intent.action = Intent.ACTION_MAIN
                    openScheme(intent.data.toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Intents delivered to the existing instance go through the same dispatch as the launch
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        processActionScheme(intent)
    }

    /**
     * Disables the tapped item and clears any pending loading timer and bubble popup. It then
     * reuses the fragment stored under the menu id's tag, or builds one of the four tab fragments
     * with schemeType. It returns false for an id with no fragment, so the item is not shown as
     * selected.
     */
    private fun replaceFragment(menuItem: MenuItem): Boolean {
        // At bottom navivation's menuItem clicked. do disable that menuItem to prevent action repeation of current clicked.
        val navigationMenu = binding.activityMainNavigation.menu
        for (i in 0 until navigationMenu.size()) {
            val item = navigationMenu.getItem(i)
            // Only the tapped item is disabled and every other item is re-enabled, so the previous
            // tab becomes tappable again.
            item.isEnabled = item != menuItem
        }

        var fragment: Fragment? = null

        try {
            // reset loadingtimer
            LoadingDialogHelper.loadingTimer?.apply {
                cancel()
                LoadingDialogHelper.loadingTimer = null
            }

            // dismis popup
            BubblePopup.popupWindow?.takeIf { it.isShowing }?.dismiss()
            BubblePopup.popupWindow = null

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val menuId = menuItem.itemId
        // The menu id in text form is the fragment tag, so an id of 42 gives the tag "42", and a
        // later tap on the same item finds the same fragment.
        val tag = menuId.toString()
        fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            // Analytics are logged and schemeType is used only when a new fragment is built; a
            // fragment reused by tag receives neither.
            when (menuId) {
                R.id.homeNavigation -> {
                    nclick(NClick.GLOBAL_MENU, keys2 = "home")
                    fragment = HomeFragment(schemeType)
                }

                R.id.inboxNavigation -> {
                    nclick(NClick.GLOBAL_MENU, keys2 = "inbox")
                    fragment = InboxFragment(schemeType)
                }

                R.id.libraryNavigation -> {
                    nclick(NClick.GLOBAL_MENU, keys2 = "library")
                    fragment = LibraryFragment(schemeType)
                }

                R.id.accountNavigation -> {
                    nclick(NClick.GLOBAL_MENU, keys2 = "account")
                    fragment = AccountFragment(schemeType)
                }
            }
        }
        // Cleared after every switch, so the sub-type reaches only the fragment created by this
        // one call.
        schemeType = ""

        checkInboxBadgeIcon()

        // Stored so that the next launch without saved state opens on this tab, as read in
        // onCreate.
        AppPreference.lastTapId = menuId

        val transaction = supportFragmentManager.beginTransaction()
        fragment?.also {
            // An added fragment is only shown. Otherwise replace removes whatever is in
            // R.id.container and adds this fragment under its tag.
            if (it.isAdded) {
                transaction.show(it).commit()
            } else {
                transaction.replace(R.id.container, it, tag).commit()
            }
            return true
        }
        return false
    }

    /**
     * The inbox badge is shown when any of the gift, message or mission flags is set, and removed
     * only when all three are false.
     */
    fun checkInboxBadgeIcon() {
        if (!AppPreference.badgeGettableGift && !AppPreference.badgeGettableMessage && !AppPreference.badgeGettableMission) {
            binding.activityMainNavigation.removeBadge(R.id.inboxNavigation)
        } else {
            val badge = binding.activityMainNavigation.getOrCreateBadge(R.id.inboxNavigation)
            badge.isVisible = true
        }
    }
    /**
     * URL-decodes the deeplinkurl extra as UTF-8 and opens it. For example, "x%2Fy" becomes "x/y"
     * and "+" becomes a space. A missing extra does nothing, and a decoding failure is printed.
     */
    private fun fromDeepLink(gcmIntent: Intent) {
        val deppLinkUrl = gcmIntent.getStringExtra("deeplinkurl")
        if (deppLinkUrl != null) {
            try {
                val decodedUrl = URLDecoder.decode(deppLinkUrl, "UTF-8")
                openScheme(decodedUrl)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Logs a notification click with the push id before opening the decoded push URL; nothing is
     * logged when the URL extra is absent.
     */
    private fun fromGcm(gcmIntent: Intent) {
        // From GCM
        val pushUrl = gcmIntent.getStringExtra("NOTIFICATION_PUSH_URL")
        if (pushUrl != null) {
            try {
                val pushNo = gcmIntent.getStringExtra("NOTIFICATION_PUSH_ID")
                val decodedUrl = URLDecoder.decode(pushUrl, "UTF-8")
                notificationNclick(NClick.NOTIFICATION, pushNo, keys4 = "click")
                openScheme(decodedUrl)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun fromLocalPush(gcmIntent: Intent) {
        // Subscription pushes are counted in the app's own analytics and also logged to Firebase
        // with the method and user id, whether or not a URL follows.
        var isSubscriptionPush = gcmIntent.getBooleanExtra("LOCAL_SUBSCRIPTION_PUSH", false)
        if (isSubscriptionPush) {
            nclick(NClick.SUBSCRIPTION_PUSH)
            val params = Bundle()
            params.putString(FirebaseAnalytics.Param.METHOD, "subscription_push")
            params.putString(FirebaseAnalytics.Param.AFFILIATION, UserPreference.userId)
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics?.logEvent("SUBSCRIPTION_PUSH", params)
            }
        }

        val pushNo = gcmIntent.getStringExtra("NOTIFICATION_PUSH_NO")

        // A push number equal to the stored AppPreference.pushNo is skipped, so each local push
        // opens its URL once. A new number is stored before the URL is decoded, so it stays
        // recorded even if decoding then fails.
        if (pushNo != null) {
            if (pushNo != AppPreference.pushNo) {
                AppPreference.pushNo = pushNo
                var pushUrl = gcmIntent.getStringExtra("NOTIFICATION_PUSH_URL")

                if (pushUrl != null) {
                    try {
                        pushUrl = URLDecoder.decode(pushUrl, "UTF-8")
                        openScheme(pushUrl)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * The URL comes from NOTIFICATION_PUSH_URL, as for pushes, and the SCHEME_NO_MSG flag is
     * passed to openScheme with the decoded URL.
     */
    private fun fromAppLink(gcmIntent: Intent) {
        var pushUrl = gcmIntent.getStringExtra("NOTIFICATION_PUSH_URL")

        val pushNo = gcmIntent.getBooleanExtra("SCHEME_NO_MSG", false)

        if (pushUrl != null) {
            try {
                pushUrl = URLDecoder.decode(pushUrl, "UTF-8")
                openScheme(pushUrl, pushNo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Back exits only when it is pressed twice within 2000 ms. The first press sets the flag and
     * shows a toast, and a delayed task clears the flag again.
     */
    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }

        doubleBackToExitPressedOnce = true
        showToast(
            getToStringFromRes(R.string.back_exit_msg),
            Toast.LENGTH_SHORT,
            Gravity.BOTTOM
        )
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

    private var doubleBackToExitPressedOnce = false

    /**
     * Runs the same cleanup as a tab switch, so a pending loading timer or bubble popup does not
     * outlive the visible screen.
     */
    override fun onPause() {
        super.onPause()

        try {
            // reset loadingtimer
            LoadingDialogHelper.loadingTimer?.apply {
                cancel()
                LoadingDialogHelper.loadingTimer = null
            }

            // dismiss popup
            BubblePopup.popupWindow?.takeIf { it.isShowing }?.dismiss()
            BubblePopup.popupWindow = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        super.onResume()
        // Assigning the stored id calls the navigation listener, so replaceFragment runs with the
        // schemeType taken from the intent and then clears it.
        if(isLocalScheme){
            isLocalScheme = false
            binding.activityMainNavigation.selectedItemId =  selectedItemId
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        trace("### MULTI onConfigurationChanged")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under nav_view, which onCreate reads back when the activity is recreated.
        outState.putInt("nav_view", binding.activityMainNavigation.selectedItemId)
    }

    /**
     * When topActivity is this instance, it switches tabs directly, using the pair's sub-type as
     * schemeType. Otherwise it waits, then starts MainActivity with the LOCAL_SCHEME extras and
     * FLAG_ACTIVITY_CLEAR_TOP. The new intent is read by processActionScheme, and onResume applies
     * the tab.
     */
    fun mainSchemeListener(pair: Pair<Int, String>) {
        if(topActivity == this) {
            schemeType = pair.second
            binding.activityMainNavigation.selectedItemId = pair.first
        } else {
            delayed({
                val intent = Intent(this@MainActivity, MainActivity::class.java)
                intent.putExtras(
                    bundleOf(
                        "LOCAL_SCHEME" to true,
                        "LOCAL_SCHEME_ID" to pair.first,
                        "LOCAL_SCHEME_SUB" to pair.second
                    )
                )
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent, null)
            })
        }
    }
}

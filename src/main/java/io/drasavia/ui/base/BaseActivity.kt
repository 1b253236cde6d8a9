/*
 * Gives every app activity shared setup: a locale-wrapped base context, a default orientation, a
 * gray status bar, a live network-state flag and cached Firebase Analytics. Each created activity
 * is appended to a static list in onCreate and removed in onDestroy, so the list holds live
 * activities in creation order and the companion can return the newest one or find one by simple
 * class name. When isCensentsProcess is true, the activity watches the stored "userRestriction"
 * preference, builds arguments for a restriction screen, then clears the value.
 */
package io.drasavia.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.gms.analytics.a_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.tapjoy.Tapjoy
import io.drasavia.R
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.extensions.getSimpleName
import io.drasavia.library.extensions.removeEventReceiver
import io.drasavia.library.extensions.trace
import io.drasavia.library.utils.NetworkStateLiveData
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.comic.ContentActivity
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.main.account.myaccount.member.MemberChangePasswordCampaignFragment
import io.drasavia.ui.main.account.myaccount.member.MemberMyAccountFragment
import io.drasavia.ui.main.account.myaccount.member.MemberRegisterMobileFragment
import io.drasavia.ui.main.account.myaccount.member.viewmodel.LiveSharedPreferences
import io.drasavia.utils.getContext

@SuppressLint("Registered", "SourceLockedOrientationActivity")
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Read only in onCreate, so a subclass must change it before calling super.onCreate.
     */
    var isCensentsProcess = true

    /**
     * The var already generates a JVM setter named setCensentsProcess(Boolean), so this function
     * needs another JVM name to avoid a signature clash.
     */
    @JvmName("changeCensentsProcess")
    fun setCensentsProcess(value: Boolean) {
        isCensentsProcess = value
    }

    /**
     * Every activity's base context is the one returned by AppPreference.localeWrap, not the raw
     * newBase.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppPreference.localeWrap(newBase, newBase.applicationContext))
    }

    /**
     * Creates the instance on first read and caches it in the companion, so all activities share
     * it; if getInstance throws, the trace is printed and null is returned.
     */
    val firebaseAnalyticsTracker: FirebaseAnalytics?
        get() {
            var firebaseAnalytics: FirebaseAnalytics? = null
            try {
                if (mFirebaseAnalytics == null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
                }
                firebaseAnalytics = mFirebaseAnalytics
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return firebaseAnalytics
        }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Orientation comes from an integer resource, so it can differ by resource qualifier.
        requestedOrientation = resources.getInteger(R.integer.default_orientation)
        AppPreference.localeWrap(baseContext, applicationContext)
        // The list is created by the first activity to reach onCreate.
        if (activityStack == null) {
            activityStack = ArrayList()
        }
        activityStack?.add(this)
        setStatusBarColor(this.getColorFromRes(R.color.gray))

        if (isCensentsProcess) {
            // Only "censents" and "changePassword" act; "censents" also sets FRAGMENT_TYPE to
            // "consent", and both pass the target fragment's canonical name under "FRAGMENT".
            LiveSharedPreferences(AppPreference.base).getString("userRestriction", "")
                .observe(this, Observer {
                    when (it) {
                        "censents" -> {
                            val arguments = Bundle()
                            arguments.putString(MemberMyAccountFragment.FRAGMENT_TYPE, "consent")
                            arguments.putString("FRAGMENT", MemberRegisterMobileFragment::class.java.canonicalName)

                            getContext()?.let { context ->
                                a_2.y(
                                    Intent(getContext(), EmptyActivity::class.java),
                                    arguments,
                                    Intent.FLAG_ACTIVITY_NEW_TASK,
                                    context
                                )
                            }
                        }
                        "changePassword" -> {
                            val arguments = Bundle()
                            arguments.putString("FRAGMENT", MemberChangePasswordCampaignFragment::class.java.canonicalName)

                            getContext()?.let { context ->
                                a_2.y(
                                    Intent(getContext(), EmptyActivity::class.java),
                                    arguments,
                                    Intent.FLAG_ACTIVITY_NEW_TASK,
                                    context
                                )
                            }
                        }
                    }
                    // Runs for every value, matched or not, so a stored restriction is emptied
                    // once it has been observed.
                    AppPreference.userRestriction = ""
                })
        }

        val networkStateLiveDate = NetworkStateLiveData(this.applicationContext)

        // Selector 0 makes ObserverDispatcher pass each value, along with this same LiveData, to
        // onNetworkStateChanged.
        networkStateLiveDate.observe(this, ObserverDispatcher(networkStateLiveDate, 0))

        // Reading the getter fills the shared cache; assigning the result back leaves it
        // unchanged.
        mFirebaseAnalytics = firebaseAnalyticsTracker
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing on destroy keeps topActivity from returning a destroyed activity.
        activityStack?.remove(this)
        removeEventReceiver()
    }

    override fun onResume() {
        super.onResume()
        trace("### onResumeTEST : ${getSimpleName}")
    }

    override fun onStart() {
        // Tapjoy is told before super.onStart, and in onStop before super.onStop.
        Tapjoy.onActivityStart(this)
        super.onStart()
    }

    override fun onStop() {
        Tapjoy.onActivityStop(this)
        super.onStop()
        // Any loading dialog is hidden whenever an activity stops.
        LoadingDialogHelper.hideLoading()
    }

    fun setStatusBarColor(@ColorInt color: Int) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        val decorView = window.decorView
        // Outside night mode the light-status-bar flag (dark icons) is set; in night mode
        // uiOptions is 0, so icons are light.
        var uiOptions = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES)
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
        // ContentActivity always gets the light-status-bar flag, even in night mode.
        if (this is ContentActivity)
            uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = uiOptions
    }

    companion object {
        var mFirebaseAnalytics: FirebaseAnalytics? = null
        var activityStack: ArrayList<BaseActivity>? = null

        /**
         * The last element is the most recently created activity still alive; null when the list
         * is missing or empty.
         */
        val topActivity: BaseActivity?
            @JvmName("topActivity")
            get() = if (hasActivity()) activityStack!![activityStack!!.size - 1] else null

        @JvmStatic
        fun getTopActivity(): BaseActivity? = topActivity

        private fun hasActivity(): Boolean {
            return !(activityStack == null || activityStack!!.size == 0)
        }

        /**
         * Returns the first activity whose simple class name matches, in creation order; with no
         * match, or after a caught exception, it falls back to the newest activity, and returns
         * null only when none exist.
         */
        fun getActivity(simpleName: String): AppCompatActivity? {
            if (hasActivity()) {
                try {
                    val count = activityStack!!.size
                    for (index in 0 until count) {
                        if (activityStack!![index].javaClass.simpleName == simpleName) {
                            return activityStack!![index]
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return activityStack!![activityStack!!.size - 1]
            }
            return null
        }

        // Traces the new network state together with the observed live data and stores it
        @JvmStatic
        fun onNetworkStateChanged(networkStateLiveData: LiveData<Boolean>, networkState: Boolean?) {
            // The log shows the new state next to the previously stored flag.
            trace(
                "### networkStateLiveData -> ${networkState}" +
                        " : ${AppPreference.isNetWorkAvailable}", networkStateLiveData
            )
            // A null state throws here because of !!.
            AppPreference.isNetWorkAvailable = networkState!!
        }
    }
}

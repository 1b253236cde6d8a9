/*
 * Builds and holds one MREC banner view from the AppLovin MAX SDK for chapter screens, and reports
 * its load results to analytics. The caller runs createAdViewAd, which stores the comic, chapter
 * and content type and starts a single load, then takes the view from getBannerAdView to place it
 * in a layout. The listener callbacks on this same object show the view on load, hide it on
 * failure and tag each analytics event with the stored ids, and destroy releases the view.
 */
package io.drasavia.ui.comic.ad

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.getColorFromRes
import io.drasavia.library.extensions.trace

class BannerAdManager private constructor() : MaxAdViewAdListener {

    companion object {

        /**
         * Volatile, so a thread that reads it outside the lock sees an instance another thread has
         * fully published.
         */
        @Volatile
        private var sInstance: BannerAdManager? = null

        @JvmStatic
        fun getInstance(): BannerAdManager =
                sInstance ?: synchronized(this) {
                    // Checked again inside the lock, so two threads that both saw null still
                    // create only one instance.
                    sInstance ?: BannerAdManager().also { sInstance = it }
                }

        /** The same single instance, for callers that read it as a property. */
        val instance: BannerAdManager
            @JvmName("instance") get() = getInstance()
    }

    private var adView: MaxAdView? = null

    /**
     * These hold the ids from the last createAdViewAd call, and every later callback reports under
     * them.
     */
    private var comicId: Int = 0
    private var chapterId: Int = 0
    private var contentType: String? = null

    // The requested format is not used: the banner is always created as an MREC (300x250 dp)
    fun createAdViewAd(adFormat: MaxAdFormat, activity: Activity, mComicId: Int, mChapterId: Int,
                       mContentType: String? = null) {
        comicId = mComicId
        chapterId = mChapterId
        contentType = mContentType

        // Each call builds a new view and overwrites adView, so the caller must fetch it again
        // through getBannerAdView.
        adView = MaxAdView(StoreInfo.instance.maxMRECKey, MaxAdFormat.MREC, activity)
        adView?.setListener(this)

        val width = AppLovinSdkUtils.dpToPx(activity, 300)
        val height = AppLovinSdkUtils.dpToPx(activity, 250)
        adView?.layoutParams = FrameLayout.LayoutParams(width, height)
        adView?.setBackgroundColor(activity.getColorFromRes(R.color.transparent))

        // Load the ad
        adView?.stopAutoRefresh()
        // Auto-refresh is stopped first, so the view keeps this one loaded ad and does not rotate
        // to new ones.
        adView?.loadAd()
    }

    fun destroy() {
        try {
            adView?.stopAutoRefresh()
            adView?.destroy()
            adView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getBannerAdView(): MaxAdView? {
        return adView
    }

    override fun onAdLoaded(ad: MaxAd) {
        trace("## MAX AD ##", "onAdLoaded", ad.adUnitId)
        adView!!.visibility = View.VISIBLE
    }

    override fun onAdDisplayed(ad: MaxAd) {
        trace("## MAX AD ##", "onAdDisplayed", ad.adUnitId)
        // The request event is sent on display rather than on load, so it counts only ads that
        // were actually shown.
        nclick(NClick.CHAPTER_ADBANNER_REQUEST, comicId, chapterId, contentType = contentType)
    }

    override fun onAdHidden(ad: MaxAd) = Unit

    override fun onAdClicked(ad: MaxAd) = Unit

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        trace("## MAX AD ##", "onAdLoadFailed", adUnitId, error.code)
        nclick(NClick.CHAPTER_ADBANNER_FAILED, comicId, chapterId, error.code.toString(), contentType)
        // GONE rather than INVISIBLE, so a failed 300x250 box takes up no layout space.
        adView?.visibility = View.GONE
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = Unit

    override fun onAdExpanded(ad: MaxAd) = Unit

    override fun onAdCollapsed(ad: MaxAd) = Unit
}

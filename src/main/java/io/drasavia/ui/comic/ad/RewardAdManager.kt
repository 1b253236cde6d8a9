/*
 * Wraps one AppLovin MAX rewarded ad shared by the app, keeps the comic, chapter and content type
 * of the current request for analytics, and turns SDK callbacks into two caller listeners.
 * initialize must run first to create the ad for an activity and start loading it. showAd then
 * stores the ids and listeners and either shows the ad or, when it cannot, finishes at once.
 * isRewardComplete, reset in showAd, stops a second call of the reward listener from
 * onUserRewarded or from an 8-second timer after display. The complete listener runs on reward, on
 * load or display failure, and when nothing is shown, and the ad is reloaded after it is hidden or
 * fails to display.
 */
package io.drasavia.ui.comic.ad

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.nonNull
import io.drasavia.library.extensions.trace
import java.util.Timer
import kotlin.concurrent.timer

class RewardAdManager private constructor() : MaxRewardedAdListener {
    companion object {
        @Volatile
        private var sInstance: RewardAdManager? = null

        @JvmStatic
        fun getInstance(): RewardAdManager =
                sInstance ?: synchronized(this) {
                    sInstance ?: RewardAdManager().also { sInstance = it }
                }

        /** The same single instance, for callers that read it as a property. */
        val instance: RewardAdManager
            @JvmName("instance") get() = getInstance()
    }

    private var rewardedAd: MaxRewardedAd? = null
    /**
     * Read once, when the singleton is first built.
     */
    val AD_REWARD_ID: String = StoreInfo.instance.maxRewardKey

    /**
     * Set before the reward listener is invoked, so repeated callbacks in the same request skip
     * it.
     */
    private var isRewardComplete: Boolean = false

    private var mRewardListener: (() -> Unit)? = null
    private var mCopleteListener: (() -> Unit)? = null
    /**
     * Replaced on each display, and the running task clears it when it fires.
     */
    var timer: Timer? = null
    private var comicId: Int? = null
    private var chapterId: Int? = null
    private var contentType: String? = null

    fun initialize(activity: Activity, comicId: Int? = null) {
        this.comicId = comicId
        if (rewardedAd != null) {
            // With the same activity, the existing ad and its load state are kept, and only
            // comicId is updated.
            if (rewardedAd?.activity == activity) {
                return
            }
            rewardedAd?.destroy()
        }

        rewardedAd = MaxRewardedAd.getInstance(AD_REWARD_ID, activity)
        rewardedAd?.setListener(this)
        rewardedAd?.loadAd()
    }

    /**
     * The complete listener runs on every call, even when the reward was already granted or no
     * reward listener is set.
     */
    private fun rewardVideoComplete() {
        if (!isRewardComplete) {
            mRewardListener?.let {
                isRewardComplete = true
                it.invoke()
            }
        }
        mCopleteListener?.let {
            it.invoke()
        }
    }

    // Logs the calling callback's method name together with the given values
    fun logCallback(vararg log: Any) {
        // Frame 0 is logCallback itself, so frame 1 is the callback that called it, for example
        // onAdHidden.
        val name = Throwable().stackTrace[1].methodName
        trace("## MAX Reward ##", name, log.joinToString(" : "))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        nclick(NClick.REWARD_VIEWABLE, comicId, chapterId, contentType = contentType)

        // The first tick fires immediately and is skipped; the second one grants the reward after 8 seconds
        var isStart = true
        // kotlin.concurrent.timer runs this on its own background thread, so a reward granted here
        // calls the listener off the main thread.
        timer = timer(period = 8000) {
            if (isStart) {
                isStart = false
                return@timer
            }
            nclick(NClick.REWARD_SECTION10, comicId, chapterId, contentType = contentType)
            mRewardListener?.takeIf { !isRewardComplete }?.let {
                isRewardComplete = true
                it.invoke()
            }
            // Cancelling the task after its one real run means each display starts at most one
            // timed grant.
            cancel()
            timer = null
        }
        logCallback()
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        nclick(NClick.REWARD_REWARDED, comicId, chapterId, contentType = contentType)
        rewardVideoComplete()
        logCallback()
    }

    override fun onAdClicked(ad: MaxAd) {
        logCallback()
    }

    override fun onRewardedVideoStarted(ad: MaxAd) {
        logCallback()
    }

    override fun onAdLoaded(ad: MaxAd) {
        logCallback()
    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {
        nclick(NClick.REWARD_COMPLETION, comicId, chapterId, contentType = contentType)
        logCallback()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        nclick(NClick.REWARD_REQUEST_FAILED, comicId, chapterId, error.code.toString())
        logCallback(adUnitId, error.code)
        rewardVideoComplete()
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        nclick(NClick.REWARD_IMPRESSION_FALIED, comicId, chapterId, error.code.toString(), contentType)
        logCallback(ad, error.code)
        rewardVideoComplete()
        // Reloads so that a later showAd finds an ad ready.
        rewardedAd?.loadAd()
    }

    override fun onAdHidden(ad: MaxAd) {
        logCallback()
        rewardedAd?.loadAd()
    }

    fun showAd(
            comicId: Int? = null,
            chapterId: Int? = null,
            contentType: String? = null,
            placement: String = "AdRental",
            rewardListener: (() -> Unit)? = null,
            completeListener: () -> Unit) {

        nclick(NClick.REWARD_REQUEST, comicId, chapterId, contentType = contentType)

        // Cleared before any path below, so this request can grant its own reward.
        isRewardComplete = false

        this.comicId = comicId
        this.chapterId = chapterId
        this.contentType = contentType

        mRewardListener = rewardListener
        mCopleteListener = completeListener

        // The not-ready branch and the second block both call rewardVideoComplete, so the caller's
        // completeListener still runs when no ad is shown.
        rewardedAd.nonNull({
            if (it.isReady) {
                nclick(NClick.REWARD_IMPRESSION, comicId, chapterId, contentType = contentType)
                rewardedAd?.showAd(placement)
            } else {
                rewardVideoComplete()
            }
        }) {
            rewardVideoComplete()
        }
    }
}

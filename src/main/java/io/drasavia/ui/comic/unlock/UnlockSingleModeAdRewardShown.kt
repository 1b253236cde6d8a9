/*
 * Success handler for the ad rental request: ignores the response body and asks RewardAdManager to
 * show the reward ad, running UnlockSingleModeAdRewardCompleted from the ad's callback.
 */
package io.drasavia.ui.comic.unlock

import io.drasavia.model.DefaultModel
import io.drasavia.model.item.ChapterItem
import io.drasavia.ui.comic.ad.RewardAdManager

internal class UnlockSingleModeAdRewardShown(private val view: UnlockDialogView,
                                             private val chapterItem: ChapterItem,
                                             private val mode: UnlockSingleMode) : (DefaultModel) -> Unit {
    override fun invoke(it: DefaultModel) {
        RewardAdManager.instance.showAd(
            view.contentItem.id, chapterItem.id, view.contentItem.type
        ) {
            UnlockSingleModeAdRewardCompleted(mode, view, chapterItem).invoke()
        }
    }
}

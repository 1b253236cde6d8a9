/*
 * Runs once the reward ad reports completion: opens the comic viewer, schedules a local push for
 * the content, then sends a RWD_COMPLETION event and a Facebook reward event with the content and
 * chapter ids.
 */
package io.drasavia.ui.comic.unlock

import io.drasavia.analysis.SingularEventLogEventNameEnum
import io.drasavia.analysis.faceBookRewardEventLog
import io.drasavia.analysis.getRewardJsonObject
import io.drasavia.analysis.sendEventLog
import io.drasavia.model.item.ChapterItem
import io.drasavia.notification.LocalPushReceive

internal class UnlockSingleModeAdRewardCompleted(private val mode: UnlockSingleMode,
                                                 private val view: UnlockDialogView,
                                                 private val chapterItem: ChapterItem) : () -> Unit {
    override fun invoke() {
        mode.startComicViewer()
        // A null recoverInterval in the rental config is scheduled as 0L.
        LocalPushReceive().scheduleLocalPush(
            view.contentItem.id, view.contentItem.name, view.contentItem.rentalConfig.recoverInterval ?: 0L
        )
        sendEventLog(
            SingularEventLogEventNameEnum.RWD_COMPLETION.eventName,
            getRewardJsonObject(view.contentItem.id, chapterItem.id)
        )
        faceBookRewardEventLog(
            view.context, view.contentItem.id, chapterItem.id
        )
    }
}

/*
 * Runs after a free rental succeeds: opens the comic viewer and schedules a local push for the
 * content, using 0L when the rental config has no recoverInterval.
 */
package io.drasavia.ui.comic.unlock

import io.drasavia.model.DefaultModel
import io.drasavia.notification.LocalPushReceive

internal class UnlockSingleModeFreeRentalSuccess(private val mode: UnlockSingleMode,
                                                 private val view: UnlockDialogView) :
    (DefaultModel) -> Unit {
    override fun invoke(it: DefaultModel) {
        mode.startComicViewer()
        LocalPushReceive().scheduleLocalPush(
            view.contentItem.id, view.contentItem.name, view.contentItem.rentalConfig.recoverInterval ?: 0L
        )
    }
}

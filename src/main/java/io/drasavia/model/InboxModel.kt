/*
 * Wraps an inbox response with its result and data, and sync() filters both lists in place against
 * known item names.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result
import io.drasavia.ui.main.inbox.GiftItemSet

data class InboxModel(
        override var result: Result,
        var data: InboxData) : BaseResponse() {

    // Drops entries whose item type is not one of the known sets
    override fun sync() {
        data.gifts?.apply {
            // Matching ignores case, and a null entry or null item never matches, so it is
            // removed.
            removeAll {
                !GiftItemSet.values().any { t ->
                    it?.item.equals(t.name, true)
                }
            }
        }

        data.messages?.apply {
            removeAll {
                !MessageItemSet.values().any { t ->
                    it?.item.equals(t.name, true)
                }
            }
        }
    }

}

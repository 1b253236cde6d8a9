/*
 * Response carrying a result and an inventory item, overriding the result that BaseResponse
 * declares.
 */
package io.drasavia.model

import androidx.annotation.Keep

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result
import io.drasavia.model.item.InventoryItem

@Keep
class MemberInventoryModel(
        @Keep override var result: Result,
        @Keep var data: InventoryItem
) : BaseResponse()

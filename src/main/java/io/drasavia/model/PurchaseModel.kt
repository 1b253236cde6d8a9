/*
 * A server response that pairs a Result with a PurchaseData payload.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class PurchaseModel(
    override var result: Result,
    var data: PurchaseData
) : BaseResponse()

/*
 * A BaseResponse that carries an overridden Result together with a PurchaseResultData payload.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class PurchaseResultModel(
    override var result: Result,
    var data: PurchaseResultData
) : BaseResponse()

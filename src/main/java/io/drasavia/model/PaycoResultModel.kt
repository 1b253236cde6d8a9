/*
 * Response wrapper pairing a result with payment result data as a BaseResponse.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class PaycoResultModel(
    override var result: Result,
    var data: PaymentResultData
) : BaseResponse()

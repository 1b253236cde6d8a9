/*
 * Response envelope that carries a result and the coin history payload.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class CoinHistoryModel(
    override var result: Result,
    var data: CoinHistoryData
) : BaseResponse()

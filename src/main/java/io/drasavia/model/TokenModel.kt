/*
 * Response wrapper that pairs the base result with a TokenData payload.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class TokenModel(
    override var result: Result,
    var data: TokenData
) : BaseResponse()

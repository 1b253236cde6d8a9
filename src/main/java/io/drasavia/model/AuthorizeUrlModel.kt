/*
 * Pairs the result that BaseResponse declares with an authorize URL payload.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class AuthorizeUrlModel(
    override var result: Result,
    var data: AuthorizeUrlData
) : BaseResponse()

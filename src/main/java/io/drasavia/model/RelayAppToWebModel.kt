package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

/**
 * No field of its data is read.
 */
data class RelayAppToWebModel(
    override var result: Result,
    var data: Any?
) : BaseResponse()

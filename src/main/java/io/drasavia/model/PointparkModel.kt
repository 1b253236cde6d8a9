/*
 * Response data class that overrides BaseResponse's result property and carries PointparkData
 * alongside it.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class PointparkModel(
    override var result: Result,
    var data: PointparkData
) : BaseResponse()

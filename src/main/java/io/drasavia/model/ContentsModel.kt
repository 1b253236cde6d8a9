/*
 * Response pairing a result status with one page of content data.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class ContentsModel(override var result: Result,
                         var data: ContentsData) : BaseResponse()

/*
 * A version response that pairs a Result with VersionData, built on BaseResponse.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class VersionModel(override var result: Result,var data: VersionData):BaseResponse() {
    /**
     * The empty body makes sync do nothing for this response.
     */
    override fun sync() {
    }
}

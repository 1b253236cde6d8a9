/*
 * Response wrapper whose sync hides the additional layout of every target content.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class MissionModel(
    override var result: Result,
    var data: MissionData
) : BaseResponse() {
    override fun sync() {
        // If mission, target or contents is null, the reset is skipped.
        data.mission?.target?.contents?.map {
            it.visibleAdditionalLayout = false
        }
    }
}

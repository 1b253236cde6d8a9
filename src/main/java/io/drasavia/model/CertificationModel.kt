/*
 * Response wrapper pairing the result with identity-verification session data.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class CertificationModel(
    override var result: Result,
    var data: CertificationData
) : BaseResponse()

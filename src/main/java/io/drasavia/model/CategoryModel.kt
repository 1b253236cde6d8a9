/*
 * Response wrapper pairing the overridden result with category data.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class CategoryModel(
    override var result: Result,
    var data: CategoryData
) : BaseResponse()

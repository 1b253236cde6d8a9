/*
 * Response whose JSON "data" key is mapped by Gson onto the property named empty, through the
 * SerializedName annotation.
 */
package io.drasavia.model

import com.google.gson.annotations.SerializedName
import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class DefaultModel(override var result: Result,
                        @SerializedName("data")
                        var empty: DefaultData) : BaseResponse()

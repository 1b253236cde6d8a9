/*
 * Carries a response result and an EnterSpaceData payload as a BaseResponse; sync does nothing,
 * and equality and hashing depend only on result and data.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class EnterSpaceModel(
    override var result: Result,
    var data: EnterSpaceData
) : BaseResponse() {
    override fun sync() {
        /*nothing*/
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any object of another type, including null, compares unequal.
        if (other !is EnterSpaceModel) return false
        if (result != other.result) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result1 = result.hashCode()
        result1 = 31 * result1 + data.hashCode()
        return result1
    }

    override fun toString(): String {
        return "EnterSpaceModel(result=$result, data=$data)"
    }


}

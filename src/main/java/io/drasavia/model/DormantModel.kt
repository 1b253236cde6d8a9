/*
 * Pairs a response result with a DormantData payload as a BaseResponse; equality, hashing and the
 * text form use only those two properties.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class DormantModel(
        override var result: Result,
        var data: DormantData
) : BaseResponse() {
    override fun sync() {
        /*nothing*/
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DormantModel) return false
        if (result != other.result) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result1 = result.hashCode()
        // A result hash of 2 and a data hash of 5 combine to 31 × 2 + 5 = 67.
        result1 = 31 * result1 + data.hashCode()
        return result1
    }

    override fun toString(): String {
        return "DormantModel(result=$result, data=$data)"
    }


}

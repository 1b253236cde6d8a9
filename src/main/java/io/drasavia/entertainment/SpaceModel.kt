/*
 * Wraps SpaceData with the response Result as a BaseResponse, so the cached entertainment space
 * can be compared and printed as one value. sync does nothing here.
 */
package io.drasavia.entertainment

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class SpaceModel(override var result: Result, var data: SpaceData) : BaseResponse() {

    override fun sync() {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceModel) return false
        if (result != other.result) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // The local is named result1 because result is already the property being hashed.
        var result1 = result.hashCode()
        result1 = 31 * result1 + data.hashCode()
        return result1
    }

    override fun toString(): String = "ESpaceModel(result=$result, data=$data)"
}

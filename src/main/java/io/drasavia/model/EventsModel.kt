/*
 * Pairs a response result with an EventsData payload as a BaseResponse, building equality, hashing
 * and the text form from just those two properties; it declares no sync override.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class EventsModel(
        override var result: Result,
        var data: EventsData
) : BaseResponse() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventsModel) return false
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
        return "EventsModel(result=$result, data=$data)"
    }
}

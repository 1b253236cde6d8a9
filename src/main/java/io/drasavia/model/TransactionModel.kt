/*
 * A response that carries a Result together with TransactionData, built on BaseResponse by
 * overriding its result.
 */
package io.drasavia.model

import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result

data class TransactionModel(override var result: Result
    , var data: TransactionData):BaseResponse()

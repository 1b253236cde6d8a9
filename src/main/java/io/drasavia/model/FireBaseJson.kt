/*
 * Holds optional flags for recording exceptions and logs; either may be null.
 */
package io.drasavia.model

data class FireBaseJson(
        var recordException: Boolean?,
        var recordLog: Boolean?
)

/*
 * Numeric user ids that StaticJsonModel.sync() suffix-matches to enable toast logging.
 */
package io.drasavia.model

data class ToastLog(
    var enableUser: List<Int>?
)

/*
 * Groups the unchecked and required sections that ForegroundModel.sync copies into preferences.
 */
package io.drasavia.model

data class ForegroundData(
    var unchecked: Unchecked,
    var required: Required
)

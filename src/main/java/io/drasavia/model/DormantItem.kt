/*
 * Item with one nullable string field, neoIdUid, so callers must handle null.
 */
package io.drasavia.model

data class DormantItem(
    var neoIdUid: String?
)

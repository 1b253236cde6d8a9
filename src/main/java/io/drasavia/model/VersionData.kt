/*
 * Wraps one VersionItem as the payload of a version response.
 */
package io.drasavia.model

import io.drasavia.model.item.VersionItem

data class VersionData(
    var version: VersionItem
)

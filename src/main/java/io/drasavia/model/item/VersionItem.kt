/*
 * Latest-version data holding a semantic version, a version id, the update level as a raw String
 * and a review flag.
 */
package io.drasavia.model.item

data class VersionItem(
    var latestSemanticVersion: String,
    var latestVersionId: String,
    var updateRequired: String,
    var underReview: Boolean
)

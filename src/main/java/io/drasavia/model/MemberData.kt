/*
 * Pairs a member's authentication with a dormant item in one holder.
 */
package io.drasavia.model

data class MemberData(
        var authentication: Authentication,
        var dormant: DormantItem
)

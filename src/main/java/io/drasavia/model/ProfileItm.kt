/*
 * Holds one user's profile as a mutable data class; the nullable fields may be absent, and the
 * Boolean? push flags let a reader tell a missing value apart from false.
 */
package io.drasavia.model

import io.drasavia.model.item.InventoryItem

/**
 * Data-class equality and copy cover every listed field, including the inventory and the external
 * idp list.
 */
data class ProfileItm(
        var userId: String,
        var email: String?,
        var nickname: String,
        var guest: Boolean,

        var emailNotify: Boolean?,

        var inventory: InventoryItem,
        var externalIdps: ArrayList<ExternalIdpsItem>,

        var avatarImageUrl: String?,

        var mature: MatureItem?,
        var mobileNumber: String?,
        var userExtraInfo: UserExtraInfo?,
        var nightPushAgree: NightPushAgree?,

        var allowMarketingPush: Boolean?,
        var allowSubscriptionPush: Boolean?,
        var allowGiftPush: Boolean?,
        var allowEmailNotify: Boolean?,
)

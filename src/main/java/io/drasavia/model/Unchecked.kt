/*
 * Holds three Boolean flags and a nullable latest notice publication Date.
 */
package io.drasavia.model

import java.util.Date

data class Unchecked(

	var gettableGift: Boolean,

	var gettableMessage: Boolean,

	var gettableMission: Boolean,

	var latestNoticePublishedAt: Date?
)

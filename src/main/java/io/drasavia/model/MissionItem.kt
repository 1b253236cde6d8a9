/*
 * Mutable record of one mission's status, reward, goal progress and nullable target.
 */
package io.drasavia.model

data class MissionItem(
    var status: String,
    var title: String,
    var expireRemained: Long,
    var rewardType: String,
    var rewardAmount: Int,
    var goalValue: Int,
    var goalUnit: String,
    var currentValue: Int,
    var target: TargetItem?
)

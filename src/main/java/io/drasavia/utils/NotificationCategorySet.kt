/*
 * Declares an enum whose one constant is mission.
 */
package io.drasavia.utils

internal enum class NotificationCategorySet{
    mission
}

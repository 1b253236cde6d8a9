/*
 * Room entity storing a searched keyword with user and millisecond time.
 */
package io.drasavia.utils.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import io.drasavia.preferences.UserPreference
import java.util.Date

/**
 * Keyword alone is the key, so one keyword holds one row across users.
 */
@Entity
data class SearchHistoryData(
        @PrimaryKey
        var keyword: String,

        @ColumnInfo(name = "userid")
        var userId: String = UserPreference.userId,

        @ColumnInfo
        var time: Long = Date().time
)

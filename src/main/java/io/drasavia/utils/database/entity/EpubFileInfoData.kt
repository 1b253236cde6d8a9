/*
 * Records an expiry time in milliseconds for each path, one row per pathFile.
 */
package io.drasavia.utils.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class EpubFileInfoData(
    @PrimaryKey
    var pathFile: String,
    @ColumnInfo(name = "expirationTimeMillis")
    var expirationTimeMillis: Long
)

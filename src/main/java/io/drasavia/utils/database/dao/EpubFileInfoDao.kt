/*
 * Records EPUB file details, replacing a conflicting row on insert, and deletes records by their
 * file path.
 */
package io.drasavia.utils.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.drasavia.utils.database.entity.EpubFileInfoData

@Dao
interface EpubFileInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(epubInfoItem: EpubFileInfoData)

    @Query("DELETE FROM EpubFileInfoData WHERE pathFile = :pathFile")
    fun delete(pathFile: String)
}

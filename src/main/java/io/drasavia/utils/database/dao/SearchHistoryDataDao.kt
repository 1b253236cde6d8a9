/*
 * Stores search keywords with a time, so the newest ones can be listed and older ones pruned.
 */
package io.drasavia.utils.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.drasavia.preferences.UserPreference
import io.drasavia.utils.database.entity.SearchHistoryData

@Dao
interface SearchHistoryDataDao {
    /**
     * Returns at most ten keywords, newest first. The default reads UserPreference.userId at each
     * call.
     */
    @Query("SELECT keyword FROM SearchHistoryData WHERE userId = :userId order by time desc LIMIT 10")
    fun getSearchHistory(userId: String = UserPreference.userId): List<String>

    @Query("SELECT * FROM searchHistoryData")
    fun getAll(): List<SearchHistoryData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(searchHistoryData: SearchHistoryData)

    @Insert
    fun insertAll(vararg searchHistoryData: SearchHistoryData)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnore(searchHistoryData: SearchHistoryData): Long

    @Update
    fun update(searchHistoryData: SearchHistoryData)

    @Transaction
    fun insertOrUpdate(searchHistoryData: SearchHistoryData) {
        if (insertIgnore(searchHistoryData) == -1L) {
            update(searchHistoryData)
        }
    }

    @Delete
    fun delete(searchHistoryData: SearchHistoryData)

    /**
     * Keeps only rows whose keyword is among the count newest rows of the whole table. For
     * example, with count 10, twelve rows with distinct keywords lose the two oldest, and a kept
     * keyword keeps all of its rows.
     */
    @Query("DELETE FROM searchhistorydata WHERE keyword NOT IN (SELECT keyword FROM searchhistorydata order by time desc LIMIT :count)")
    fun limitData(count: Int = 10)

    @Query("DELETE from searchhistorydata")
    fun deleteAll()
}

/*
 * Deletes one saved search keyword from the history table on the IO dispatcher, suspending the
 * caller until the delete finishes.
 */
package io.drasavia.ui.search

import io.drasavia.core.DrasaviaApplication
import io.drasavia.utils.database.entity.SearchHistoryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun removeSearchHistory(query: String) {
    withContext(Dispatchers.IO) {
        DrasaviaApplication.appDataBase.searchHistoryDataDao().delete(SearchHistoryData(query))
    }
}

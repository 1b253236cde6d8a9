package io.drasavia.model

import io.drasavia.core.DrasaviaApplication
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.utils.database.entity.UpdateLibraryData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the library snapshot that the background update check compares with the server.
 */
class LibraryAPI {
    suspend fun selectUpdateLibraryData(): List<UpdateLibraryData> = withContext(Dispatchers.IO) {
        DrasaviaApplication.appDataBase.updateLibraryUpdateDao().getAll(UserPreference.userId, AppPreference.languageCode)
    }
}

/*
 * Saves a comment block for the current user against userId, tagged with the app language, then
 * shows a toast. Awaiting the async insert makes the database write finish before the toast
 * appears.
 */
package io.drasavia.ui.comment.fragment

import io.drasavia.core.DrasaviaApplication
import io.drasavia.library.extensions.showToast
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.utils.database.entity.UserCommentBlockData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.blockUser(userId: Long) {
    async {
        DrasaviaApplication.appDataBase.UserCommentBlockDao().insert(
            UserCommentBlockData(
                UserPreference.userId,
                userId.toString(),
                AppPreference.languageCode
            )
        )
    }.await()
    showToast("유저를 차단했습니다.")
}

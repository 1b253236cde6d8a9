package io.drasavia.utils.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import io.drasavia.preferences.UserPreference
import java.util.Date

/**
 * コメント入力保存用データ
 * @property userId UserID
 * @property contentType コンテンツタイプ
 * @property contentId コンテンツID
 * @property chapterId チャプターID
 * @property language 言語
 * @property comment コメント一時保存データ
 * @property time 書き込み日時
 */

@Entity(
    primaryKeys = ["userId", "contentType", "contentId", "chapterId", "language"],
)
/**
 * The userId and time defaults are evaluated when the object is constructed. A draft therefore
 * keeps the user who was signed in then, and time is epoch milliseconds.
 */
data class CommentTemporarilySavedData(
    var userId: String = UserPreference.userId,
    var contentType: String,
    var contentId: Int,
    var chapterId: Int,
    var language: String,
    @ColumnInfo(name = "comment")
    var comment: String,
    @ColumnInfo
    var time: Long = Date().time
)

/*
 * Saves, reads and deletes comment drafts found by user, content type, content, chapter and
 * language. insert writes through a REPLACE adapter in a transaction, so a draft that conflicts on
 * a key replaces the stored one. Both readers bind through byKey, whose order fits their WHERE
 * clauses. delete binds its own order because its WHERE clause lists the same five parts
 * differently.
 */
package io.drasavia.utils.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.drasavia.utils.database.entity.CommentTemporarilySavedData;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for CommentTemporarilySavedData, the comment drafts (kept by hand in the form Room
 * generates). One draft per user, content type, content, chapter and language.
 */
public final class CommentTemporarilySavedDataDao_Impl implements CommentTemporarilySavedDataDao {
    private final RoomDatabase __db;
    /**
     * Reused by each insert, and it binds the seven columns in the order its INSERT lists them.
     */
    private final EntityInsertionAdapter<CommentTemporarilySavedData> __insertionAdapterOfCommentTemporarilySavedData;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public CommentTemporarilySavedDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCommentTemporarilySavedData = new EntityInsertionAdapter<CommentTemporarilySavedData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `CommentTemporarilySavedData` (`userId`,`contentType`,`contentId`,`chapterId`,`language`,`comment`,`time`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CommentTemporarilySavedData value) {
                // Each field bound with bindString must not be null, and time is stored as a long.
                statement.bindString(1, value.getUserId());
                statement.bindString(2, value.getContentType());
                statement.bindLong(3, value.getContentId());
                statement.bindLong(4, value.getChapterId());
                statement.bindString(5, value.getLanguage());
                statement.bindString(6, value.getComment());
                statement.bindLong(7, value.getTime());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CommentTemporarilySavedData WHERE userId = ? AND contentId = ? AND chapterId = ? AND contentType = ? AND language = ?";
            }
        };
    }

    @Override
    public void insert(final CommentTemporarilySavedData commentData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insert returns no row id, only a commit or, on a throw, a rollback by
            // endTransaction.
            __insertionAdapterOfCommentTemporarilySavedData.insert(commentData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final String userId, final String contentType, final int contentId,
                       final int chapterId, final String language) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        // Placeholders follow the query's order, not the parameters'.
        _stmt.bindString(1, userId);
        // For example, contentId goes to placeholder 2 here but to placeholder 3 in byKey.
        _stmt.bindLong(2, contentId);
        _stmt.bindLong(3, chapterId);
        _stmt.bindString(4, contentType);
        _stmt.bindString(5, language);
        // The release in the outer finally runs even if the delete throws, so the shared statement
        // stays usable.
        try {
            __db.beginTransaction();
            try {
                // Deleting a draft that isn't there changes nothing and does not throw.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    /**
     * Takes a pooled query with five placeholders and binds userId, contentType, contentId,
     * chapterId and language in that order. The sql passed in must list its conditions in that
     * order, and the caller must release the query.
     */
    private RoomSQLiteQuery byKey(final String sql, final String userId, final String contentType,
                                  final int contentId, final int chapterId, final String language) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 5);
        _statement.bindString(1, userId);
        _statement.bindString(2, contentType);
        _statement.bindLong(3, contentId);
        _statement.bindLong(4, chapterId);
        _statement.bindString(5, language);
        return _statement;
    }

    @Override
    public String selectComment(final String userId, final String contentType, final int contentId,
                                final int chapterId, final String language) {
        final RoomSQLiteQuery _statement = byKey("SELECT comment FROM CommentTemporarilySavedData WHERE userId = ? AND contentType = ? AND contentId = ? AND chapterId = ? AND language = ?",
                userId, contentType, contentId, chapterId, language);
        // Room's check that this blocking read is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        // Column 0 is comment, the only column selected, and a stored NULL also comes back as
        // null.
        try {
            // No draft gives null, although the declared type is non-null.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public CommentTemporarilySavedData getByPublisher(final String userId, final String contentType,
                                                      final int contentId, final int chapterId, final String language) {
        final RoomSQLiteQuery _statement = byKey("SELECT * FROM CommentTemporarilySavedData WHERE userId = ? AND contentType = ? AND contentId = ? AND chapterId = ? AND language = ?",
                userId, contentType, contentId, chapterId, language);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // No matching draft gives null.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // Only the first row is read, and each column is found by name as it is read.
            return new CommentTemporarilySavedData(
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userId")),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "contentType")),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "contentId")),
                    _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId")),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "language")),
                    _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "comment")),
                    _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")));
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * This entity needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

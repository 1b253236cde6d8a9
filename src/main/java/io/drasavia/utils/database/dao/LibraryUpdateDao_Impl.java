/*
 * Keeps library rows for each user and language. insertAll writes a whole list in one transaction.
 * Three deletes remove one comic, every row of a user, or a user's rows in one language, and
 * getAll reads a user's rows for one language. Each delete acquires its shared statement, binds,
 * runs it in a transaction and releases it in a finally. Dates go through Converters on the way in
 * and out.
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

import io.drasavia.utils.database.Converters;
import io.drasavia.utils.database.entity.LibraryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room DAO for LibraryData, the library snapshot per user and language (kept by hand in the form
 * Room generates). insertAll replaces rows with the same key.
 */
public final class LibraryUpdateDao_Impl implements LibraryUpdateDao {
    private final RoomDatabase __db;
    /**
     * Reused for every item of insertAll, and a row that conflicts on a key is replaced by the new
     * one.
     */
    private final EntityInsertionAdapter<LibraryData> __insertionAdapterOfLibraryData;
    // The database's type converters: Date columns hold epoch milliseconds.
    private final Converters __converters = new Converters();
    private final SharedSQLiteStatement __preparedStmtOfDeleteData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllByLanguage;

    public LibraryUpdateDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLibraryData = new EntityInsertionAdapter<LibraryData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `LibraryData` (`userId`,`comicId`,`language`,`title`,`lastChapterPublishedAt`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LibraryData value) {
                // userId, language and title are bound with bindString and must not be null.
                statement.bindString(1, value.getUserId());
                statement.bindLong(2, value.getComicId());
                statement.bindString(3, value.getLanguage());
                statement.bindString(4, value.getTitle());
                // When the converter gives null, the column gets NULL.
                final Long _tmp = __converters.dateToTimestamp(value.getLastChapterPublishedAt());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, _tmp);
                }
            }
        };
        this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite table names match in any case, so libraryData finds LibraryData, and the
                // trailing space has no effect.
                return "DELETE FROM libraryData WHERE userId = ? AND comicId = ? AND language = ? ";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes the user's rows in every language.
                return "DELETE FROM libraryData WHERE userId = ?";
            }
        };
        this.__preparedStmtOfDeleteAllByLanguage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM libraryData WHERE userId = ? AND language = ?";
            }
        };
    }

    @Override
    public void insertAll(final List<LibraryData> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list commits together, so if any insert throws, endTransaction rolls back
            // all the rows already written, and an empty list writes nothing.
            __insertionAdapterOfLibraryData.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteData(final String userId, final int comicId, final String language) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
        _stmt.bindString(1, userId);
        _stmt.bindLong(2, comicId);
        _stmt.bindString(3, language);
        try {
            __db.beginTransaction();
            try {
                // A delete that matches no row is not an error.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteData.release(_stmt);
        }
    }

    @Override
    public void deleteAll(final String userId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        _stmt.bindString(1, userId);
        try {
            __db.beginTransaction();
            try {
                // With no language filter, this clears the user's entire library.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteAllByLanguage(final String userId, final String language) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByLanguage.acquire();
        _stmt.bindString(1, userId);
        _stmt.bindString(2, language);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAllByLanguage.release(_stmt);
        }
    }

    @Override
    public List<LibraryData> getAll(final String userId, final String language) {
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        final String _sql = "SELECT * FROM libraryData WHERE userId = ? AND language = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, userId);
        _statement.bindString(2, language);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comicId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLastChapterPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterPublishedAt");
            final List<LibraryData> _result = new ArrayList<LibraryData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // NULL is turned into null before conversion so it is not read as 0.
                final Long _tmp = _cursor.isNull(_cursorIndexOfLastChapterPublishedAt) ? null : _cursor.getLong(_cursorIndexOfLastChapterPublishedAt);
                final Date _tmpLastChapterPublishedAt = __converters.fromTimestamp(_tmp);
                // One row whose date is NULL, or which the converter maps to null, stops the whole
                // read with IllegalStateException rather than being skipped, and the finally still
                // closes the cursor.
                if (_tmpLastChapterPublishedAt == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                }
                // Columns are read by the indexes found once before the loop.
                _result.add(new LibraryData(_cursor.getString(_cursorIndexOfUserId), _cursor.getInt(_cursorIndexOfComicId), _cursor.getString(_cursorIndexOfLanguage), _cursor.getString(_cursorIndexOfTitle), _tmpLastChapterPublishedAt));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

/*
 * Holds, per user and language, the library titles with the publish time of their newest chapter,
 * and reads them back for one user and language. A single REPLACE adapter writes whole lists;
 * three SharedSQLiteStatements delete by full key, by user, or by user and language, each
 * acquired, bound, run inside a transaction and released in an outer finally. The Converters
 * instance turns the Date field into a nullable long when binding and back into a Date when
 * reading, and getAll refuses a row whose timestamp is NULL.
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
import io.drasavia.utils.database.entity.UpdateLibraryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Room DAO for UpdateLibraryData, the snapshot the library-update push compares against (kept by
 * hand in the form Room generates). insertAll replaces rows with the same key.
 */
public final class UpdateLibraryUpdateDao_Impl implements UpdateLibraryUpdateDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<UpdateLibraryData> __insertionAdapterOfUpdateLibraryData;
    // The database's type converters: Date columns hold epoch milliseconds.
    private final Converters __converters = new Converters();
    private final SharedSQLiteStatement __preparedStmtOfDeleteData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllByLanguage;

    /**
     * Only builds the adapter and statements; no SQL is compiled or run until a method first uses
     * it.
     */
    public UpdateLibraryUpdateDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter lives as long as this DAO and reuses its compiled INSERT for each item it
        // writes.
        this.__insertionAdapterOfUpdateLibraryData = new EntityInsertionAdapter<UpdateLibraryData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UpdateLibraryData` (`userId`,`contentType`,`contentId`,`language`,`title`,`lastChapterPublishedAt`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UpdateLibraryData value) {
                statement.bindString(1, value.getUserId());
                statement.bindString(2, value.getContentType());
                statement.bindLong(3, value.getContentId());
                statement.bindString(4, value.getLanguage());
                statement.bindString(5, value.getTitle());
                // A null from the converter binds SQL NULL into lastChapterPublishedAt; getAll
                // throws IllegalStateException when it later reads such a row.
                final Long _tmp = __converters.dateToTimestamp(value.getLastChapterPublishedAt());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp);
                }
            }
        };
        this.__preparedStmtOfDeleteData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes rows matching all four of userId, contentType, contentId and language.
                return "DELETE FROM updateLibraryData WHERE userId = ? AND contentType = ? AND contentId = ? AND language = ? ";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes this user's rows in every language.
                return "DELETE FROM updateLibraryData WHERE userId = ?";
            }
        };
        this.__preparedStmtOfDeleteAllByLanguage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes only this user's rows in one language, leaving other languages in place.
                return "DELETE FROM updateLibraryData WHERE userId = ? AND language = ?";
            }
        };
    }

    @Override
    public void insertAll(final List<UpdateLibraryData> items) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All items go in under one transaction, so a throw part way through keeps none of
            // them; an empty list commits with no writes.
            __insertionAdapterOfUpdateLibraryData.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteData(final String userId, final String contentType, final int contentId, final String language) {
        __db.assertNotSuspendingTransaction();
        // Acquire and bind happen before the try; the outer finally returns the shared statement
        // whether or not the delete or the transaction calls throw.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteData.acquire();
        _stmt.bindString(1, userId);
        _stmt.bindString(2, contentType);
        _stmt.bindLong(3, contentId);
        _stmt.bindString(4, language);
        try {
            __db.beginTransaction();
            try {
                // The count of removed rows is dropped; no match is not an error.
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
        // A userId with no rows deletes nothing and still commits.
        _stmt.bindString(1, userId);
        try {
            __db.beginTransaction();
            try {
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
    public List<UpdateLibraryData> getAll(final String userId, final String language) {
        // No ORDER BY, so rows come back in no set order.
        final String _sql = "SELECT * FROM updateLibraryData WHERE userId = ? AND language = ?";
        // Two arguments: userId binds to slot 1 and language to slot 2, in WHERE order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindString(1, userId);
        _statement.bindString(2, language);
        __db.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLastChapterPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lastChapterPublishedAt");
            final List<UpdateLibraryData> _result = new ArrayList<UpdateLibraryData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // NULL is checked first because getLong reads SQL NULL as 0, which the converter
                // would turn into a real Date at epoch zero instead of null.
                final Long _tmp = _cursor.isNull(_cursorIndexOfLastChapterPublishedAt) ? null : _cursor.getLong(_cursorIndexOfLastChapterPublishedAt);
                final Date _tmpLastChapterPublishedAt = __converters.fromTimestamp(_tmp);
                if (_tmpLastChapterPublishedAt == null) {
                    // Throwing here ends the whole read: the finally still closes the cursor and
                    // releases the query, and the caller gets no partial list.
                    throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                }
                _result.add(new UpdateLibraryData(_cursor.getString(_cursorIndexOfUserId), _cursor.getString(_cursorIndexOfContentType), _cursor.getInt(_cursorIndexOfContentId), _cursor.getString(_cursorIndexOfLanguage), _cursor.getString(_cursorIndexOfTitle), _tmpLastChapterPublishedAt));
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

/*
 * Room data access object for reading progress stored per user, comic, chapter and language. The
 * constructor builds five statement adapters over the shared database. Each write method runs one
 * adapter inside its own transaction and commits only if that adapter completes, and each read
 * runs a pooled query and maps cursor rows into entity objects. Delete, update and
 * selectScrollPosition match ComicReadData rows on userId, comicId, chapterId and language, while
 * UserReadCountData rows carry that key with no scroll position.
 */
package io.drasavia.utils.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.drasavia.utils.database.entity.ComicReadData;
import io.drasavia.utils.database.entity.UserReadCountData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ComicReadDataDao_Impl implements ComicReadDataDao {
    /**
     * Every adapter and query in this class runs against this database, and transactions are begun
     * and ended on it.
     */
    private final RoomDatabase __db;
    /**
     * OR ABORT insert used by insertAll: a constraint conflict fails the statement and makes the
     * call throw.
     */
    private final EntityInsertionAdapter<ComicReadData> __insertionAdapterOfComicReadData;
    private final EntityDeletionOrUpdateAdapter<ComicReadData> __deletionAdapterOfComicReadData;
    /**
     * OR IGNORE insert used by insertIgnore: a conflicting row is skipped rather than failing.
     */
    private final EntityInsertionAdapter<ComicReadData> __insertionAdapterOfComicReadData_1;
    /**
     * Used by update, it matches the row on its key columns and rewrites all five columns.
     */
    private final EntityDeletionOrUpdateAdapter<ComicReadData> __updateAdapterOfComicReadData;
    /**
     * Inserts into UserReadCountData, also skipping conflicting rows.
     */
    private final EntityInsertionAdapter<UserReadCountData> __insertionAdapterOfUserReadCountData;

    /**
     * Each adapter pairs one SQL string with a bind method. Placeholder indexes in bind must
     * follow the column order of that string, which is not the same for every statement.
     */
    public ComicReadDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfComicReadData = new EntityInsertionAdapter<ComicReadData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `ComicReadData` (`userId`,`comicId`,`language`,`chapterId`,`scrollPosition`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ComicReadData value) {
                // A null userId or language is bound as SQL NULL. The delete, update and select
                // statements compare with =, and NULL = NULL is not true in SQL, so they never
                // match rows stored with a null key part.
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                statement.bindLong(2, value.getComicId());
                if (value.getLanguage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLanguage());
                }
                statement.bindLong(4, value.getChapterId());
                // The float scroll position is widened to double for binding and read back with
                // getFloat.
                statement.bindDouble(5, value.getScrollPosition());
            }
        };
        this.__deletionAdapterOfComicReadData = new EntityDeletionOrUpdateAdapter<ComicReadData>(__db) {
            @Override
            public String createQuery() {
                // Here chapterId is placeholder 3 and language is 4, unlike the insert order, to
                // follow this WHERE clause.
                return "DELETE FROM `ComicReadData` WHERE `userId` = ? AND `comicId` = ? AND `chapterId` = ? AND `language` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ComicReadData value) {
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                statement.bindLong(2, value.getComicId());
                statement.bindLong(3, value.getChapterId());
                if (value.getLanguage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getLanguage());
                }
            }
        };
        this.__insertionAdapterOfComicReadData_1 = new EntityInsertionAdapter<ComicReadData>(__db) {
            @Override
            public String createQuery() {
                // Same columns as the first insert; only the conflict rule differs.
                return "INSERT OR IGNORE INTO `ComicReadData` (`userId`,`comicId`,`language`,`chapterId`,`scrollPosition`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ComicReadData value) {
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                statement.bindLong(2, value.getComicId());
                if (value.getLanguage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLanguage());
                }
                statement.bindLong(4, value.getChapterId());
                statement.bindDouble(5, value.getScrollPosition());
            }
        };
        this.__updateAdapterOfComicReadData = new EntityDeletionOrUpdateAdapter<ComicReadData>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 5 set the new values and 6 to 9 locate the row, both taken
                // from the same object. The key columns are therefore written back unchanged, and
                // in effect only scrollPosition changes.
                return "UPDATE OR ABORT `ComicReadData` SET `userId` = ?,`comicId` = ?,`language` = ?,`chapterId` = ?,`scrollPosition` = ? WHERE `userId` = ? AND `comicId` = ? AND `chapterId` = ? AND `language` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ComicReadData value) {
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                statement.bindLong(2, value.getComicId());
                if (value.getLanguage() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLanguage());
                }
                statement.bindLong(4, value.getChapterId());
                statement.bindDouble(5, value.getScrollPosition());
                // This second pass binds the WHERE key in its own order: userId, comicId,
                // chapterId, language.
                if (value.getUserId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getUserId());
                }
                statement.bindLong(7, value.getComicId());
                statement.bindLong(8, value.getChapterId());
                if (value.getLanguage() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getLanguage());
                }
            }
        };
        this.__insertionAdapterOfUserReadCountData = new EntityInsertionAdapter<UserReadCountData>(__db) {
            @Override
            public String createQuery() {
                // Column order here is userId, comicId, chapterId, language, which bind follows.
                return "INSERT OR IGNORE INTO `UserReadCountData` (`userId`,`comicId`,`chapterId`,`language`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserReadCountData value) {
                if (value.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUserId());
                }
                statement.bindLong(2, value.getComicId());
                statement.bindLong(3, value.getChapterId());
                if (value.getLanguage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getLanguage());
                }
            }
        };
    }


    @Override
    public void insertAll(final ComicReadData... rows) {
        // Room refuses this blocking call when it is made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows share one transaction. If row 3 of 5 aborts, the exception skips
            // setTransactionSuccessful and endTransaction rolls back rows 1 and 2 as well.
            __insertionAdapterOfComicReadData.insert(rows);
            __db.setTransactionSuccessful();
        } finally {
            // This runs on success and on failure, so the transaction is never left open.
            __db.endTransaction();
        }
    }


    @Override
    public void delete(final ComicReadData row) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of deleted rows from handle is dropped, so deleting a row that doesn't
            // exist is silent.
            __deletionAdapterOfComicReadData.handle(row);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }


    @Override
    public long insertIgnore(final ComicReadData row) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new rowid, or -1 when a conflict made OR IGNORE skip the row.
            long _result = __insertionAdapterOfComicReadData_1.insertAndReturnId(row);
            __db.setTransactionSuccessful();
            // Returning inside try still runs finally, so the transaction commits before the id
            // reaches the caller.
            return _result;
        } finally {
            __db.endTransaction();
        }
    }


    @Override
    public void update(final ComicReadData readData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A row whose key matches nothing updates zero rows, and no error is raised.
            __updateAdapterOfComicReadData.handle(readData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }


    @Override
    public void insertOrUpdate(final ComicReadData row) {
        // The interface's default insertOrUpdate calls back into this DAO. Those calls open nested
        // transactions inside this one, so its steps commit together or roll back together.
        __db.beginTransaction();
        try {
            ComicReadDataDao.DefaultImpls.insertOrUpdate(this, row);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }


    @Override
    public void insertUserReadData(final UserReadCountData... rows) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Rows that conflict are skipped one by one, and the rest are still inserted and
            // committed.
            __insertionAdapterOfUserReadCountData.insert(rows);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }


    @Override
    public List<ComicReadData> getAll() {
        // SQLite table names ignore case, so comicReadData names the ComicReadData table.
        final String _sql = "SELECT * FROM comicReadData";
        // The query object comes from a shared pool and must be given back with release, which the
        // finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Passing false leaves the cursor uncopied, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by name before the loop, and a missing column
            // throws IllegalArgumentException.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comicId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
            final int _cursorIndexOfScrollPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollPosition");
            // Sized to the row count, so an empty table gives an empty list, not null.
            final List<ComicReadData> _result = new ArrayList<ComicReadData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ComicReadData _item;
                final String _tmpUserId;
                // Only the text columns are checked for NULL, so that they can map to null fields;
                // the int and float columns are read directly.
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final int _tmpComicId;
                _tmpComicId = _cursor.getInt(_cursorIndexOfComicId);
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                final int _tmpChapterId;
                _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
                final float _tmpScrollPosition;
                _tmpScrollPosition = _cursor.getFloat(_cursorIndexOfScrollPosition);
                // Argument order follows the ComicReadData constructor: userId, comicId, language,
                // chapterId, scrollPosition.
                _item = new ComicReadData(_tmpUserId, _tmpComicId, _tmpLanguage, _tmpChapterId, _tmpScrollPosition);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the statement frees both even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }


    @Override
    public List<UserReadCountData> getUserReadDataCount(final String userId, final String language) {
        // Because the match uses =, a null userId or language matches no row, and such a call
        // returns an empty list.
        final String _sql = "SELECT * FROM UserReadCountData WHERE userId = ? AND language = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Arguments are bound by position, in the order their placeholders appear in the SQL.
        _argIndex = 2;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comicId");
            final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final List<UserReadCountData> _result = new ArrayList<UserReadCountData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserReadCountData _item;
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final int _tmpComicId;
                _tmpComicId = _cursor.getInt(_cursorIndexOfComicId);
                final int _tmpChapterId;
                _tmpChapterId = _cursor.getInt(_cursorIndexOfChapterId);
                final String _tmpLanguage;
                if (_cursor.isNull(_cursorIndexOfLanguage)) {
                    _tmpLanguage = null;
                } else {
                    _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                }
                // UserReadCountData takes chapterId before language, the reverse of ComicReadData.
                _item = new UserReadCountData(_tmpUserId, _tmpComicId, _tmpChapterId, _tmpLanguage);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }


    @Override
    public float selectScrollPosition(final String userId, final int comicId, final int chapterId,
                                      final String language) {
        final String _sql = "SELECT scrollPosition FROM ComicReadData WHERE userId = ? AND comicId = ? AND chapterId = ? AND language = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, comicId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, chapterId);
        _argIndex = 4;
        if (language == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, language);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final float _result;
            // When nothing matches, for example userId "u1" with a chapter never saved, the result
            // is 0.0. That is the same value as a position saved at 0, so callers cannot tell the
            // two apart.
            if (_cursor.moveToFirst()) {
                // scrollPosition is the only selected column, hence index 0.
                _result = _cursor.getFloat(0);
            } else {
                _result = 0.0F;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because every stored field is a String, int or float, and none of these needs a
     * converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

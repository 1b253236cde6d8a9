/*
 * Keeps a user's search keywords with the time each was searched, one SearchHistoryData row per
 * keyword, and reads back the newest. Three insert adapters share bindRow and differ only in
 * conflict policy: REPLACE for insert, ABORT for insertAll, IGNORE for insertIgnore; delete and
 * update match on keyword alone. limitData and deleteAll use SharedSQLiteStatements that are
 * acquired, bound, executed inside a transaction and released in an outer finally. Reads take a
 * pooled query, map each cursor row, and close the cursor and release the query in finally. The
 * SQL mixes SearchHistoryData with searchhistorydata and userId with userid; SQLite matches
 * identifiers without regard to case, so both spellings name the same table and column.
 */
package io.drasavia.utils.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.drasavia.utils.database.entity.SearchHistoryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for SearchHistoryData (kept by hand in the form Room generates). keyword is the key, so
 * insert (REPLACE) moves a repeated keyword to its new time.
 */
public final class SearchHistoryDataDao_Impl implements SearchHistoryDataDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<SearchHistoryData> __insertionAdapterOfSearchHistoryData;
    /**
     * ABORT: a keyword already stored makes insertAll throw, and every row of that call is rolled
     * back with it.
     */
    private final EntityInsertionAdapter<SearchHistoryData> __insertionAdapterOfSearchHistoryData_1;
    /**
     * IGNORE: an existing keyword keeps its old userid and time, and insertIgnore returns -1 for
     * it.
     */
    private final EntityInsertionAdapter<SearchHistoryData> __insertionAdapterOfSearchHistoryData_2;
    private final EntityDeletionOrUpdateAdapter<SearchHistoryData> __deletionAdapterOfSearchHistoryData;
    private final EntityDeletionOrUpdateAdapter<SearchHistoryData> __updateAdapterOfSearchHistoryData;
    /**
     * A SharedSQLiteStatement compiles its SQL once and lends the same statement out; every
     * acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfLimitData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchHistoryDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistoryData = new EntityInsertionAdapter<SearchHistoryData>(__db) {
            @Override
            public String createQuery() {
                // The conflict is on keyword alone, so a keyword saved again by any user replaces
                // the whole row, taking that user's userid and the new time.
                return "INSERT OR REPLACE INTO `SearchHistoryData` (`keyword`,`userid`,`time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistoryData value) {
                bindRow(statement, value);
            }
        };
        this.__insertionAdapterOfSearchHistoryData_1 = new EntityInsertionAdapter<SearchHistoryData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `SearchHistoryData` (`keyword`,`userid`,`time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistoryData value) {
                bindRow(statement, value);
            }
        };
        this.__insertionAdapterOfSearchHistoryData_2 = new EntityInsertionAdapter<SearchHistoryData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `SearchHistoryData` (`keyword`,`userid`,`time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistoryData value) {
                bindRow(statement, value);
            }
        };
        this.__deletionAdapterOfSearchHistoryData = new EntityDeletionOrUpdateAdapter<SearchHistoryData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `SearchHistoryData` WHERE `keyword` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistoryData value) {
                // Only keyword is bound; userid plays no part in which row goes.
                statement.bindString(1, value.getKeyword());
            }
        };
        this.__updateAdapterOfSearchHistoryData = new EntityDeletionOrUpdateAdapter<SearchHistoryData>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `SearchHistoryData` SET `keyword` = ?,`userid` = ?,`time` = ? WHERE `keyword` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistoryData value) {
                bindRow(statement, value);
                // Slot 4 repeats the keyword in slot 1, so the row found is the one being written
                // and only userid and time change; an absent keyword updates nothing.
                statement.bindString(4, value.getKeyword());
            }
        };
        this.__preparedStmtOfLimitData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keeps the count newest rows by time across all users and deletes the rest: 15
                // rows with count 10 lose the 5 oldest. count 0 makes the subquery empty and
                // removes every row, a negative count means no limit in SQLite and removes
                // nothing, and rows tied on time at the cut are kept or dropped in no set order.
                return "DELETE FROM searchhistorydata WHERE keyword NOT IN (SELECT keyword FROM searchhistorydata order by time desc LIMIT ?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears the table for every user, not just one.
                return "DELETE from searchhistorydata";
            }
        };
    }

    private static void bindRow(SupportSQLiteStatement statement, SearchHistoryData value) {
        statement.bindString(1, value.getKeyword());
        statement.bindString(2, value.getUserId());
        statement.bindLong(3, value.getTime());
    }

    @Override
    public void insert(final SearchHistoryData searchHistoryData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // REPLACE deletes the row holding the same keyword and then inserts the new one.
            __insertionAdapterOfSearchHistoryData.insert(searchHistoryData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final SearchHistoryData... searchHistoryData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSearchHistoryData_1.insert(searchHistoryData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertIgnore(final SearchHistoryData searchHistoryData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfSearchHistoryData_2.insertAndReturnId(searchHistoryData);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final SearchHistoryData searchHistoryData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfSearchHistoryData.handle(searchHistoryData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final SearchHistoryData searchHistoryData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfSearchHistoryData.handle(searchHistoryData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertOrUpdate(final SearchHistoryData searchHistoryData) {
        __db.beginTransaction();
        try {
            SearchHistoryDataDao.DefaultImpls.insertOrUpdate(this, searchHistoryData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void limitData(final int count) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the try, and the outer finally returns it to
        // the shared slot even when beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfLimitData.acquire();
        _stmt.bindLong(1, count);
        try {
            __db.beginTransaction();
            try {
                // The deleted-row count is not passed back.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfLimitData.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
    public List<String> getSearchHistory(final String userId) {
        // The 10 newest keywords of this user; fewer rows give a shorter list, and none gives an
        // empty one.
        final String _sql = "SELECT keyword FROM SearchHistoryData WHERE userId = ? order by time desc LIMIT 10";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL keyword comes back as a null element rather than throwing.
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SearchHistoryData> getAll() {
        // Every user's rows, in no set order.
        final String _sql = "SELECT * FROM searchHistoryData";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once before the loop; a missing column throws before
            // any row is read.
            final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final List<SearchHistoryData> _result = new ArrayList<SearchHistoryData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // time is read with getLong to match bindLong in bindRow; keyword and userid use
                // getString without a NULL check.
                _result.add(new SearchHistoryData(_cursor.getString(_cursorIndexOfKeyword),
                        _cursor.getString(_cursorIndexOfUserId), _cursor.getLong(_cursorIndexOfTime)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty: this DAO declares no type converters for Room to supply.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

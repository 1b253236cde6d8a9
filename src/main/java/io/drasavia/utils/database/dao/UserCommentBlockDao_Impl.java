/*
 * Records which commenters a user has blocked, and lists or clears them per user. Inserts go
 * through an OR IGNORE adapter, so a row that breaks a uniqueness constraint is skipped instead of
 * throwing; delete runs a shared statement inside a transaction and reports how many rows it
 * removed; select reads blockUserId values through a pooled query, closing the cursor and
 * releasing the query in finally.
 */
package io.drasavia.utils.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.drasavia.utils.database.entity.UserCommentBlockData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for UserCommentBlockData, the commenters a user has blocked (kept by hand in the form
 * Room generates).
 */
public final class UserCommentBlockDao_Impl implements UserCommentBlockDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<UserCommentBlockData> __insertionAdapterOfUserCommentBlockData;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public UserCommentBlockDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserCommentBlockData = new EntityInsertionAdapter<UserCommentBlockData>(__db) {
            @Override
            public String createQuery() {
                // language is stored, but neither select nor delete filters on it, so a user's
                // blocks in every language are listed and cleared together.
                return "INSERT OR IGNORE INTO `UserCommentBlockData` (`userId`,`blockUserId`,`language`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserCommentBlockData value) {
                statement.bindString(1, value.getUserId());
                statement.bindString(2, value.getBlockUserId());
                statement.bindString(3, value.getLanguage());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM UserCommentBlockData WHERE userId = ?";
            }
        };
    }

    @Override
    public void insert(final UserCommentBlockData userBlockData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insert reports nothing back, so a caller cannot tell whether the row was added or
            // ignored.
            __insertionAdapterOfUserCommentBlockData.insert(userBlockData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final String userId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindString(1, userId);
        try {
            __db.beginTransaction();
            try {
                // Rows removed for this user, 0 when they had none; the value is taken before
                // endTransaction, and the outer finally still releases the statement.
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public List<String> select(final String userId) {
        // No ORDER BY: blocked ids come back in no set order, and a user with none gets an empty
        // list.
        final String _sql = "SELECT blockUserId FROM UserCommentBlockData WHERE userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, userId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL blockUserId becomes a null element rather than an exception.
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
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

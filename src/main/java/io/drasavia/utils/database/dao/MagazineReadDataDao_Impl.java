/*
 * Saves and reads how far a user got in a piece of content, one MagazineReadData row per user,
 * content type, content id and language. The constructor builds four adapters over the shared
 * RoomDatabase, each pairing an SQL text with a binder, and bindRow and bindKey keep every adapter
 * filling placeholders in the same column order. Each write first checks that no suspending
 * transaction is open, then runs its adapter between beginTransaction and endTransaction, marking
 * success only once the adapter has returned. Reads take a pooled RoomSQLiteQuery, walk the
 * cursor, and close the cursor and release the query in finally. insertOrUpdate hands its work to
 * the interface's default body inside one outer transaction.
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

import io.drasavia.utils.database.entity.MagazineReadData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for MagazineReadData (kept by hand in the form Room generates). Every write runs in its
 * own transaction, so a throw rolls that write back.
 */
public final class MagazineReadDataDao_Impl implements MagazineReadDataDao {
    private final RoomDatabase __db;
    /**
     * OR ABORT adapter behind insertAll: a key already present makes the insert throw, so
     * setTransactionSuccessful is skipped and the earlier rows of that same call are discarded
     * with it.
     */
    private final EntityInsertionAdapter<MagazineReadData> __insertionAdapterOfMagazineReadData;
    private final EntityInsertionAdapter<MagazineReadData> __insertionAdapterOfMagazineReadData_1;
    /**
     * Delete and update match on userId, contentType, contentId and language only, so chapterId
     * and page never pick a row; two objects differing just in chapter or page target the same
     * row.
     */
    private final EntityDeletionOrUpdateAdapter<MagazineReadData> __deletionAdapterOfMagazineReadData;
    private final EntityDeletionOrUpdateAdapter<MagazineReadData> __updateAdapterOfMagazineReadData;

    public MagazineReadDataDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMagazineReadData = new EntityInsertionAdapter<MagazineReadData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `MagazineReadData` (`userId`,`contentType`,`contentId`,`language`,`chapterId`,`page`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MagazineReadData value) {
                bindRow(statement, value);
            }
        };
        // OR IGNORE: an existing key is skipped and insertAndReturnId gives -1.
        this.__insertionAdapterOfMagazineReadData_1 = new EntityInsertionAdapter<MagazineReadData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `MagazineReadData` (`userId`,`contentType`,`contentId`,`language`,`chapterId`,`page`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MagazineReadData value) {
                bindRow(statement, value);
            }
        };
        this.__deletionAdapterOfMagazineReadData = new EntityDeletionOrUpdateAdapter<MagazineReadData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MagazineReadData` WHERE `userId` = ? AND `contentType` = ? AND `contentId` = ? AND `language` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MagazineReadData value) {
                bindKey(statement, 1, value);
            }
        };
        // SET takes indices 1-6 and WHERE 7-10, from the same object.
        this.__updateAdapterOfMagazineReadData = new EntityDeletionOrUpdateAdapter<MagazineReadData>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `MagazineReadData` SET `userId` = ?,`contentType` = ?,`contentId` = ?,`language` = ?,`chapterId` = ?,`page` = ? WHERE `userId` = ? AND `contentType` = ? AND `contentId` = ? AND `language` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MagazineReadData value) {
                bindRow(statement, value);
                // Since SET and WHERE come from one object, the key columns are rewritten with
                // their own values and only chapterId and page really change; an object whose key
                // has no row updates nothing.
                bindKey(statement, 7, value);
            }
        };
    }

    /**
     * Fills slots 1 to 6 in the column order shared by the INSERT list and the UPDATE SET list;
     * the numeric fields go through bindLong.
     */
    private static void bindRow(SupportSQLiteStatement statement, MagazineReadData value) {
        statement.bindString(1, value.getUserId());
        statement.bindString(2, value.getContentType());
        statement.bindLong(3, value.getContentId());
        statement.bindString(4, value.getLanguage());
        statement.bindLong(5, value.getChapterId());
        statement.bindLong(6, value.getPage());
    }

    /**
     * Binds the four matching fields from slot first onward, in the order of the WHERE clauses;
     * first is 1 for delete and 7 for update, so one helper serves a statement with or without a
     * SET part in front.
     */
    private static void bindKey(SupportSQLiteStatement statement, int first, MagazineReadData value) {
        statement.bindString(first, value.getUserId());
        statement.bindString(first + 1, value.getContentType());
        statement.bindLong(first + 2, value.getContentId());
        statement.bindString(first + 3, value.getLanguage());
    }

    @Override
    public void insertAll(final MagazineReadData... magazineReadData) {
        // Room's check that this blocking call is not made while a suspending transaction is open
        // on the database.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each element is bound and run on the one compiled statement; an empty array writes
            // nothing and commits an empty transaction.
            __insertionAdapterOfMagazineReadData.insert(magazineReadData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertIgnore(final MagazineReadData magazineReadData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfMagazineReadData_1.insertAndReturnId(magazineReadData);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final MagazineReadData magazineReadData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of removed rows that handle returns is dropped, so a missing row is not an
            // error to the caller.
            __deletionAdapterOfMagazineReadData.handle(magazineReadData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final MagazineReadData magazineReadData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfMagazineReadData.handle(magazineReadData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertOrUpdate(final MagazineReadData magazineReadData) {
        // The default body's insert and update commit or roll back together.
        __db.beginTransaction();
        try {
            MagazineReadDataDao.DefaultImpls.insertOrUpdate(this, magazineReadData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<MagazineReadData> getAll() {
        final String _sql = "SELECT * FROM MagazineReadData";
        // A pooled query with no arguments; it must go back through release in finally so the pool
        // can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once before the loop; a missing column throws before
            // any row is read.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
            final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
            // Sized to the row count; an empty table gives an empty list, never null.
            final List<MagazineReadData> _result = new ArrayList<MagazineReadData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Values reach the constructor in table column order, with contentId, chapterId
                // and page read back through getInt.
                _result.add(new MagazineReadData(_cursor.getString(_cursorIndexOfUserId),
                        _cursor.getString(_cursorIndexOfContentType), _cursor.getInt(_cursorIndexOfContentId),
                        _cursor.getString(_cursorIndexOfLanguage), _cursor.getInt(_cursorIndexOfChapterId),
                        _cursor.getInt(_cursorIndexOfPage)));
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, on the return path and
            // on a throw alike.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public float selectPage(final String userId, final String contentType, final int contentId,
                            final int chapterId, final String language) {
        // chapterId must match too, though it is not one of the four columns delete and update
        // match on: with a saved row at chapter 3, page 12, asking for chapter 4 finds no row and
        // yields 0.
        final String _sql = "SELECT page FROM MagazineReadData WHERE userId = ? AND contentType = ? AND contentId = ? AND chapterId = ? AND language = ?";
        // Placeholders run contentId, then chapterId, then language, unlike the table's column
        // order, so the bind indices below follow the WHERE clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        _statement.bindString(1, userId);
        _statement.bindString(2, contentType);
        _statement.bindLong(3, contentId);
        _statement.bindLong(4, chapterId);
        _statement.bindString(5, language);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // No saved row reads as page 0.
            return _cursor.moveToFirst() ? _cursor.getFloat(0) : 0.0F;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Room reads this list for type converters the DAO needs; empty means none.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

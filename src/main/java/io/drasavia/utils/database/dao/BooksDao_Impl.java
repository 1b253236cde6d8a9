/*
 * Writes to BOOKS run inside a transaction: insertBook goes through a REPLACE insertion adapter,
 * while deleteBook and saveProgression bind a reusable shared statement and pass it to execute.
 * execute commits the change and hands the statement back. The three reads map rows through
 * readBooks. getAllBooks runs its query on Room's executor and feeds a LiveData, and the other two
 * reads block the calling thread.
 */
package io.drasavia.utils.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.drasavia.utils.database.entity.Book;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the BOOKS table, the downloaded EPUB chapters and their reading progression (kept
 * by hand in the form Room generates).
 */
public final class BooksDao_Impl implements BooksDao {
    /**
     * The database that every statement and transaction here runs on.
     */
    private final RoomDatabase __db;
    /**
     * Reused by each insertBook call. A row that conflicts on a key or unique constraint is
     * deleted and the new one written in its place.
     */
    private final EntityInsertionAdapter<Book> __insertionAdapterOfBook;
    /**
     * Shared statements are compiled once and handed out by acquire, and each acquire needs a
     * matching release, which execute does.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBook;
    private final SharedSQLiteStatement __preparedStmtOfSaveProgression;

    public BooksDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `BOOKS` (`contentId`,`chapterId`,`CREATION_DATE`,`HREF`,`TITLE`,`AUTHOR`,`IDENTIFIER`,`PROGRESSION`,`EXTENSION`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Book value) {
                // Parameters 1 to 9 follow the column list of the INSERT in order. href, title,
                // identifier and ext are bound with bindString without a null check, so they must
                // not be null.
                statement.bindLong(1, value.getContentId());
                statement.bindLong(2, value.getChapterId());
                // A null creation is stored as NULL; the column default applies only when the
                // column is left out.
                if (value.getCreation() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getCreation());
                }
                statement.bindString(4, value.getHref());
                statement.bindString(5, value.getTitle());
                if (value.getAuthor() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getAuthor());
                }
                statement.bindString(7, value.getIdentifier());
                if (value.getProgression() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getProgression());
                }
                statement.bindString(9, value.getExt());
            }
        };
        this.__preparedStmtOfDeleteBook = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Column names match in any case in SQLite, so CONTENTID finds contentId, and a
                // pair with no row deletes nothing without an error.
                return "DELETE FROM BOOKS WHERE CONTENTID = ? AND CHAPTERID = ?";
            }
        };
        this.__preparedStmtOfSaveProgression = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only PROGRESSION changes, and when no row has the pair nothing is written and no
                // row is created.
                return "UPDATE BOOKS SET PROGRESSION = ? WHERE CONTENTID = ? AND CHAPTERID = ?";
            }
        };
    }

    @Override
    public long insertBook(final Book book) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id of the row just written, which is also the case when it replaced
            // an older one.
            long _result = __insertionAdapterOfBook.insertAndReturnId(book);
            // Without this mark, endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs an already bound UPDATE or DELETE in its own transaction. The finally gives the
     * statement back to its SharedSQLiteStatement even when execution throws, so the next acquire
     * can reuse it.
     */
    private void execute(final SharedSQLiteStatement shared, final SupportSQLiteStatement _stmt) {
        try {
            __db.beginTransaction();
            try {
                // The changed-row count is dropped, so callers can't tell whether any row matched.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            shared.release(_stmt);
        }
    }

    @Override
    public void deleteBook(final int contentId, final int chapterId) {
        __db.assertNotSuspendingTransaction();
        // Binding must finish before execute, since execute releases the statement once it has
        // run.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBook.acquire();
        _stmt.bindLong(1, contentId);
        _stmt.bindLong(2, chapterId);
        execute(__preparedStmtOfDeleteBook, _stmt);
    }

    @Override
    public void saveProgression(final String locator, final int contentId, final int chapterId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfSaveProgression.acquire();
        // locator is bound with bindString and so must not be null.
        _stmt.bindString(1, locator);
        _stmt.bindLong(2, contentId);
        _stmt.bindLong(3, chapterId);
        execute(__preparedStmtOfSaveProgression, _stmt);
    }

    /**
     * Reads every remaining row of a SELECT * over BOOKS into a list, looking each column up by
     * name so column order doesn't matter. A missing column throws, and an empty cursor gives an
     * empty list.
     */
    private static List<Book> readBooks(final Cursor _cursor) {
        final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
        final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
        final int _cursorIndexOfCreation = CursorUtil.getColumnIndexOrThrow(_cursor, "CREATION_DATE");
        final int _cursorIndexOfHref = CursorUtil.getColumnIndexOrThrow(_cursor, "HREF");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
        final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "AUTHOR");
        final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "IDENTIFIER");
        final int _cursorIndexOfProgression = CursorUtil.getColumnIndexOrThrow(_cursor, "PROGRESSION");
        final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "EXTENSION");
        final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            // Nullable columns (creation, author, progression) are first tested with isNull so
            // NULL stays null, where getLong alone would give 0.
            _result.add(new Book(_cursor.getInt(_cursorIndexOfContentId), _cursor.getInt(_cursorIndexOfChapterId),
                    _cursor.isNull(_cursorIndexOfCreation) ? null : _cursor.getLong(_cursorIndexOfCreation),
                    _cursor.getString(_cursorIndexOfHref), _cursor.getString(_cursorIndexOfTitle),
                    _cursor.isNull(_cursorIndexOfAuthor) ? null : _cursor.getString(_cursorIndexOfAuthor),
                    _cursor.getString(_cursorIndexOfIdentifier),
                    _cursor.isNull(_cursorIndexOfProgression) ? null : _cursor.getString(_cursorIndexOfProgression),
                    _cursor.getString(_cursorIndexOfExt)));
        }
        return _result;
    }

    @Override
    public LiveData<List<Book>> getAllBooks() {
        // SQLite sorts NULL below any value, so with desc the books with no creation date come
        // last.
        final String _sql = "SELECT * FROM BOOKS ORDER BY CREATION_DATE desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs again whenever BOOKS changes while the LiveData is observed.
        return __db.getInvalidationTracker().createLiveData(new String[] {"BOOKS"}, false, new Callable<List<Book>>() {
            @Override
            public List<Book> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return readBooks(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is given back to Room's pool only when this callable is
                // garbage-collected, because the LiveData may run it many times.
                _statement.release();
            }
        });
    }

    @Override
    public List<Book> getAllBooksTest() {
        // Same query as getAllBooks, but it runs once on the calling thread and the statement is
        // released right after.
        final String _sql = "SELECT * FROM BOOKS ORDER BY CREATION_DATE desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return readBooks(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Book getBook(final int contentId, final int chapterId) {
        final String _sql = "SELECT * FROM BOOKS WHERE CONTENTID = ? AND CHAPTERID = ?";
        // 2 is the number of placeholders to bind.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, contentId);
        _statement.bindLong(2, chapterId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // No such book gives null, although the declared type is non-null.
            final List<Book> _books = readBooks(_cursor);
            // When several rows match, only the first one read is returned.
            return _books.isEmpty() ? null : _books.get(0);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * BOOKS needs no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

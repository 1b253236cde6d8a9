/*
 * Records and removes the expiry of an EPUB file, keyed by its path. insert writes through a
 * REPLACE adapter inside a transaction, so writing a path that conflicts on a key overwrites the
 * stored expiry. delete binds the path into a shared statement, runs it in a transaction and
 * releases the statement in a finally.
 */
package io.drasavia.utils.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.drasavia.utils.database.entity.EpubFileInfoData;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for EpubFileInfoData, the expiry of each downloaded EPUB file (kept by hand in the form
 * Room generates).
 */
public final class EpubFileInfoDao_Impl implements EpubFileInfoDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<EpubFileInfoData> __insertionAdapterOfEpubFileInfoData;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public EpubFileInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEpubFileInfoData = new EntityInsertionAdapter<EpubFileInfoData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `EpubFileInfoData` (`pathFile`,`expirationTimeMillis`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EpubFileInfoData value) {
                // pathFile is bound with bindString and must not be null, and the expiry is stored
                // as a long.
                statement.bindString(1, value.getPathFile());
                statement.bindLong(2, value.getExpirationTimeMillis());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM EpubFileInfoData WHERE pathFile = ?";
            }
        };
    }

    @Override
    public void insert(final EpubFileInfoData epubInfoItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfEpubFileInfoData.insert(epubInfoItem);
            // Without this mark, endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final String pathFile) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        // The path must match exactly, and a path with no row deletes nothing.
        _stmt.bindString(1, pathFile);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Released even when the delete throws, so the next delete can acquire it again.
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

/*
 * Keeps a local SQLite log of purchases in the purchaseLog table of mobill.db. The helper's
 * onCreate and onUpgrade only log, so the table exists only after createTable runs. loadRecords
 * rebuilds Purchase objects from the stored receipt and signature text and pairs each with its
 * payment sequence. insertRecord and deleteRecord add and remove rows by that sequence, and
 * dropDatabase removes the table and the file. Failures come back as null, false or -1 instead of
 * as thrown exceptions.
 */
package com.cynovio.android.iap.google.legacy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LegacyPurchaseDatabase extends SQLiteOpenHelper {
    private static final String TAG = "LegacyGoogleDatabase";

    private static final String DATABASE_NAME = "mobill.db";
    private static final String TABLE_NAME = "purchaseLog";
    private static final int DATABASE_VERSION = 3;

    private static final String COLUMN_PRIMARY_KEY = "primarykey";
    private static final String COLUMN_PAYMENT_SEQ = "paymentseq";
    private static final String COLUMN_RECEIPT = "receipt";
    private static final String COLUMN_SIGNATURE = "signature";
    private static final String COLUMN_MARKET_ITEM_ID = "marketitemid";
    private static final String COLUMN_USER_IDENTIFIER = "useridentifier";
    private static final String COLUMN_MARKET_TYPE = "markettype";
    private static final String COLUMN_STATUS = "status";
    private static final String COLUMN_PURCHASE_TIME = "purchasetime";

    /**
     * Used by loadRecords to locate the database file; dropDatabase uses its own context argument
     * instead.
     */
    private final Context context;

    public LegacyPurchaseDatabase(@NonNull Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    private void logInfo(@NonNull String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Can run on every start, since "if not exists" leaves an existing table and its rows
     * untouched; returns false when no writable database is available or the statement fails.
     */
    public boolean createTable() {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists ");
        sb.append(TABLE_NAME);
        sb.append(" ( ");
        sb.append(COLUMN_PRIMARY_KEY);
        // Nothing here reads this key. Rows are found by paymentseq, which has no unique
        // constraint, so one deleteRecord call removes every row sharing a sequence.
        sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append(COLUMN_PAYMENT_SEQ);
        sb.append(" varchar, ");

        sb.append(COLUMN_RECEIPT);
        sb.append(" varchar, ");

        sb.append(COLUMN_SIGNATURE);
        sb.append(" varchar, ");

        sb.append(COLUMN_MARKET_ITEM_ID);
        sb.append(" varchar, ");

        sb.append(COLUMN_USER_IDENTIFIER);
        sb.append(" varchar, ");

        sb.append(COLUMN_MARKET_TYPE);
        sb.append(" varchar, ");

        sb.append(COLUMN_STATUS);
        sb.append(" varchar, ");

        sb.append(COLUMN_PURCHASE_TIME);
        // Declared INTEGER, though insertRecord passes the time as a string; SQLite integer
        // affinity stores numeric text such as "12345" as the integer 12345.
        sb.append(" INTEGER);");

        String query = sb.toString();

        logDebug("QUERY=" + query);
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db == null) {
                return false;
            }
            db.execSQL(query);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Nullable
    public List<PurchaseRecord> loadRecords() {
        // Checking the file first keeps getReadableDatabase from creating an empty database just
        // to read it. Null therefore means there is no file, while an existing file with no usable
        // rows gives an empty list.
        File file = context.getDatabasePath(DATABASE_NAME);
        if (file == null || !file.exists()) {
            Log.d(TAG, "Database file not exists.");
            return null;
        }
        String query = "SELECT * FROM " + TABLE_NAME;
        logDebug("QUERY=" + query);

        List<PurchaseRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (db == null) {
                return null;
            }
            // If the table was never created, this throws SQLiteException, which is caught below,
            // and the empty list is returned.
            cursor = db.rawQuery(query, null);
            if (cursor == null) {
                return null;
            }

            while (cursor.moveToNext()) {
                try {
                    int receiptColumnIndex = cursor.getColumnIndex(COLUMN_RECEIPT);
                    int paymentSeqColumnIndex = cursor.getColumnIndex(COLUMN_PAYMENT_SEQ);
                    int signatureColumnIndex = cursor.getColumnIndex(COLUMN_SIGNATURE);

                    // getColumnIndex gives -1 for an absent column, and such rows are skipped
                    // instead of failing the whole load.
                    if (receiptColumnIndex == -1 || paymentSeqColumnIndex == -1 || signatureColumnIndex == -1) {
                        continue;
                    }

                    final String paymentSeq = cursor.getString(paymentSeqColumnIndex);
                    final String receipt = cursor.getString(receiptColumnIndex);
                    final String signature = cursor.getString(signatureColumnIndex);

                    // Rows with a null or empty sequence, receipt or signature are skipped.
                    if (TextUtils.isEmpty(paymentSeq) || TextUtils.isEmpty(receipt) || TextUtils.isEmpty(signature)) {
                        continue;
                    }

                    // The Purchase constructor parses the receipt as JSON; a JSONException drops
                    // only this row and the loop goes on.
                    Purchase purchase = new Purchase(receipt, signature);

                    PurchaseRecord r = new PurchaseRecord(paymentSeq, purchase);
                    records.add(r);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (SQLiteException e) {
            // An error partway through the scan returns the records collected so far, not null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return records;
    }

    /**
     * Table creation is left to createTable, so a freshly created file has no purchaseLog table
     * yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        logInfo("[LegacyGoogleDatabase] onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logInfo("[LegacyGoogleDatabase] onUpgrade(" + oldVersion + ", " + newVersion + ")");
    }

    public long insertRecord(@NonNull String paymentSeq, @NonNull String receipt, @NonNull String signature,
                             @NonNull String marketItemId, @NonNull String userId, @NonNull String marketType,
                             @NonNull String status, @NonNull String timestamp) {
        // Stays -1 on any failure: no database, a failed insert, or any exception.
        long id = -1L;

        ContentValues values = new ContentValues();
        values.put(COLUMN_PAYMENT_SEQ, paymentSeq);
        values.put(COLUMN_RECEIPT, receipt);
        values.put(COLUMN_SIGNATURE, signature);
        values.put(COLUMN_MARKET_ITEM_ID, marketItemId);
        values.put(COLUMN_USER_IDENTIFIER, userId);
        values.put(COLUMN_MARKET_TYPE, marketType);
        values.put(COLUMN_STATUS, status);
        values.put(COLUMN_PURCHASE_TIME, timestamp);

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            if (db == null) {
                return id;
            }
            // Unless setTransactionSuccessful is reached, endTransaction in the finally block
            // rolls back, so a throwing insert leaves nothing behind.
            db.beginTransaction();
            // On success this is the new row id, the AUTOINCREMENT primary key.
            id = db.insertOrThrow(TABLE_NAME, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return id;
    }

    public boolean deleteRecord(@NonNull String paymentSeq) {
        // This string is built only for the debug log; the delete that actually runs is the
        // parameterized statement below.
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ");
        sb.append(TABLE_NAME);
        sb.append(" WHERE ");
        sb.append(COLUMN_PAYMENT_SEQ);
        sb.append("=\"");
        sb.append(paymentSeq);
        sb.append("\"");

        String query = sb.toString();
        logDebug("QUERY=" + query);

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            if (db == null) {
                return false;
            }
            db.beginTransaction();
            // The payment sequence is bound as an argument rather than spliced into the SQL.
            db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_PAYMENT_SEQ + "=?", new Object[]{paymentSeq});
            // Returning inside try still runs finally, whose endTransaction commits because the
            // transaction was marked successful. True is returned even when no row matched.
            db.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
        return false;
    }

    private void logDebug(@NonNull String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Drops the table, then deletes the whole database file through the given context. The result
     * of deleteDatabase is not checked, so true only means the drop statement ran.
     */
    public boolean dropDatabase(@NonNull Context context) {
        String query = "DROP TABLE IF EXISTS " + TABLE_NAME;

        logDebug("QUERY=" + query);
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db == null) {
                return false;
            }
            db.execSQL(query);

            context.deleteDatabase(DATABASE_NAME);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Pairs a rebuilt Purchase with the payment sequence stored beside it, the value deleteRecord
     * takes to remove that row.
     */
    public static class PurchaseRecord {
        @NonNull
        private final String paymentSeq;
        @NonNull
        private final Purchase purchase;

        public PurchaseRecord(@NonNull String paymentSeq, @NonNull Purchase purchase) {
            this.paymentSeq = paymentSeq;
            this.purchase = purchase;
        }

        @NonNull
        public String getPaymentSeq() {
            return paymentSeq;
        }

        @NonNull
        public Purchase getPurchase() {
            return purchase;
        }
    }

}

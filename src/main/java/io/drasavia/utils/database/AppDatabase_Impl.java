/*
 * Implements the Room database as a SQLite open helper whose callback creates, drops and validates
 * ten tables at schema version 9. It also sets up change tracking for those tables, deletes all
 * their rows on request, and hands out one lazily created DAO per access method. RoomOpenHelper
 * drives the delegate: createAllTables and onCreate for a new file, migrations between
 * onPreMigrate and onPostMigrate for an older one, onValidateSchema to compare live tables with
 * the expected shape, and onOpen last. Each DAO implementation receives this object, so all of
 * them share its connection, transactions and invalidation tracker. The table list is repeated in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so changing a table means changing all five together with the identity hash.
 */
package io.drasavia.utils.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.drasavia.utils.database.dao.BooksDao;
import io.drasavia.utils.database.dao.BooksDao_Impl;
import io.drasavia.utils.database.dao.ComicReadDataDao;
import io.drasavia.utils.database.dao.ComicReadDataDao_Impl;
import io.drasavia.utils.database.dao.CommentTemporarilySavedDataDao;
import io.drasavia.utils.database.dao.CommentTemporarilySavedDataDao_Impl;
import io.drasavia.utils.database.dao.EpubFileInfoDao;
import io.drasavia.utils.database.dao.EpubFileInfoDao_Impl;
import io.drasavia.utils.database.dao.LibraryUpdateDao;
import io.drasavia.utils.database.dao.LibraryUpdateDao_Impl;
import io.drasavia.utils.database.dao.MagazineReadDataDao;
import io.drasavia.utils.database.dao.MagazineReadDataDao_Impl;
import io.drasavia.utils.database.dao.SearchHistoryDataDao;
import io.drasavia.utils.database.dao.SearchHistoryDataDao_Impl;
import io.drasavia.utils.database.dao.UpdateLibraryUpdateDao;
import io.drasavia.utils.database.dao.UpdateLibraryUpdateDao_Impl;
import io.drasavia.utils.database.dao.UserCommentBlockDao;
import io.drasavia.utils.database.dao.UserCommentBlockDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO is cached in a volatile field, and its getter below fills it at most once. Volatile
  // lets the unlocked fast-path read see a fully constructed instance that another thread
  // published inside the synchronized block.
  private volatile ComicReadDataDao _comicReadDataDao;

  private volatile MagazineReadDataDao _magazineReadDataDao;

  private volatile SearchHistoryDataDao _searchHistoryDataDao;

  private volatile LibraryUpdateDao _libraryUpdateDao;

  private volatile UpdateLibraryUpdateDao _updateLibraryUpdateDao;

  private volatile EpubFileInfoDao _epubFileInfoDao;

  private volatile CommentTemporarilySavedDataDao _commentTemporarilySavedDataDao;

  private volatile BooksDao _booksDao;

  private volatile UserCommentBlockDao _userCommentBlockDao;

  // Builds the helper but does not open the database; the callback below runs only when a readable
  // or writable database is first requested.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 9 passed to the delegate is the schema version that RoomOpenHelper compares with the
    // file's stored version to choose between create, migrate or open. The two strings after the
    // delegate are the identity hash and the legacy hash it checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs only when RoomOpenHelper decides the file needs its schema built; IF NOT EXISTS
        // keeps a statement from failing if a table with that name is already there. The composite
        // keys matter here: a second row with the same userId, comicId, chapterId and language
        // conflicts with the first one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ComicReadData` (`userId` TEXT NOT NULL, `comicId` INTEGER NOT NULL, `language` TEXT NOT NULL, `chapterId` INTEGER NOT NULL, `scrollPosition` REAL NOT NULL, PRIMARY KEY(`userId`, `comicId`, `chapterId`, `language`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MagazineReadData` (`userId` TEXT NOT NULL, `contentType` TEXT NOT NULL, `contentId` INTEGER NOT NULL, `language` TEXT NOT NULL, `chapterId` INTEGER NOT NULL, `page` INTEGER NOT NULL, PRIMARY KEY(`userId`, `contentType`, `contentId`, `language`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistoryData` (`keyword` TEXT NOT NULL, `userid` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LibraryData` (`userId` TEXT NOT NULL, `comicId` INTEGER NOT NULL, `language` TEXT NOT NULL, `title` TEXT NOT NULL, `lastChapterPublishedAt` INTEGER NOT NULL, PRIMARY KEY(`userId`, `comicId`, `language`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UpdateLibraryData` (`userId` TEXT NOT NULL, `contentType` TEXT NOT NULL, `contentId` INTEGER NOT NULL, `language` TEXT NOT NULL, `title` TEXT NOT NULL, `lastChapterPublishedAt` INTEGER NOT NULL, PRIMARY KEY(`userId`, `contentType`, `contentId`, `language`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EpubFileInfoData` (`pathFile` TEXT NOT NULL, `expirationTimeMillis` INTEGER NOT NULL, PRIMARY KEY(`pathFile`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CommentTemporarilySavedData` (`userId` TEXT NOT NULL, `contentType` TEXT NOT NULL, `contentId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `language` TEXT NOT NULL, `comment` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`userId`, `contentType`, `contentId`, `chapterId`, `language`))");
        // CREATION_DATE is the only column here with a SQL default; an insert that leaves it out
        // gets SQLite's CURRENT_TIMESTAMP. AUTHOR and PROGRESSION are the only nullable columns in
        // this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BOOKS` (`contentId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `CREATION_DATE` INTEGER DEFAULT CURRENT_TIMESTAMP, `HREF` TEXT NOT NULL, `TITLE` TEXT NOT NULL, `AUTHOR` TEXT, `IDENTIFIER` TEXT NOT NULL, `PROGRESSION` TEXT, `EXTENSION` TEXT NOT NULL, PRIMARY KEY(`contentId`, `chapterId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserCommentBlockData` (`userId` TEXT NOT NULL, `blockUserId` TEXT NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`userId`, `blockUserId`, `language`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserReadCountData` (`userId` TEXT NOT NULL, `comicId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`userId`, `comicId`, `chapterId`, `language`))");
        // room_master_table holds the schema identity, which RoomOpenHelper reads on later opens
        // to detect a schema that no longer matches this class.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string passed as the identity hash at the end of the
        // delegate. If the two differ, later opens would treat the stored schema as foreign.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b0902c75caa1ca9924a033847ab7ad71')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used for destructive rebuilds. It must name every table that createAllTables creates;
        // otherwise a stale table would survive and the following IF NOT EXISTS create would keep
        // its old shape.
        db.execSQL("DROP TABLE IF EXISTS `ComicReadData`");
        db.execSQL("DROP TABLE IF EXISTS `MagazineReadData`");
        db.execSQL("DROP TABLE IF EXISTS `SearchHistoryData`");
        db.execSQL("DROP TABLE IF EXISTS `LibraryData`");
        db.execSQL("DROP TABLE IF EXISTS `UpdateLibraryData`");
        db.execSQL("DROP TABLE IF EXISTS `EpubFileInfoData`");
        db.execSQL("DROP TABLE IF EXISTS `CommentTemporarilySavedData`");
        db.execSQL("DROP TABLE IF EXISTS `BOOKS`");
        db.execSQL("DROP TABLE IF EXISTS `UserCommentBlockData`");
        db.execSQL("DROP TABLE IF EXISTS `UserReadCountData`");
        // mCallbacks is null when no callbacks were registered, so each loop checks it first. The
        // registered callbacks run in list order after all tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after the tables exist, so registered callbacks can seed rows with the final schema
        // in place.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Records the live connection before anything else, so the base class and the DAOs use
        // this opened database.
        mDatabase = db;
        // Starts change tracking on this connection before user callbacks run, so writes made from
        // those callbacks are also observed.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers before migration steps run, so those steps can
        // alter tables without old triggers firing.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing has to be restored after migrations in this schema, so the hook is left empty.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares the expected shape of each table with what TableInfo.read finds in the file and
      // returns at the first mismatch, so later tables are not checked. A false result makes the
      // open fail with a message naming the table, the entity class and both shapes.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // TableInfo.Column takes the name, the SQL type, the NOT NULL flag, the 1-based position
        // in the primary key (0 means not part of it), the default SQL text and its origin.
        // Example: the key is (userId, comicId, chapterId, language), so language gets 4 and
        // chapterId gets 3 even though language is added first; map order does not count because
        // columns are matched by name.
        final HashMap<String, TableInfo.Column> _columnsComicReadData = new HashMap<String, TableInfo.Column>(5);
        _columnsComicReadData.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicReadData.put("comicId", new TableInfo.Column("comicId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicReadData.put("language", new TableInfo.Column("language", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicReadData.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComicReadData.put("scrollPosition", new TableInfo.Column("scrollPosition", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComicReadData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComicReadData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComicReadData = new TableInfo("ComicReadData", _columnsComicReadData, _foreignKeysComicReadData, _indicesComicReadData);
        final TableInfo _existingComicReadData = TableInfo.read(db, "ComicReadData");
        // TableInfo.equals compares columns, foreign keys and indices. Both expected sets are
        // empty, so an extra index or foreign key in the file also counts as a mismatch.
        if (!_infoComicReadData.equals(_existingComicReadData)) {
          return new RoomOpenHelper.ValidationResult(false, "ComicReadData(io.drasavia.utils.database.entity.ComicReadData).\n"
                  + " Expected:\n" + _infoComicReadData + "\n"
                  + " Found:\n" + _existingComicReadData);
        }
        final HashMap<String, TableInfo.Column> _columnsMagazineReadData = new HashMap<String, TableInfo.Column>(6);
        _columnsMagazineReadData.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMagazineReadData.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMagazineReadData.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMagazineReadData.put("language", new TableInfo.Column("language", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        // chapterId and page have position 0 here, so this table keeps a single row per (userId,
        // contentType, contentId, language). Saving another chapter for the same key conflicts
        // with that row.
        _columnsMagazineReadData.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMagazineReadData.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMagazineReadData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMagazineReadData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMagazineReadData = new TableInfo("MagazineReadData", _columnsMagazineReadData, _foreignKeysMagazineReadData, _indicesMagazineReadData);
        final TableInfo _existingMagazineReadData = TableInfo.read(db, "MagazineReadData");
        if (!_infoMagazineReadData.equals(_existingMagazineReadData)) {
          return new RoomOpenHelper.ValidationResult(false, "MagazineReadData(io.drasavia.utils.database.entity.MagazineReadData).\n"
                  + " Expected:\n" + _infoMagazineReadData + "\n"
                  + " Found:\n" + _existingMagazineReadData);
        }
        // keyword alone is the key, so the same keyword saved under two different userid values
        // still collides on one row.
        final HashMap<String, TableInfo.Column> _columnsSearchHistoryData = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchHistoryData.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryData.put("userid", new TableInfo.Column("userid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistoryData.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistoryData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistoryData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistoryData = new TableInfo("SearchHistoryData", _columnsSearchHistoryData, _foreignKeysSearchHistoryData, _indicesSearchHistoryData);
        final TableInfo _existingSearchHistoryData = TableInfo.read(db, "SearchHistoryData");
        if (!_infoSearchHistoryData.equals(_existingSearchHistoryData)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchHistoryData(io.drasavia.utils.database.entity.SearchHistoryData).\n"
                  + " Expected:\n" + _infoSearchHistoryData + "\n"
                  + " Found:\n" + _existingSearchHistoryData);
        }
        final HashMap<String, TableInfo.Column> _columnsLibraryData = new HashMap<String, TableInfo.Column>(5);
        _columnsLibraryData.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("comicId", new TableInfo.Column("comicId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("language", new TableInfo.Column("language", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("lastChapterPublishedAt", new TableInfo.Column("lastChapterPublishedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLibraryData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLibraryData = new TableInfo("LibraryData", _columnsLibraryData, _foreignKeysLibraryData, _indicesLibraryData);
        final TableInfo _existingLibraryData = TableInfo.read(db, "LibraryData");
        if (!_infoLibraryData.equals(_existingLibraryData)) {
          return new RoomOpenHelper.ValidationResult(false, "LibraryData(io.drasavia.utils.database.entity.LibraryData).\n"
                  + " Expected:\n" + _infoLibraryData + "\n"
                  + " Found:\n" + _existingLibraryData);
        }
        final HashMap<String, TableInfo.Column> _columnsUpdateLibraryData = new HashMap<String, TableInfo.Column>(6);
        _columnsUpdateLibraryData.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateLibraryData.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateLibraryData.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateLibraryData.put("language", new TableInfo.Column("language", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateLibraryData.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUpdateLibraryData.put("lastChapterPublishedAt", new TableInfo.Column("lastChapterPublishedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpdateLibraryData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpdateLibraryData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpdateLibraryData = new TableInfo("UpdateLibraryData", _columnsUpdateLibraryData, _foreignKeysUpdateLibraryData, _indicesUpdateLibraryData);
        final TableInfo _existingUpdateLibraryData = TableInfo.read(db, "UpdateLibraryData");
        if (!_infoUpdateLibraryData.equals(_existingUpdateLibraryData)) {
          return new RoomOpenHelper.ValidationResult(false, "UpdateLibraryData(io.drasavia.utils.database.entity.UpdateLibraryData).\n"
                  + " Expected:\n" + _infoUpdateLibraryData + "\n"
                  + " Found:\n" + _existingUpdateLibraryData);
        }
        // pathFile is both the key and the only text column, so each file path keeps at most one
        // expiration time.
        final HashMap<String, TableInfo.Column> _columnsEpubFileInfoData = new HashMap<String, TableInfo.Column>(2);
        _columnsEpubFileInfoData.put("pathFile", new TableInfo.Column("pathFile", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpubFileInfoData.put("expirationTimeMillis", new TableInfo.Column("expirationTimeMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpubFileInfoData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpubFileInfoData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpubFileInfoData = new TableInfo("EpubFileInfoData", _columnsEpubFileInfoData, _foreignKeysEpubFileInfoData, _indicesEpubFileInfoData);
        final TableInfo _existingEpubFileInfoData = TableInfo.read(db, "EpubFileInfoData");
        if (!_infoEpubFileInfoData.equals(_existingEpubFileInfoData)) {
          return new RoomOpenHelper.ValidationResult(false, "EpubFileInfoData(io.drasavia.utils.database.entity.EpubFileInfoData).\n"
                  + " Expected:\n" + _infoEpubFileInfoData + "\n"
                  + " Found:\n" + _existingEpubFileInfoData);
        }
        // The five-column key gives at most one saved comment per user, content, chapter and
        // language, in that key order.
        final HashMap<String, TableInfo.Column> _columnsCommentTemporarilySavedData = new HashMap<String, TableInfo.Column>(7);
        _columnsCommentTemporarilySavedData.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentTemporarilySavedData.put("contentType", new TableInfo.Column("contentType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentTemporarilySavedData.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentTemporarilySavedData.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentTemporarilySavedData.put("language", new TableInfo.Column("language", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentTemporarilySavedData.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentTemporarilySavedData.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentTemporarilySavedData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentTemporarilySavedData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommentTemporarilySavedData = new TableInfo("CommentTemporarilySavedData", _columnsCommentTemporarilySavedData, _foreignKeysCommentTemporarilySavedData, _indicesCommentTemporarilySavedData);
        final TableInfo _existingCommentTemporarilySavedData = TableInfo.read(db, "CommentTemporarilySavedData");
        if (!_infoCommentTemporarilySavedData.equals(_existingCommentTemporarilySavedData)) {
          return new RoomOpenHelper.ValidationResult(false, "CommentTemporarilySavedData(io.drasavia.utils.database.entity.CommentTemporarilySavedData).\n"
                  + " Expected:\n" + _infoCommentTemporarilySavedData + "\n"
                  + " Found:\n" + _existingCommentTemporarilySavedData);
        }
        final HashMap<String, TableInfo.Column> _columnsBOOKS = new HashMap<String, TableInfo.Column>(9);
        _columnsBOOKS.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKS.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // For validation to pass, the file must show this column as nullable with the default text
        // exactly CURRENT_TIMESTAMP, matching the CREATE statement above.
        _columnsBOOKS.put("CREATION_DATE", new TableInfo.Column("CREATION_DATE", "INTEGER", false, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKS.put("HREF", new TableInfo.Column("HREF", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKS.put("TITLE", new TableInfo.Column("TITLE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKS.put("AUTHOR", new TableInfo.Column("AUTHOR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKS.put("IDENTIFIER", new TableInfo.Column("IDENTIFIER", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKS.put("PROGRESSION", new TableInfo.Column("PROGRESSION", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBOOKS.put("EXTENSION", new TableInfo.Column("EXTENSION", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBOOKS = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBOOKS = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBOOKS = new TableInfo("BOOKS", _columnsBOOKS, _foreignKeysBOOKS, _indicesBOOKS);
        final TableInfo _existingBOOKS = TableInfo.read(db, "BOOKS");
        if (!_infoBOOKS.equals(_existingBOOKS)) {
          return new RoomOpenHelper.ValidationResult(false, "BOOKS(io.drasavia.utils.database.entity.Book).\n"
                  + " Expected:\n" + _infoBOOKS + "\n"
                  + " Found:\n" + _existingBOOKS);
        }
        final HashMap<String, TableInfo.Column> _columnsUserCommentBlockData = new HashMap<String, TableInfo.Column>(3);
        _columnsUserCommentBlockData.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCommentBlockData.put("blockUserId", new TableInfo.Column("blockUserId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserCommentBlockData.put("language", new TableInfo.Column("language", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserCommentBlockData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserCommentBlockData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserCommentBlockData = new TableInfo("UserCommentBlockData", _columnsUserCommentBlockData, _foreignKeysUserCommentBlockData, _indicesUserCommentBlockData);
        final TableInfo _existingUserCommentBlockData = TableInfo.read(db, "UserCommentBlockData");
        if (!_infoUserCommentBlockData.equals(_existingUserCommentBlockData)) {
          return new RoomOpenHelper.ValidationResult(false, "UserCommentBlockData(io.drasavia.utils.database.entity.UserCommentBlockData).\n"
                  + " Expected:\n" + _infoUserCommentBlockData + "\n"
                  + " Found:\n" + _existingUserCommentBlockData);
        }
        // UserReadCountData is created, dropped, tracked and cleared like the rest, and it is
        // validated here even though no DAO getter in this class refers to it.
        final HashMap<String, TableInfo.Column> _columnsUserReadCountData = new HashMap<String, TableInfo.Column>(4);
        _columnsUserReadCountData.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserReadCountData.put("comicId", new TableInfo.Column("comicId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserReadCountData.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserReadCountData.put("language", new TableInfo.Column("language", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserReadCountData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserReadCountData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserReadCountData = new TableInfo("UserReadCountData", _columnsUserReadCountData, _foreignKeysUserReadCountData, _indicesUserReadCountData);
        final TableInfo _existingUserReadCountData = TableInfo.read(db, "UserReadCountData");
        if (!_infoUserReadCountData.equals(_existingUserReadCountData)) {
          return new RoomOpenHelper.ValidationResult(false, "UserReadCountData(io.drasavia.utils.database.entity.UserReadCountData).\n"
                  + " Expected:\n" + _infoUserReadCountData + "\n"
                  + " Found:\n" + _existingUserReadCountData);
        }
        // Reached only when all ten tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b0902c75caa1ca9924a033847ab7ad71", "d0fcb591117c7096b9d0414e7bb6ee26");
    // The callback built above goes into the configuration, so every open, upgrade and validation
    // of this file passes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory in the database configuration creates the helper, so swapping the factory
    // changes the SQLite layer without touching the schema code.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no views, so only plain table names
    // are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified only for tables named here. A table added to createAllTables but not
    // to this list would change without its listeners ever being told.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ComicReadData","MagazineReadData","SearchHistoryData","LibraryData","UpdateLibraryData","EpubFileInfoData","CommentTemporarilySavedData","BOOKS","UserCommentBlockData","UserReadCountData");
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, because the deletes and VACUUM below can take a
    // long time.
    super.assertNotMainThread();
    // Getting the writable database opens it first if needed, running the create, migrate and
    // validate callbacks before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the RoomDatabase transaction methods rather than the raw connection, so the
      // invalidation tracker sees the changes and notifies observers after commit.
      super.beginTransaction();
      // The deletes run in table order inside one transaction. If one throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back all of them.
      _db.execSQL("DELETE FROM `ComicReadData`");
      _db.execSQL("DELETE FROM `MagazineReadData`");
      _db.execSQL("DELETE FROM `SearchHistoryData`");
      _db.execSQL("DELETE FROM `LibraryData`");
      _db.execSQL("DELETE FROM `UpdateLibraryData`");
      _db.execSQL("DELETE FROM `EpubFileInfoData`");
      _db.execSQL("DELETE FROM `CommentTemporarilySavedData`");
      _db.execSQL("DELETE FROM `BOOKS`");
      _db.execSQL("DELETE FROM `UserCommentBlockData`");
      _db.execSQL("DELETE FROM `UserReadCountData`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even after a failed delete, then still runs the
      // checkpoint and the VACUUM check.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file, so VACUUM can shrink
      // the file; the cursor is closed at once because its rows are not used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, endTransaction above did not close it, and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs, so the base class
    // can check that the builder supplied them. It lists nine DAOs; UserReadCountData has none
    // here.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ComicReadDataDao.class, ComicReadDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MagazineReadDataDao.class, MagazineReadDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryDataDao.class, SearchHistoryDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LibraryUpdateDao.class, LibraryUpdateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UpdateLibraryUpdateDao.class, UpdateLibraryUpdateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EpubFileInfoDao.class, EpubFileInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CommentTemporarilySavedDataDao.class, CommentTemporarilySavedDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BooksDao.class, BooksDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserCommentBlockDao.class, UserCommentBlockDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed, so the set stays empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns no auto-migrations; upgrades depend only on migrations supplied through the builder.
    // Arrays.asList gives a fixed-size list, so adding to it throws.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked lazy creation: the unlocked read serves the common case, and the second check
  // inside the lock stops two racing threads from building two DAOs. Every getter locks on this
  // same object, so first calls to different getters also wait for each other.
  @Override
  public ComicReadDataDao comicReadDataDao() {
    if (_comicReadDataDao != null) {
      return _comicReadDataDao;
    } else {
      synchronized(this) {
        if(_comicReadDataDao == null) {
          _comicReadDataDao = new ComicReadDataDao_Impl(this);
        }
        return _comicReadDataDao;
      }
    }
  }

  // Same once-only creation as above. The method name differs from the field name, but it returns
  // the MagazineReadData DAO.
  @Override
  public MagazineReadDataDao magazineReadData() {
    if (_magazineReadDataDao != null) {
      return _magazineReadDataDao;
    } else {
      synchronized(this) {
        if(_magazineReadDataDao == null) {
          _magazineReadDataDao = new MagazineReadDataDao_Impl(this);
        }
        return _magazineReadDataDao;
      }
    }
  }

  // Created once and shared by every caller; the DAO gets this database so its queries use the
  // shared connection and tracker.
  @Override
  public SearchHistoryDataDao searchHistoryDataDao() {
    if (_searchHistoryDataDao != null) {
      return _searchHistoryDataDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDataDao == null) {
          _searchHistoryDataDao = new SearchHistoryDataDao_Impl(this);
        }
        return _searchHistoryDataDao;
      }
    }
  }

  // Returns the DAO for LibraryData rows, built the first time it is asked for.
  @Override
  public LibraryUpdateDao libraryUpdateDao() {
    if (_libraryUpdateDao != null) {
      return _libraryUpdateDao;
    } else {
      synchronized(this) {
        if(_libraryUpdateDao == null) {
          _libraryUpdateDao = new LibraryUpdateDao_Impl(this);
        }
        return _libraryUpdateDao;
      }
    }
  }

  // Returns the DAO for UpdateLibraryData rows, built the first time it is asked for.
  @Override
  public UpdateLibraryUpdateDao updateLibraryUpdateDao() {
    if (_updateLibraryUpdateDao != null) {
      return _updateLibraryUpdateDao;
    } else {
      synchronized(this) {
        if(_updateLibraryUpdateDao == null) {
          _updateLibraryUpdateDao = new UpdateLibraryUpdateDao_Impl(this);
        }
        return _updateLibraryUpdateDao;
      }
    }
  }

  // Same lazy pattern for the DAO that keeps file paths with their expiration times.
  @Override
  public EpubFileInfoDao epubFileInfo() {
    if (_epubFileInfoDao != null) {
      return _epubFileInfoDao;
    } else {
      synchronized(this) {
        if(_epubFileInfoDao == null) {
          _epubFileInfoDao = new EpubFileInfoDao_Impl(this);
        }
        return _epubFileInfoDao;
      }
    }
  }

  // This getter is named like its type but behaves like the others: one shared instance, created
  // under the lock on first use.
  @Override
  public CommentTemporarilySavedDataDao CommentTemporarilySavedDataDao() {
    if (_commentTemporarilySavedDataDao != null) {
      return _commentTemporarilySavedDataDao;
    } else {
      synchronized(this) {
        if(_commentTemporarilySavedDataDao == null) {
          _commentTemporarilySavedDataDao = new CommentTemporarilySavedDataDao_Impl(this);
        }
        return _commentTemporarilySavedDataDao;
      }
    }
  }

  // Returns the DAO for the BOOKS table, built lazily like the rest.
  @Override
  public BooksDao booksDao() {
    if (_booksDao != null) {
      return _booksDao;
    } else {
      synchronized(this) {
        if(_booksDao == null) {
          _booksDao = new BooksDao_Impl(this);
        }
        return _booksDao;
      }
    }
  }

  // The last of the nine getters. Like the others, it never returns null, because the locked
  // branch builds the instance before returning it.
  @Override
  public UserCommentBlockDao UserCommentBlockDao() {
    if (_userCommentBlockDao != null) {
      return _userCommentBlockDao;
    } else {
      synchronized(this) {
        if(_userCommentBlockDao == null) {
          _userCommentBlockDao = new UserCommentBlockDao_Impl(this);
        }
        return _userCommentBlockDao;
      }
    }
  }
}

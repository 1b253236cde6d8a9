/*
 * Defines the app's single Room database over ten entity tables and hands out one shared instance
 * through getInstance. Callers get that instance first, then reach each table only through the
 * abstract DAO getters, which Room implements. Date fields pass through Converters on the way in
 * and out. The instance is built lazily on the first call and reused on every later call.
 */
package io.drasavia.utils.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import io.drasavia.utils.database.dao.BooksDao
import io.drasavia.utils.database.dao.ComicReadDataDao
import io.drasavia.utils.database.dao.CommentTemporarilySavedDataDao
import io.drasavia.utils.database.dao.EpubFileInfoDao
import io.drasavia.utils.database.dao.LibraryUpdateDao
import io.drasavia.utils.database.dao.MagazineReadDataDao
import io.drasavia.utils.database.dao.SearchHistoryDataDao
import io.drasavia.utils.database.dao.UpdateLibraryUpdateDao
import io.drasavia.utils.database.dao.UserCommentBlockDao
import io.drasavia.utils.database.entity.Book
import io.drasavia.utils.database.entity.ComicReadData
import io.drasavia.utils.database.entity.CommentTemporarilySavedData
import io.drasavia.utils.database.entity.EpubFileInfoData
import io.drasavia.utils.database.entity.LibraryData
import io.drasavia.utils.database.entity.MagazineReadData
import io.drasavia.utils.database.entity.SearchHistoryData
import io.drasavia.utils.database.entity.UpdateLibraryData
import io.drasavia.utils.database.entity.UserCommentBlockData
import io.drasavia.utils.database.entity.UserReadCountData

/**
 * Changing the entity list or version without a migration wipes stored data, because the builder
 * below drops and recreates every table whenever the stored version differs.
 */
@Database(
        entities = [ComicReadData::class, MagazineReadData::class, SearchHistoryData::class, LibraryData::class, UpdateLibraryData::class, EpubFileInfoData::class, CommentTemporarilySavedData::class, Book::class, UserCommentBlockData::class, UserReadCountData::class],
        version = 9,
        exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun comicReadDataDao(): ComicReadDataDao
    abstract fun magazineReadData(): MagazineReadDataDao
    abstract fun searchHistoryDataDao(): SearchHistoryDataDao
    abstract fun libraryUpdateDao(): LibraryUpdateDao
    abstract fun updateLibraryUpdateDao(): UpdateLibraryUpdateDao
    abstract fun booksDao(): BooksDao
    abstract fun epubFileInfo(): EpubFileInfoDao
    abstract fun CommentTemporarilySavedDataDao(): CommentTemporarilySavedDataDao
    abstract fun UserCommentBlockDao(): UserCommentBlockDao

    companion object {
        const val dbName = "basic-db"
        private var sInstance: AppDatabase? = null

        @Synchronized
        fun getInstance(context: Context): AppDatabase {
            if (sInstance == null) {
                sInstance = Room.databaseBuilder(context, AppDatabase::class.java, dbName)
                        .fallbackToDestructiveMigration()
                        .build()
            }
            return requireNotNull(sInstance)
        }
    }
}

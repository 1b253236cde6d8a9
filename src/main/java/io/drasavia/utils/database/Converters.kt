/*
 * Lets Room store Date fields as epoch-millisecond Long values and read them back, passing null
 * through unchanged.
 */
package io.drasavia.utils.database

import androidx.room.TypeConverter
import java.util.Date

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time?.toLong()
    }
}

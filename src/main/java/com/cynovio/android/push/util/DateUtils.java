/*
 * Converts between Date and ISO 8601 timestamps with milliseconds. Parsing accepts a trailing Z,
 * which is read as UTC, or a numeric offset with or without a colon; formatting writes the
 * device's default zone with a colon in the offset. Each call builds its own SimpleDateFormat, so
 * no formatter is shared between threads.
 */
package com.cynovio.android.push.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    private DateUtils() {}

    @Nullable
    public static Date dateFromIso8601String(@NonNull String isoDateString) {
        DateFormat format;
        // A trailing Z is matched as a literal, so such a string is read in UTC.
        if (isoDateString.endsWith("Z")) {
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getDefault());
        }
        // Stays null when parsing fails, so a malformed string gives null instead of an exception.
        Date date = null;
        try {
            // Removes the colon of the time zone offset (+09:00 -> +0900) before parsing.
            if (isoDateString.length() == 29 && isoDateString.substring(26, 27).equals(":")) {
                isoDateString = isoDateString.substring(0, 26) + isoDateString.substring(27);
            }
            date = format.parse(isoDateString);
        } catch (ParseException ignored) {}
        return date;
    }

    @NonNull
    public static String toStringFromUtcTime(Date date) {
        // Formats in the device's default zone, not UTC, so the written offset is that zone's.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        String richFormatTime = format.format(date);
        // Changes 2019-12-18T11:56:55.534+0900 to 2019-12-18T11:56:55.534+09:00 format
        richFormatTime = richFormatTime.substring(0, 26) + ":" + richFormatTime.substring(26);
        return richFormatTime;
    }
}

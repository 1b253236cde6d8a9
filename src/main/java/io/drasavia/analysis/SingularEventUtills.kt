/*
 * Builds event parameter payloads and tracks daily and consecutive-day attendance for analytics.
 * Every JSON builder starts from getBaseJsonObject, which adds user id and language, then adds
 * event-specific keys; JSON errors are caught and printed, so a partly filled object is still
 * returned. Attendance state lives in one private SharedPreferences file holding the last seen
 * date as a yyyyMMdd integer and a day counter, and continuousAttendance reads and writes it after
 * makeDAUEvent has run. The Facebook helpers each create a logger and send a Bundle of string
 * values, swallowing any exception.
 */
package io.drasavia.analysis

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import io.drasavia.model.item.SalesConfig
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

/**
 * Preference key for the consecutive-day counter, written by makeDAUEvent and
 * continuousAttendance.
 */
private var eventContinuousAttendance = "eventContinuousAttendance"

/**
 * Preference key for the last recorded date as a yyyyMMdd integer; a read of 0 means nothing is
 * stored yet.
 */
private var eventContinuousDate = "eventContinuousDate"

/**
 * Cached preferences handle, reassigned by init, makeDAUEvent and continuousAttendance.
 */
private var prefs: SharedPreferences? = null

/**
 * Level value sent with both the level-achieved event and the Facebook achieved-level event.
 */
private var eventParamLevelValue = "1"

/**
 * Used only as the SharedPreferences file name, never as a logged event name.
 */
private var eventNameDAU = "kSingularDAUEvent"

/**
 * @param contentType (必須 param01) ContentID
 * @param comicId (必須 param02)
 * @param chapterId (必須 param03)
 * @param salesConfig (必須 param05) view_method の判定に使う
 * F : 無料
 * P : 購入可能
 * R : それ以外
 * @param title (必須 param04) コンテンツのタイトル
 */
fun getContentViewJsonObject(
    contentType: String,
    comicId: Int,
    chapterId: Int,
    salesConfig: SalesConfig,
    title: String
): JSONObject {
    val json = getBaseJsonObject()
    try {
        json.put(SingularEventLogKeyEnum.CONTENT_TYPE.keyName, contentType)
        json.put(SingularEventLogKeyEnum.COMIC_ID.keyName, comicId)
        json.put(SingularEventLogKeyEnum.CHAPTER_ID.keyName, chapterId)
        // free takes precedence: a config with free set and two purchase entries still yields F,
        // and only a non-free config with an empty purchaseAllowedWith yields R.
        val viewMethod = if (salesConfig.free) "F" else if (salesConfig.purchaseAllowedWith.size > 0) "P" else "R"
        json.put(SingularEventLogKeyEnum.VIEW_METHOD.keyName, viewMethod)
        json.put(SingularEventLogKeyEnum.TITLE.keyName, title)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return json
}

// お気に入り登録//
fun getFavoriteJsonObject(contentType: String, comicId: Int): JSONObject {
    val json = getBaseJsonObject()
    try {
        json.put(SingularEventLogKeyEnum.CONTENT_TYPE.keyName, contentType)
        json.put(SingularEventLogKeyEnum.COMIC_ID.keyName, comicId)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return json
}

fun getRewardJsonObject(comicId: Int, chapterId: Int): JSONObject {
    val json = getBaseJsonObject()
    try {
        json.put(SingularEventLogKeyEnum.COMIC_ID.keyName, comicId)
        json.put(SingularEventLogKeyEnum.CHAPTER_ID.keyName, chapterId)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return json
}

/**
 * Returns a new object on each call, so callers can add keys without affecting one another.
 */
fun getBaseJsonObject(): JSONObject {
    val json = JSONObject()
    try {
        // With a null user id, JSONObject.put removes the key instead of storing null, so the
        // payload simply lacks user.
        json.put(SingularEventLogKeyEnum.USER.keyName, UserPreference.userId)
        json.put(SingularEventLogKeyEnum.LANG.keyName, AppPreference.localeLanguageCode)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return json
}

/**
 * The JVM name avoids a clash with the function getBaseJsonObject, which already has this getter's
 * default name; each read builds a fresh object.
 */
@get:JvmName("baseJsonObjectOf")
val baseJsonObject: JSONObject
    get() = getBaseJsonObject()

// attendance計測用のプリファレンスを取得 //
fun init(context: Context) {
    // makeDAUEvent and continuousAttendance fetch the preferences again themselves, so they do not
    // depend on this being called first.
    prefs = getPreferences(context)
}

/**
 * Sends the DAU event only when the stored date differs from today, then records today and sets
 * the counter to 1.
 */
fun makeDAUEvent(context: Context, item: JSONObject) {
    prefs = getPreferences(context)
    val savedDate = prefs?.getInt(eventContinuousDate, 0)
    val dateStr = makeSimpleDateFormat(0)

    // savedDate is null only if prefs is null; a first run reads 0, which differs from any real
    // date, so it counts as a new day.
    if (savedDate == null || savedDate != dateStr) {
        // The date is committed before sending, so a second call on the same day finds it equal
        // and skips.
        prefs?.edit()?.putInt(eventContinuousDate, dateStr)?.commit()
        // 日付が変わった場合は、日数チェックはしない
        sendEventLog(SingularEventLogEventNameEnum.DAU.eventName, item)
        prefs?.edit()?.putInt(eventContinuousAttendance, 1)?.commit()
    }
}

/**
 * Runs the DAU check, then either reports three consecutive days or updates the stored date and
 * counter; users without an id are skipped entirely.
 */
fun continuousAttendance(context: Context) {
    if (UserPreference.userId.isNullOrEmpty()) {
        return
    }
    // デイリーアクティブユーザ
    try {
        // A failure building or sending the DAU item is caught here so the attendance check below
        // still runs.
        val item = JSONObject()
        makeJsonObject(item, SingularEventLogKeyEnum.USER.keyName, UserPreference.userId)
        makeJsonObject(item, SingularEventLogKeyEnum.LANG.keyName, AppPreference.languageCode)
        makeDAUEvent(context, item)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    prefs = getPreferences(context)
    // 3日連続 //
    val attendance = prefs?.getInt(eventContinuousAttendance, 0)!!
    // At three or more, both the level-achieved event and the Facebook achievement are sent and
    // the function returns without changing the stored date or counter.
    if (attendance >= 3) {
        sendEventLog(
            SingularEventLogEventNameEnum.ACHIEVED.eventName,
            makeJsonObject(
                JSONObject(),
                "level",
                eventParamLevelValue
            )
        )
        sendFacebook(context)
        return
    }
    val lastDate = prefs?.getInt(eventContinuousDate, 0)
    val currentDate = makeSimpleDateFormat(0)

    if (lastDate == 0) {
        // No stored date: record today and leave the counter unchanged.
        prefs?.edit()?.putInt(eventContinuousDate, currentDate)!!.commit()
    } else if (lastDate == makeSimpleDateFormat(-1)) {
        // 今日の日付が、連続アクセスの日付になる。//
        prefs?.edit()?.putInt(eventContinuousDate, currentDate)!!.commit()
        // Reached only when the stored date equals yesterday's; a stored date older than that
        // matches neither branch and nothing is written.
        prefs?.edit()?.putInt(eventContinuousAttendance, attendance + 1)!!.commit()
    }
}

/**
 * Adds one string pair and returns the same object, so calls can be nested as in the
 * level-achieved event.
 */
fun makeJsonObject(item: JSONObject, key: String, value: String): JSONObject {
    try {
        item.put(key, value)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return item
}

// 日付をintで返す処理//
fun makeSimpleDateFormat(value: Int): Int {
    // Returns the current local date shifted by value days as a yyyyMMdd integer; eight digits fit
    // in an Int.
    val date = Date()
    val calendar = Calendar.getInstance()
    calendar.time = date

    if (value != 0) {
        // Calendar.add rolls over months and years, so -1 on the first of a month gives the last
        // day of the previous month.
        calendar.add(Calendar.DATE, value)
    }

    val format = SimpleDateFormat("yyyyMMdd")
    val dateString = format.format(calendar.time)

    // Because the digits run year, month, day, equal integers mean equal dates.
    return dateString.toInt()
}

fun getPreferences(context: Context): SharedPreferences {
    // Every attendance read and write in this file goes through this one private preferences file.
    return context.getSharedPreferences(eventNameDAU, Context.MODE_PRIVATE)
}

fun sendEventLog(eventName: String, items: JSONObject?) {
}

// Facebook SDK 会員登録分析//
fun faceBookRegistrationEventLog(context: Context) {
    try {
        // A logger is created per call; the standard registration-completed event name is sent
        // with user and language.
        val facebookSDK = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString(SingularEventLogKeyEnum.USER.keyName, UserPreference.userId)
        bundle.putString(SingularEventLogKeyEnum.LANG.keyName, AppPreference.localeLanguageCode)
        facebookSDK.logEvent("fb_mobile_complete_registration", bundle)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// Facebook SDK リワード広告視聴//
fun faceBookRewardEventLog(context: Context, comicId: Int, chapterId: Int) {
    try {
        val facebookSDK = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString(SingularEventLogKeyEnum.USER.keyName, UserPreference.userId)
        bundle.putString(SingularEventLogKeyEnum.LANG.keyName, AppPreference.localeLanguageCode)
        // Ids go in as strings because the bundle is filled only with putString.
        bundle.putString(SingularEventLogKeyEnum.COMIC_ID.keyName, comicId.toString())
        bundle.putString(SingularEventLogKeyEnum.CHAPTER_ID.keyName, chapterId.toString())
        facebookSDK.logEvent(SingularEventLogEventNameEnum.RWD_COMPLETION.eventName, bundle)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// カートイベント Facabook Log //
fun faceBookAddedToCartEventLog(context: Context, titleNo: Long, price: Int) {
    try {
        val facebookSDK = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, titleNo.toString())
        bundle.putString("platform", SingularEventLogKeyEnum.PLATFORM.keyName)

        // Price is sent as its decimal string, not as a number.
        bundle.putString("price", price.toString())
        bundle.putString(
            AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
            SingularEventLogKeyEnum.PRODUCT.keyName
        )

        facebookSDK.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, bundle)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

// Facebook Achievement //
fun sendFacebook(context: Context) {
    try {
        val bundle = Bundle()

        // Same level value as the level-achieved event sent alongside it from
        // continuousAttendance.
        bundle.putString(AppEventsConstants.EVENT_PARAM_LEVEL, eventParamLevelValue)

        val facebookSDK = AppEventsLogger.newLogger(context)
        facebookSDK?.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, bundle)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/*
 * Builds analytics requests for screen views (lcs) and click events (nclick, notificationNclick)
 * as query strings, then sends them without waiting for a result. lcs keeps file-level state: the
 * screen and keyword it last logged become the referer of the next lcs call and the e value of
 * each nclick call, and a key of the last logged screen stops an immediate repeat from being sent.
 * Each request carries the ids, the extra named values from extraParams and the device and user
 * fields from getCommonParam. Each is also written to the trace log, and to the Crashlytics log
 * when StaticJsonModel.fbRecordLog is set.
 */
@file:JvmName("AnalysisKt")

package io.drasavia.analysis

import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.trace
import io.drasavia.model.StaticJsonModel
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import java.net.URLEncoder
import java.util.TimeZone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the screen of the previous lcs call, which is sent as its e value; it is internal, so
 * other code in the module can also set it.
 */
internal var refererScreen  = ""
/**
 * At least one of area, screen or contentType must be non-null, or the !! below throws
 * NullPointerException.
 */
fun lcs(area : LCS? = null, comicId: Int? = null, chapterId: Int? = null, keyword: String? = null,
        screen: LCS? = null, contentType: LCS? = null, contentId: Int? = null, subScreen: String? = null,
        chapterUnit: Any? = null, providedService: String? = null, code: String? = null, authorUserId: Any? = null,
        contentUnitType: Any? = null, url: String? = null) {
    // Callers name the screen area, screen or contentType, and the content comicId or contentId;
    // the other named values are sent as extra fields.
    val area = (area ?: screen ?: contentType)!!
    // contentId is used only when comicId is null; if both are null, TID is sent empty.
    val comicId = comicId ?: contentId
    val extra = extraParams("subScreen" to subScreen, "chapterUnit" to chapterUnit, "providedService" to providedService,
        "code" to code, "authorUserId" to authorUserId, "contentUnitType" to contentUnitType, "url" to url)
    // This is set before the repeat check, so nclick sees this screen even when the lcs request
    // itself is skipped.
    currentScreen = area.screen
    currentKeyword = keyword ?: ""

    val tid = comicId?.toString() ?: ""
    val aid = chapterId?.toString() ?: ""
    val k = currentKeyword

    // Skip when the same screen with the same ids and keyword was just logged
    val tmpLcsParam = "${area}.fullPath${tid}${aid}${k}"
    // Example: two lcs(HOME) calls in a row send one request, but an lcs(SEARCH) call between them
    // lets the second HOME through.
    if (tempLcsParam == tmpLcsParam) return
    tempLcsParam = tmpLcsParam

    // Example: if the last lcs was SEARCH with keyword "cat", the referer is "search/cat", encoded
    // as search%2Fcat; with an empty keyword it is just the screen.
    val referer = if(refererKeyword.isEmpty()) refererScreen else refererScreen + "/" + refererKeyword
    // The extra values end in "&" or are empty, so the common fields appended later always follow
    // an "&".
    val param = "u=${area.fullPath}&e=${URLEncoder.encode(referer, "UTF-8")}".let {
        "$it&TID=$tid&ArID=$aid&k=${URLEncoder.encode(k, "UTF-8")}&$extra"
    }
    // These are updated only after the request string is built, so this call reports the previous
    // screen and the next call reports this one.
    refererScreen = currentScreen
    refererKeyword = currentKeyword

    // The log drops the agent prefix and slash that LCS adds to fullPath.
    val logString = "LCS (u=${area.fullPath.removePrefix("${StoreInfo.instance.prefixAgent}/")}) (k=$k) (e=$referer) (comic=$tid, chapter=$aid)"

    if (StaticJsonModel.fbRecordLog) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(logString)
    }
    "## Analysis_$logString".trace()
    "https://lcs.analytics.example/m?$param${getCommonParam()}".send()
}

fun nclick(
    nclickArea: NClick? = null,
    contentId: Int? = null, chapterId: Int? = null, keyword: String? = null, contentType: String? = null,
    value: Any? = null, customValue: String? = null, keys2: String? = null, type: String? = null, contentItem: String? = null,
    categoryValue: String? = null, idx: String? = null, eventValue: String? = null, area: String? = null,
    comicId: Int? = null, eventValue01: String? = null, nclick: NClick? = null, nClick: NClick? = null, storeId: Int? = null,
    extra: Any? = null, item: String? = null, category: String? = null, uiType: String? = null, orderType: String? = null,
    itemId: Any? = null, itemType: String? = null, chapterUnit: Any? = null) {
    // Callers name the event nclickArea, nclick or nClick and the content contentId, comicId or storeId;
    // the other named values are sent as extra fields.
    val nclickArea = (nclickArea ?: nclick ?: nClick)!!
    // The first non-null of contentId, comicId and storeId becomes the i field.
    val contentId = contentId ?: comicId ?: storeId
    val extra = extraParams("value" to value, "customValue" to customValue, "keys2" to keys2, "type" to type,
        "contentItem" to contentItem, "categoryValue" to categoryValue, "idx" to idx, "eventValue" to eventValue, "area" to area,
        "eventValue01" to eventValue01, "extra" to extra, "item" to item, "category" to category, "uiType" to uiType,
        "orderType" to orderType, "itemId" to itemId, "itemType" to itemType, "chapterUnit" to chapterUnit)
    val tid = contentId?.toString() ?: ""
    val aid = chapterId?.toString() ?: ""
    val k = keyword ?: ""
    val cid = contentType ?: ""

    // The referer is the screen and keyword set by the latest lcs call, not the screen before it
    // as in lcs.
    val ref = if(currentKeyword.isEmpty()) currentScreen else currentScreen + "/" + currentKeyword
    val logString = "NClick (a=${nclickArea.fullPath.removePrefix("${StoreInfo.instance.prefixAgent}.")}) (k=$k) (e=$ref) (comic=$tid, chapter=$aid, contentType=$cid)"

    // Fields r, c and i carry the chapter id, content type and content id; m and u are always 0.
    val ccParam = "a=${nclickArea.fullPath}&e=${URLEncoder.encode(ref, "UTF-8")}&r=$aid&c=$cid&i=$tid&m=0&u=0&k=${URLEncoder.encode(k, "UTF-8")}&$extra".let {
        "$it${getCommonParam()}"
    }

    if (StaticJsonModel.fbRecordLog) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(logString)
    }
    "## Analysis_$logString".trace()
    "https://cc.analytics.example/cc?$ccParam".send()
}

fun notificationNclick(area: NClick,
                       referer    : String? = null,
                       contentId  : Int? = null,
                       chapterId  : Int? = null,
                       keyword    :String? = null,
                       contentType:String? = null,
                       keys4      :String? = null) {
    // Unlike nclick, this takes its referer from the caller and neither reads nor changes the lcs
    // screen state.
    val extra = extraParams("keys4" to keys4)

    val tid = contentId?.toString() ?: ""
    val aid = chapterId?.toString() ?: ""
    val k   = keyword ?: ""
    val cid = contentType ?: ""

    val ref = referer ?: ""
    val logString = "notificationNclick (a=${area.fullPath.removePrefix("${StoreInfo.instance.prefixAgent}.")}) (k=$k) (e=$ref) (comic=$tid, chapter=$aid, contentType=$cid)"

    val ccParam = "a=${area.fullPath}&e=${URLEncoder.encode(ref, "UTF-8")}&r=$aid&c=$cid&i=$tid&m=0&u=0&k=${URLEncoder.encode(k, "UTF-8")}&$extra".let {
        "$it${getCommonParam()}"
    }

    if (StaticJsonModel.fbRecordLog) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(logString)
    }
    "## Analysis_$logString".trace()
    "https://cc.analytics.example/cc?$ccParam".send()

}

/**
 * The named values a call gives beyond the ids, as "name=value&" pairs; null values are left out.
 */
private fun extraParams(vararg values: Pair<String, Any?>) =
    values.filter { it.second != null }.joinToString("") { "${it.first}=${URLEncoder.encode(it.second.toString(), "UTF-8")}&" }

/**
 * These are the device and user fields sent with every request. usertype is "guest" for guest
 * users and empty otherwise; the device uid is URL-encoded, and the string ends in &EOU.
 */
private fun getCommonParam(): String {
    return "UID=${UserPreference.userId}&"+
            "DID=app&"+
            "os=A&" +
            "UUID=" +
            AppPreference.uuid + "&"+
            "LNG=" +
            AppPreference.languageCode + "&" +
            "tz=" +
            TimeZone.getDefault().id + "&" +
            "adid=" +
            AppPreference.advertiginId + "&" +
            "immutableid=" +
            URLEncoder.encode(AppPreference.deviceUid, "UTF-8") + "&" +
            "store=G"+
            "&usertype=${if (UserPreference.isGuest) "guest" else ""}"+
            "&EOU"
}


/**
 * Holds the repeat key of the last lcs request; lcs compares against it before building anything.
 */
private var tempLcsParam = ""
/**
 * Holds the screen and keyword of the latest lcs call. nclick uses them as its referer, and lcs
 * copies them into the referer fields once its request is built.
 */
private var currentScreen  = ""
private var currentKeyword = ""
/**
 * Holds the keyword half of the lcs referer, paired with refererScreen.
 */
private var refererKeyword = ""
private var commonParam    = ""

/**
 * No request is made when the client or its apiService is null. Both callbacks discard the
 * response and any failure, so callers never learn the outcome.
 */
private fun String.send() {
    val call = RetrofitClient.getInstance()?.apiService?.send(this)

    call?.enqueue(object : Callback<String?> {
        override fun onResponse(
            call    : Call<String?>,
            response: Response<String?>
        ) {
        }

        override fun onFailure(call: Call<String?>, t: Throwable) {
        }
    })
}

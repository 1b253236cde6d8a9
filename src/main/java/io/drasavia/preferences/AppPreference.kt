package io.drasavia.preferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.drasavia.R
import io.drasavia.core.BasePreferences
import io.drasavia.core.DrasaviaApplication
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.util
import io.drasavia.library.legacy.LegacyUserPreference
import io.drasavia.utils.security.Base64Util
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.text.Charsets
import kotlin.text.Regex

@SuppressLint("ApplySharedPref", "CommitPrefEdits")
class AppPreference : BasePreferences() {
    companion object {
        /**
         * Activity transitions are on by default only on Android Q and above. The flag is held in
         * memory and is not persisted.
         */
        var enableComicActivityTransiton: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        /**
         * The pref file itself. Throws if pref has not been initialized yet.
         */
        val base: SharedPreferences
            get() = pref!!

        var storeUrl: String
            get() = prefs.get("storeUrl", StoreInfo.instance.storeScheme)
            set(value) { prefs.set("storeUrl", value) }

        var latestSemanticVersion: String
            get() = prefs.get("latestSemanticVersion", "")
            set(value) { prefs.set("latestSemanticVersion", value) }

        var latestVersionId: Int
            get() = prefs.get("latestVersionId", 0)
            set(value) { prefs.set("latestVersionId", value) }

        /**
         * This is stored under "isFirstInstall". Renaming the key would lose the value on existing
         * installs.
         */
        var hasStartedFromLauncher: Boolean
            get() = prefs.get("isFirstInstall", false)
            set(value) { prefs.set("isFirstInstall", value) }

        var uniqueOpenLog: Boolean
            get() = prefs.get("sentlog", false)
            set(value) { prefs.set("sentlog", value) }

        /**
         * Whenever the application instance exists, the resource value replaces anything set
         * here.
         */
        var hashKey: String = ""
            get() {
                DrasaviaApplication.getInstance()?.let {
                    field = it.resources.getString(R.string.hashkey)
                }
                return field
            }

        /**
         * These consent flags live only in memory: they start false in each process and are never
         * persisted.
         */
        var termsOfUse: Boolean = false
        var privacyCollectionAndUse: Boolean = false
        var privacyPolicy: Boolean = false
        var legalAge: Boolean = false
        var guestTermsOfUse: Boolean = false
        var guestPrivacyCollectionAndUse: Boolean = false
        var cellPhone: Boolean = false
        var changePassword: Boolean = false

        /**
         * Read back by serverDomain (AppPreferenceServerDomain.kt), only in a debug build.
         */
        fun setServerDomain(domain: String) { prefs.set("server_domain", domain) }

        /**
         * The order is stored value, then a non-blank legacy uuid, then a new random UUID.
         * Whatever is chosen is stored, so the legacy value is only consulted while nothing is
         * stored yet. Setting it updates only the in-memory field, which the next read overwrites
         * from storage.
         */
        var uuid: String = ""
            get() {
                field = prefs.get("uuid", "")
                if (field.isEmpty()) {
                    field =
                        if (LegacyUserPreference.legacyUuid
                                .isNotBlank()
                        ) {
                            util.trace("### LEGACY UUID 00 : ${LegacyUserPreference.legacyUuid}")
                            LegacyUserPreference.legacyUuid
                        }
                        else UUID.randomUUID().toString()
                }
                prefs.set("uuid", field)

                util.trace("### LEGACY UUID 01 : ${LegacyUserPreference.legacyUuid}")
                util.trace("### LEGACY UUID 02 : $field")

                return field
            }

        var deviceUid: String = ""
            get() {
                field = prefs.get("immutableUid", "")
                if (field.isEmpty()) {
                    // The two parts are joined without a separator; whichever is unavailable adds
                    // nothing. If both are empty, an empty id is stored and rebuilt on the next
                    // read. Once a non-empty value is stored, later changes to either source no
                    // longer affect it.
                    field = widevineId + ssaid
                }
                // The value is written back on every read, including when it was just read from
                // storage.
                prefs.set("immutableUid", field)
                FirebaseCrashlytics.getInstance().setCustomKey("immutableUid", field);
                return field
            }

        @get:SuppressLint("MissingPermission")
        var ssaid: String = ""
            get() {
                return try {
                    DrasaviaApplication.getInstance()?.let {
                        val context: Context = it
                        Settings.Secure.getString(
                            context.contentResolver,
                            Settings.Secure.ANDROID_ID
                        )
                    } ?: ""
                } catch (ex: Exception) {
                    ""
                }
            }

        var widevineId: String = ""
            get() {
                // When a value is already stored, the DRM lookup is skipped and that value is
                // returned.
                field = prefs.get("widevineId", "")
                if (field.isEmpty()) {
                    try {
                        // Widevine DRM scheme
                        val widevineUuid = UUID(-1301668207276963122L, -6645017420763422227L)
                        val md = try {
                            // A device without this DRM scheme leaves the id at its stored value,
                            // or empty if nothing is stored.
                            MediaDrm(widevineUuid)
                        } catch (e: UnsupportedSchemeException) {
                            null
                        }

                        if (md != null) {
                            try {
                                val wvId =
                                    md.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
                                // The raw device-unique bytes are kept as Base64 text, so they can be
                                // concatenated and stored as a string.
                                val fid = String(Base64Util.encode(wvId), Charsets.UTF_8)
                                field = fid
                            } finally {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) md.close() else md.release()
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
                return field
            }
            set(value) {
                prefs.set("widevineId", value)
                field = value
            }

        var providedServiceCode: String
            get() = prefs.get("providedServiceCode", "all_comic")
            set(value) { prefs.set("providedServiceCode", value) }

        var languageCode: String
            get() = prefs.get("languageCode", StoreInfo.instance.defaultLanguageCode)
            set(value) { prefs.set("languageCode", value) }

        /**
         * This keeps the part before the first hyphen, e.g. "ja-JP" gives "ja". A code without a
         * hyphen is returned whole. Setting it changes only an in-memory field that is never read.
         */
        var localeLanguageCode: String = "en"
            get() = languageCode.split("-")[0]

        @JvmName("localeLanguageCodeOf")
        fun getLocaleLanguageCode(): String = localeLanguageCode

        var localeCode: Locale = Locale.US
            get() {
                try {
                    // split never returns an empty list, so the check below always passes. A code
                    // without a hyphen such as "en" throws on index 1, which is caught, and the
                    // result falls back to en_US.
                    val localeString = languageCode.split("-")
                    if (localeString.isNotEmpty()) {
                        return Locale(localeString[0], localeString[1])
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // A new Locale is built from the language and country of Locale.US.
                return Locale.US.let {
                    Locale(it.language, it.country)
                }
            }

        @JvmName("localeCodeOf")
        fun getLocaleCode(): Locale = localeCode

        /**
         * Reading the flag clears it: only the first read after install is true, and every check
         * consumes it. Setting it changes only the in-memory field; it never resets the stored
         * flag.
         */
        var isFirstStart: Boolean = false
            get() = prefs.get("isFirstStart", true).also {
                prefs.set("isFirstStart", false)
            }

        var showOnboarding: Boolean
            get() = prefs.get("showOnboarding", true)
            set(value) { prefs.set("showOnboarding", value) }

        var isLibraryUpdatePush: Boolean
            get() = prefs.get("update_push", true)
            set(value) { prefs.set("update_push", value) }

        var libraryUpdatePush: Boolean
            get() = isLibraryUpdatePush
            @JvmName("setLibraryUpdatePushAlias")
            set(value) { isLibraryUpdatePush = value }

        var sendUpdatePushTime: Long
            get() = prefs.get("update_push_time", 0L)
            set(value) { prefs.set("update_push_time", value) }

        /**
         * This is true when today's local date is after the calendar day of the last send.
         * Example: sent yesterday at 23:50, checked today at 00:10, gives true; sent today at
         * 00:05 gives false. With nothing stored the time is 0 (1970), so it is true. Any
         * exception gives false.
         */
        val isBackgroundUpdatePush: Boolean
            get() {
                val currentDate: Date
                val presentDate: Date
                var isBackgroundUpdatePush: Boolean = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        isBackgroundUpdatePush = LocalDate.now() > Instant.ofEpochMilli(sendUpdatePushTime).atZone(ZoneId.systemDefault()).toLocalDate()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else {
                    try {
                        // Formatting and then parsing back drops the time of day, so after()
                        // compares whole days in the default time zone.
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        currentDate = simpleDateFormat.parse(simpleDateFormat.format(Date()))
                        presentDate = simpleDateFormat.parse(simpleDateFormat.format(Date(sendUpdatePushTime)))
                        isBackgroundUpdatePush = currentDate.after(presentDate)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                return isBackgroundUpdatePush
            }

        var openReviewPopup: Boolean
            get() = prefs.get("openReviewPopup", true)
            set(value) { prefs.set("openReviewPopup", value) }

        var deviceToken: String
            get() = prefs.get("deviceToken", "")
            set(value) { prefs.set("deviceToken", value) }

        var pushNo: String
            get() = prefs.get("push_no", "")
            set(value) { prefs.set("push_no", value) }

        /**
         * This value is in memory only, so it resets to 0 when the process restarts.
         */
        var badgeLatestNoticePublishedAt: Long = 0L

        var allowedMarketingNotification: Boolean = false

        /**
         * These badges are not backed by the base.
         */
        var badgeGettableGift = false
        var badgeGettableMessage = false

        var badgeEnableMission: Boolean
            get() = prefs.get("badgeEnableMission", true)
            set(value) { prefs.set("badgeEnableMission", value) }

        @JvmName("badgeEnableMissionOf")
        fun setBadgeEnableMission(enableMission: Boolean) { badgeEnableMission = enableMission }

        /**
         * The badge needs both the stored gettable flag and the mission enable flag. Moving from
         * gettable to not gettable also turns the enable flag off before the new value is stored.
         */
        var badgeGettableMission: Boolean
            get() = prefs.get("badgeGettableMission", false) && badgeEnableMission
            set(value) {
                if (prefs.get("badgeGettableMission", false) && !value) {
                    // 미션 획득 가능 -> 획득완료 상태로 전환될 때는 active 설정을 reset 합니다.
                    badgeEnableMission = false
                }
                prefs.set("badgeGettableMission", value)
            }

        /**
         * This is a one-shot per comic: the first call for an id returns true and stores false,
         * and later calls return false. A null id returns false and writes nothing. Example key:
         * "enableBubbleViewerSubscribed_12".
         */
        fun enableBubbleViewerSubscribed(comicId: Int?) : Boolean {
            val enable = if (comicId != null) {
                prefs.get("enableBubbleViewerSubscribed_" + comicId, true).also {
                    prefs.set("enableBubbleViewerSubscribed_" + comicId, false)
                }
            } else false
            return enable
        }

        /**
         * This works the same way, but the key also includes the content type, so each type/comic
         * pair gets its own one-shot flag, independent of the one above.
         */
        fun enableBubbleViewerSubscribedForContentType(contentType: String, comicId: Int?) : Boolean {
            val enable = if (comicId != null) {
                prefs.get("enableBubbleViewerSubscribed_" + contentType + "_" + comicId, true).also {
                    prefs.set("enableBubbleViewerSubscribed_" + contentType + "_" + comicId, false)
                }
            } else false
            return enable
        }

        /**
         * There are two modes. With isSet the given time is stored (null is passed through as
         * well) and false is returned. Otherwise it returns true only when updatedAt is later than
         * the stored time. Because the stored default is 0, any positive time counts as new at
         * first, and a null updatedAt is never new.
         */
        fun badgeNoticeNew(updatedAt: Long? = null, isSet: Boolean = false) : Boolean {
            var isNoticeNew = false
            if (isSet) {
                prefs.set("badgeNoticeNew", updatedAt)
            } else {
                if (null != updatedAt) {
                    util.trace("### badgeNoticeNew: ${updatedAt}, ${prefs.get("badgeNoticeNew", 0L)}")
                    isNoticeNew = (prefs.get("badgeNoticeNew", 0L) as Long) < updatedAt
                }
            }
            return isNoticeNew
        }

        /**
         * This works the same as badgeNoticeNew, but keeps a separate stored time for each code.
         */
        fun badgeDailyNew(code: String, updatedAt: Long? = null, isSet: Boolean = false) : Boolean {
            var isDailyNew = false
            if (isSet) {
                prefs.set("badgeDailyNew_" + code, updatedAt)
            } else {
                if (null != updatedAt) {
                    isDailyNew = (prefs.get("badgeDailyNew_" + code, 0L) as Long) < updatedAt
                }
            }
            return isDailyNew
        }

        var localPushIgnore: String
            get() = prefs.get("localPushIgnore", "")
            set(value) { prefs.set("localPushIgnore", value) }

        var localPushList: String
            get() = prefs.get("localpushlist", "")
            set(value) { prefs.set("localpushlist", value) }

        /**
         * This shares the "isEmailNotify" key with isEmailNotify, so both change the same stored
         * value.
         */
        var isAllowEmailNotify: Boolean
            get() = prefs.get("isEmailNotify", true)
            set(value) { prefs.set("isEmailNotify", value) }

        var allowEmailNotify: Boolean
            get() = isAllowEmailNotify
            @JvmName("setAllowEmailNotifyAlias")
            set(value) { isAllowEmailNotify = value }

        var isAllowMarketingPush: Boolean
            get() = prefs.get("allow_marketing_push", true)
            set(value) { prefs.set("allow_marketing_push", value) }

        var allowMarketingPush: Boolean
            get() = isAllowMarketingPush
            @JvmName("setAllowMarketingPushAlias")
            set(value) { isAllowMarketingPush = value }

        var isAllowGiftPush: Boolean
            get() = prefs.get("allow_gift_notification", true)
            set(value) { prefs.set("allow_gift_notification", value) }

        var allowGiftPush: Boolean
            get() = isAllowGiftPush
            @JvmName("setAllowGiftPushAlias")
            set(value) { isAllowGiftPush = value }

        var isAllowSubscriptionPush: Boolean
            get() = prefs.get("allow_subscription_push", true)
            set(value) { prefs.set("allow_subscription_push", value) }

        var allowSubscriptionPush: Boolean
            get() = isAllowSubscriptionPush
            @JvmName("setAllowSubscriptionPushAlias")
            set(value) { isAllowSubscriptionPush = value }

        /**
         * This uses the same key as isAllowEmailNotify.
         */
        var isEmailNotify: Boolean
            get() = prefs.get("isEmailNotify", true)
            set(value) { prefs.set("isEmailNotify", value) }

        var emailNotify: Boolean
            get() = isEmailNotify
            @JvmName("setEmailNotifyAlias")
            set(value) { isEmailNotify = value }

        var isFreeRecoveryUpdatePush: Boolean
            get() = prefs.get("free_recovery_update_push", true)
            set(value) { prefs.set("free_recovery_update_push", value) }

        var isMarketInfoAgree: Boolean
            get() = prefs.get("isMarketInfoAgree", true)
            set(value) { prefs.set("isMarketInfoAgree", value) }

        var marketInfoAgree: Boolean
            get() = isMarketInfoAgree
            @JvmName("setMarketInfoAgreeAlias")
            set(value) { isMarketInfoAgree = value }

        var isNightNotify: Boolean
            get() = prefs.get("isNightNotify", true)
            set(value) { prefs.set("isNightNotify", value) }

        var nightNotify: Boolean
            get() = isNightNotify
            @JvmName("setNightNotifyAlias")
            set(value) { isNightNotify = value }

        var isChangeTheme: Boolean
            get() = prefs.get("isChangeTheme", false)
            set(value) { prefs.set("isChangeTheme", value) }

        var changeTheme: Boolean
            get() = isChangeTheme
            @JvmName("setChangeThemeAlias")
            set(value) { isChangeTheme = value }

        /**
         * The stored tab is returned only once after a theme change, and the flag is cleared on
         * the way; every other read returns the home tab (the main menu's homeNavigation item).
         */
        var lastTapId: Int
            get() = if (isChangeTheme) {
                isChangeTheme = false
                (prefs.get("lastTapId", R.id.homeNavigation)).toInt()
            } else R.id.homeNavigation
            set(value) { prefs.set("lastTapId", value) }

        var isNetWorkAvailable: Boolean
            get() = prefs.get("is_network_available", true)
            set(value) { prefs.set("is_network_available", value) }

        /**
         * A null value removes the key, so reading gives null for "no choice made" rather than a
         * default direction. Presence of the key, not its value, separates "unset" from false.
         */
        var isMagazineViewerTTB: Boolean?
            get() = if (prefs.isContains("isMagazineViewerTTB")) {
                prefs.get("isMagazineViewerTTB", false)
            } else {
                null
            }
            set(value) {
                if (value == null) {
                    prefs.removeCommit("isMagazineViewerTTB")
                } else {
                    prefs.set("isMagazineViewerTTB", value)
                }
            }

        @JvmName("isMagazineViewerTTBOf")
        fun isMagazineViewerTTB(): Boolean? = isMagazineViewerTTB

        @JvmName("magazineViewerTTBOf")
        fun setMagazineViewerTTB(isTTB: Boolean?) { isMagazineViewerTTB = isTTB }

        var isPopularSort: Boolean
            get() = prefs.get("isPopularSort", false)
            set(value) { prefs.set("isPopularSort", value) }

        /**
         * When the store disables the wifi-only option, this is always false whatever is stored,
         * and false is stored as well.
         */
        var isWifiOnly: Boolean
            get() {
                val wifiOnly = prefs.get("isWifiOnly", true)
                return if (StoreInfo.instance.enableOnlyWifi) wifiOnly else false
            }
            set(value) { prefs.set("isWifiOnly", if (StoreInfo.instance.enableOnlyWifi) value else false) }

        var activeCount: Int
            get() = prefs.get("activeCount", 0)
            set(value) { prefs.set("activeCount", value) }

        var applinkWebUrl: String?
            get() = prefs.get("applinkWebUrl", "")
            set(value) { prefs.set("applinkWebUrl", value) }

        /**
         *  App Mode Set
         *  - Q 이상 버전 Default Mode 는 FOLLOW_SYSTEM, 그 이하는 AUTO_BATTERY
         *  Without a stored mode, the version-dependent defaultMode is used.
         */
        var appMode: Int
            get() = (prefs.get("appMode", defaultMode)).toInt()
            set(value) { prefs.set("appMode", value) }

        @JvmName("appModeOf")
        fun getAppMode(): Int = appMode

        val defaultMode: Int
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            } else {
                AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
            }

        var inquiryPermissionResult: Int
            get() = prefs.get("inquiryPermissionResult", 0)
            set(value) { prefs.set("inquiryPermissionResult", value) }

        var permissionResult: Int
            get() = prefs.get("permissionResult", 0)
            set(value) { prefs.set("permissionResult", value) }

        var userRestriction: String
            get() = prefs.get("userRestriction", "")
            set(value) { prefs.set("userRestriction", value) }

        var beforeLangTag: String
            get() = prefs.get("beforeLangTag", "")
            set(value) { prefs.set("beforeLangTag", value) }

        var isDebugMaintenanceMode: Boolean
            get() = prefs.get("debug_mainte_mode", false)
            set(value) { prefs.set("debug_mainte_mode", value) }

        @JvmName("isDebugMaintenanceModeOf")
        fun isDebugMaintenanceMode(): Boolean = isDebugMaintenanceMode

        var isDebugRetryLimit: Boolean
            get() = prefs.get("debug_retry_limit", false)
            set(value) { prefs.set("debug_retry_limit", value) }

        @JvmName("isDebugRetryLimitOf")
        fun isDebugRetryLimit(): Boolean = isDebugRetryLimit

        var isShowedViewerDirection: Boolean
            get() = prefs.get("isShowedViewerDirection", false)
            set(value) { prefs.set("isShowedViewerDirection", value) }

        var showedViewerDirection: Boolean
            get() = isShowedViewerDirection
            @JvmName("setShowedViewerDirectionAlias")
            set(value) { isShowedViewerDirection = value }

        @JvmName("showedViewerDirectionOf")
        fun setShowedViewerDirection(mode: Boolean) { isShowedViewerDirection = mode }

        var lastRequestMaintenanceTime: Long
            get() = prefs.get("lastRequestMaintenanceTime", 0L)
            set(value) { prefs.set("lastRequestMaintenanceTime", value) }

        var lastRequestUpdateErrorTime: Long
            get() = prefs.get("lastRequestUpdateErrorTime", 0L)
            set(value) { prefs.set("lastRequestUpdateErrorTime", value) }

        var ignoreReturnedToForegroundRequest: Boolean = false

        fun isIgnoreReturnedToForegroundRequest() = ignoreReturnedToForegroundRequest

        @JvmName("ignoreReturnedToForegroundRequestOf")
        fun setIgnoreReturnedToForegroundRequest(value: Boolean) { ignoreReturnedToForegroundRequest = value }

        /**
         * The braces are part of the string, e.g. "{X}/30045 " followed by the system http.agent
         * value.
         */
        var drasaviaUserAgent = "{${StoreInfo.instance.prefixAgent}}/30045 ${System.getProperty("http.agent")}"

        @SuppressLint("CommitPrefEdits")
        fun resetCommit() {
            // This replaces the stored uuid, so the next uuid read returns the new random value
            // rather than the legacy one.
            prefs.setCommit("uuid", UUID.randomUUID().toString())
        }
        fun reset() {
            prefs.set("uuid", UUID.randomUUID().toString())
        }

        /**
         * If nothing is stored, this read returns empty while a worker thread fetches the id. Only
         * later reads see the stored result. AdvertisingIdClient must not be called on the main
         * thread, and each read made before the fetch finishes starts another thread. Setting it
         * changes only the in-memory field.
         */
        var advertiginId : String = ""
            get() {
                field = prefs.get("advertiginId", "")
                if (field.isEmpty()) {
                    // use only worker thread
                    Thread {
                        try {
                            DrasaviaApplication.getInstance()?.let {
                                val info: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(it)
                                prefs.set("advertiginId", info.id.toString())
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }.start()
                }
                return field
            }

        /**
         * Each pattern uses a lookahead that requires at least one character from its class
         * somewhere in a non-empty string. Example: "abc1" matches the number pattern, while "abc"
         * and "" do not.
         */
        var strSymbolPattern = "^(?=.*?[-/:;()&?!\\[\\]{}#%*+_|~<>\$^\"',.=@¥`]).+\$".toRegex()
        var strNumberPattern = "^(?=.*?[0-9]).+\$".toRegex()
        var strAlphabetPattern = "^(?=.*?[a-zA-Z]).+\$".toRegex()
        var strUniCodePattern = "[\\u0000-\\uFFFF]*".toRegex()

        @JvmName("strSymbolPatternOf")
        fun getStrSymbolPattern(): Regex = strSymbolPattern

        @JvmName("strNumberPatternOf")
        fun getStrNumberPattern(): Regex = strNumberPattern

        @JvmName("strAlphabetPatternOf")
        fun getStrAlphabetPattern(): Regex = strAlphabetPattern

        @JvmName("strUniCodePatternOf")
        fun getStrUniCodePattern(): Regex = strUniCodePattern

        /**
         * Both the application resources and the given context's resources are updated in place to
         * the stored locale. The returned context is created from the updated configuration.
         */
        fun localeWrap(
            context: Context,
            applicContext: Context? = null,
            langCode: String = localeLanguageCode
        ): Context {
            // The application context is updated first, so strings loaded through it follow the
            // same locale as the returned context.
            applicContext?.let {
                val resources = it.resources
                val configuration = resources.configuration
                configuration.setLocale(localeCode)
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
            var newContext = context
            val resources = newContext.resources
            if (resources != null) {
                val configuration = resources.configuration
                configuration.setLocale(localeCode)
                resources.updateConfiguration(configuration, resources.displayMetrics)
                newContext = newContext.createConfigurationContext(configuration)
            }

            return newContext
        }
    }
}

/**
 * The shared preference store. AppPreference.base is the pref file itself, for callers that need
 * a SharedPreferences.
 */
private val prefs: BasePreferences
    get() = BasePreferences.base

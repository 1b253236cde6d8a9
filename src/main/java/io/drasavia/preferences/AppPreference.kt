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
import io.drasavia.core.isDebugMode
import io.drasavia.library.extensions.util
import io.drasavia.library.legacy.LegacyUserPreference
import io.drasavia.network.base.BaseApi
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
        fun getEnableComicActivityTransiton(): Boolean {
            return enableComicActivityTransiton
        }

        fun setEnableComicActivityTransiton(enable: Boolean) {
            enableComicActivityTransiton = enable
        }

        /**
         * Activity transitions are on by default only on Android Q and above. The flag is held in
         * memory and is not persisted.
         */
        private var enableComicActivityTransiton: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        fun getBase(): SharedPreferences {
            // The !! throws if pref has not been initialized yet.
            return pref!!
        }

        fun getStoreUrl(): String = base.get("storeUrl", StoreInfo.instance.storeScheme)
        fun setStoreUrl(storeUrl: String) {
            AppPreference.storeUrl = base.set("storeUrl", storeUrl)
        }

        fun getLatestSemanticVersion(): String = base.get("latestSemanticVersion",  "")
        fun setLatestSemanticVersion(latestSemanticVersion: String) {
            AppPreference.latestSemanticVersion = base.set("latestSemanticVersion", latestSemanticVersion);
        }


        fun getLatestVersionId() = (base.get("latestVersionId", 0)).toInt()
        fun setLatestVersionId(latestVersionId: Int) { AppPreference.latestVersionId = base.set("latestVersionId", latestVersionId).toInt() }

        /**
         * This is stored under "isFirstInstall". Renaming the key would lose the value on existing
         * installs.
         */
        fun getHasStartedFromLauncher() = base.get("isFirstInstall", false)
        fun setHasStartedFromLauncher(hasStartedFromLauncher: Boolean) { AppPreference.hasStartedFromLauncher = base.set("isFirstInstall", hasStartedFromLauncher) }

        fun getUniqueOpenLog() = base.get("sentlog", false);
        fun setUniqueOpenLog(uniqueOpenLog: Boolean) { AppPreference.uniqueOpenLog = base.set("sentlog", uniqueOpenLog) }

        /**
         * Whenever the application instance exists, the resource value replaces anything set
         * through setHashKey.
         */
        fun getHashKey() : String {
            DrasaviaApplication.getInstance()?.let {
                hashKey = it.resources.getString(R.string.hashkey)
            }
            return hashKey
        }

        fun setHashKey(key: String) { AppPreference.hashKey = key}

        private var hashKey : String =""

        /**
         * These consent flags live only in memory: they start false in each process and are never
         * persisted.
         */
        fun getTermsOfUse() = termsOfUse
        fun setTermsOfUse(termsOfUse: Boolean) { AppPreference.termsOfUse = termsOfUse }

        fun getPrivacyCollectionAndUse() = privacyCollectionAndUse
        fun setPrivacyCollectionAndUse(privacyCollectionAndUse: Boolean) { AppPreference.privacyCollectionAndUse = privacyCollectionAndUse }

        fun getPrivacyPolicy() = privacyPolicy
        fun setPrivacyPolicy(privacyPolicy: Boolean) { AppPreference.privacyPolicy = privacyPolicy }
        fun getLegalAge() = legalAge
        fun setLegalAge(legalAge: Boolean) { AppPreference.legalAge = legalAge }
        fun getGuestTermsOfUse() = guestTermsOfUse
        fun setGuestTermsOfUse(guestTermsOfUse: Boolean) { AppPreference.guestTermsOfUse = guestTermsOfUse }
        fun getGuestPrivacyCollectionAndUse() = guestPrivacyCollectionAndUse
        fun setGuestPrivacyCollectionAndUse(guestPrivacyCollectionAndUse: Boolean) { AppPreference.guestPrivacyCollectionAndUse = guestPrivacyCollectionAndUse }
        fun getCellPhone() = cellPhone
        fun setCellPhone(cellPhone: Boolean) { AppPreference.cellPhone = cellPhone }
        fun getChangePassword() = changePassword
        fun setChangePassword(changePassword: Boolean) { AppPreference.changePassword = changePassword }

        /**
         * Outside debug mode the stored override is ignored and the real domain is always used.
         */
        fun getServerDomain(): String {
            return if ( isDebugMode() ) {
                base.get("server_domain", BaseApi.Companion.ServerDomain.REAL.domain)
            } else {
                BaseApi.Companion.ServerDomain.REAL.domain
            }
        }
        fun setServerDomain(domain: String) { AppPreference.serverDomain = base.set("server_domain", domain) }

        fun getUuid(): String {
            // The order is stored value, then a non-blank legacy uuid, then a new random UUID.
            // Whatever is chosen is stored, so the legacy value is only consulted while nothing is
            // stored yet.
            uuid = base.get("uuid", "")
            if(uuid.isEmpty()) {
                uuid =
                    if (LegacyUserPreference.getLegacyUuid()
                        .isNotBlank()
                    ) {
                        util.trace("### LEGACY UUID 00 : ${LegacyUserPreference.getLegacyUuid()}")
                        LegacyUserPreference.getLegacyUuid()
                    }
                    else UUID.randomUUID().toString()
            }
            base.set("uuid", uuid)

            util.trace("### LEGACY UUID 01 : ${LegacyUserPreference.getLegacyUuid()}")
            util.trace("### LEGACY UUID 02 : $uuid")

            return uuid
        }
        /**
         * This updates only the in-memory field; the next getUuid call overwrites it from storage.
         */
        fun setUuid(uuid: String) { AppPreference.uuid = uuid }

        fun getDeviceUid(): String {
            deviceUid = base.get("immutableUid", "")
            if(deviceUid.isEmpty()) {
                // The two parts are joined without a separator; whichever is unavailable adds
                // nothing. If both are empty, an empty id is stored and rebuilt on the next call.
                // Once a non-empty value is stored, later changes to either source no longer
                // affect it.
                deviceUid = getWidevineId() + getSsaid()
            }
            // The value is written back on every call, including when it was just read from
            // storage.
            base.set("immutableUid", deviceUid)
            FirebaseCrashlytics.getInstance().setCustomKey("immutableUid", deviceUid);
            return deviceUid
        }
        fun setDeviceUid(uid: String) { AppPreference.deviceUid = uid }

        @SuppressLint("MissingPermission")
        fun getSsaid(): String {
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
        fun setSsaid(ssaid: String) { AppPreference.ssaid = ssaid }

        fun getWidevineId(): String {
            // When a value is already stored, the DRM lookup is skipped and that value is
            // returned.
            widevineId = base.get("widevineId", "")
            if(widevineId.isEmpty()) {
                try {
                    // Widevine DRM scheme
                    val widevineUuid = UUID(-1301668207276963122L, -6645017420763422227L)
                    val md = try {
                        // A device without this DRM scheme leaves the id at its stored value, or
                        // empty if nothing is stored.
                        MediaDrm(widevineUuid)
                    } catch (e: UnsupportedSchemeException) {
                        null
                    }

                    if (md != null) {
                        val wvId =
                            md.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
                        // The raw device-unique bytes are kept as Base64 text, so they can be
                        // concatenated and stored as a string.
                        val fid = String(Base64Util.encode(wvId), Charsets.UTF_8)
                        widevineId = fid
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) md.release()
                    }
                } catch (e: Exception) {

                }
            }
            return widevineId
        }
        fun setWidevineId(widevineId: String) {
            base.get("widevineId", widevineId)
            AppPreference.widevineId = widevineId
        }

        fun getProvidedServiceCode() : String = base.get("providedServiceCode", "all_comic")
        fun setProvidedServiceCode(processCode: String) { AppPreference.providedServiceCode = base.set("providedServiceCode", processCode) }

        fun getLanguageCode() : String = base.get("languageCode", StoreInfo.instance.defaultLanguageCode)
        fun setLanguageCode(languageCode: String) { AppPreference.languageCode = base.set("languageCode", languageCode) }

        /**
         * This keeps the part before the first hyphen, e.g. "ja-JP" gives "ja". A code without a
         * hyphen is returned whole.
         */
        fun getLocaleLanguageCode() : String = getLanguageCode().split("-")[0]
        fun setLocaleLanguageCode(localeLanguageCode: String) { AppPreference.LocaleLanguageCode = localeLanguageCode }

        fun getLocaleCode(): Locale {
            try {
                // split never returns an empty list, so the check below always passes. A code
                // without a hyphen such as "en" throws on index 1, which is caught, and the result
                // falls back to en_US.
                val localeString = getLanguageCode().split("-")
                if(localeString.isNotEmpty()) {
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
        fun setLocaleCode(localeCode: Locale) { AppPreference.LocaleCode = localeCode }

        fun isFirstStart(): Boolean {
            // This reads the flag and clears it: only the first call after install returns true,
            // and every check consumes it.
            return base.get("isFirstStart", true).also {
                base.set("isFirstStart", false)
            }
        }
        /**
         * This sets only the in-memory field; it never resets the stored flag.
         */
        fun setFirstStart(isFirstStart: Boolean) { AppPreference.isFirstStart = isFirstStart }

        fun getShowOnboarding(): Boolean = base.get("showOnboarding", true)
        fun setShowOnboarding(showOnboarding: Boolean) {
            AppPreference.showOnboarding = base.set("showOnboarding", showOnboarding)
        }
        
        fun isLibraryUpdatePush(): Boolean = base.get("update_push", true)
        fun setLibraryUpdatePush(updatePush: Boolean) { AppPreference.isLibraryUpdatePush = base.set("update_push", updatePush) }

        fun getSendUpdatePushTime(): Long = base.get("update_push_time", 0L).toLong()
        fun setSendUpdatePushTime(sentTime: Long) { AppPreference.sendUpdatePushTime = base.set("update_push_time", sentTime).toLong() }

        /**
         * This returns true when today's local date is after the calendar day of the last send.
         * Example: sent yesterday at 23:50, checked today at 00:10, gives true; sent today at
         * 00:05 gives false. With nothing stored the time is 0 (1970), so it is true. Any
         * exception gives false.
         */
        fun isBackgroundUpdatePush() : Boolean {
            val currentDate: Date
            val presentDate: Date
            var isBackgroundUpdatePush: Boolean = false
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    isBackgroundUpdatePush = LocalDate.now() > Instant.ofEpochMilli(getSendUpdatePushTime()).atZone(ZoneId.systemDefault()).toLocalDate()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                try {
                    // Formatting and then parsing back drops the time of day, so after() compares
                    // whole days in the default time zone.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    currentDate = simpleDateFormat.parse(simpleDateFormat.format(Date()))
                    presentDate = simpleDateFormat.parse(simpleDateFormat.format(Date(getSendUpdatePushTime())))
                    isBackgroundUpdatePush = currentDate.after(presentDate)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            return isBackgroundUpdatePush
        }
        
        fun getOpenReviewPopup(): Boolean = base.get("openReviewPopup", true)
        fun setOpenReviewPopup(openReviewPopup: Boolean) {
            AppPreference.openReviewPopup = base.set("openReviewPopup", openReviewPopup)
        }

        fun getDeviceToken(): String = base.get("deviceToken", "")
        fun setDeviceToken(deviceToken: String) {
            AppPreference.deviceToken = base.set("deviceToken", deviceToken)
        }
        
        fun getPushNo() : String = base.get("push_no", "")
        fun setPushNo(pushNo: String) { AppPreference.pushNo = base.set("push_no", pushNo) }

        /**
         * This value is in memory only, so it resets to 0 when the process restarts.
         */
        fun getBadgeLatestNoticePublishedAt(): Long = badgeLatestNoticePublishedAt
        fun setBadgeLatestNoticePublishedAt(publishedAt: Long) {
            AppPreference.badgeLatestNoticePublishedAt = publishedAt
        }

        fun setAllowedMarketingNotification(allowed: Boolean) {
            AppPreference.allowedMarketingNotification = allowed
        }
        fun getAllowedMarketingNotification() : Boolean = allowedMarketingNotification

        /**
         * This XXX preference is not backed by the base.
         */
        fun getBadgeGettableGift(): Boolean = badgeGettableGift
        fun setBadgeGettableGift(gettableGift: Boolean) { AppPreference.badgeGettableGift = gettableGift }

        /**
         * This XXX preference is not backed by the base.
         */
        fun getBadgeGettableMessage(): Boolean = badgeGettableMessage
        fun setBadgeGettableMessage(gettableMessage: Boolean) { AppPreference.badgeGettableMessage = gettableMessage }

        fun getBadgeEnableMission(): Boolean = base.get("badgeEnableMission", true)
        fun setBadgeEnableMission(enableMission: Boolean) { AppPreference.badgeEnableMission = base.set("badgeEnableMission", enableMission) }

        /**
         * The badge needs both the stored gettable flag and the mission enable flag.
         */
        fun getBadgeGettableMission(): Boolean = base.get("badgeGettableMission", false) && getBadgeEnableMission()
        fun setBadgeGettableMission(gettableMission: Boolean) {
            // Moving from gettable to not gettable also turns the enable flag off before the new
            // value is stored.
            if (base.get("badgeGettableMission", false) && !gettableMission) {
                // 미션 획득 가능 -> 획득완료 상태로 전환될 때는 active 설정을 reset 합니다.
                AppPreference.setBadgeEnableMission(false)
            }
            AppPreference.badgeGettableMission = base.set("badgeGettableMission", gettableMission)
        }

        /**
         * This is a one-shot per comic: the first call for an id returns true and stores false,
         * and later calls return false. A null id returns false and writes nothing. Example key:
         * "enableBubbleViewerSubscribed_12".
         */
        fun enableBubbleViewerSubscribed(comicId: Int?) : Boolean {
            val enable = if (comicId != null) {
                base.get("enableBubbleViewerSubscribed_" + comicId, true).also {
                    base.set("enableBubbleViewerSubscribed_" + comicId, false)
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
                base.get("enableBubbleViewerSubscribed_" + contentType + "_" + comicId, true).also {
                    base.set("enableBubbleViewerSubscribed_" + contentType + "_" + comicId, false)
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
                base.set("badgeNoticeNew", updatedAt)
            } else {
                if (null != updatedAt) {
                    util.trace("### badgeNoticeNew: ${updatedAt}, ${base.get("badgeNoticeNew", 0L)}")
                    isNoticeNew = (base.get("badgeNoticeNew", 0L) as Long) < updatedAt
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
                base.set("badgeDailyNew_" + code, updatedAt)
            } else {
                if (null != updatedAt) {
                    isDailyNew = (base.get("badgeDailyNew_" + code, 0L) as Long) < updatedAt
                }
            }
            return isDailyNew
        }

        fun setLocalPushIgnore(list: String) {
            AppPreference.localPushIgnore = base.set("localPushIgnore", list)
        }
        fun getLocalPushIgnore() : String = base.get("localPushIgnore", "")

        fun setLocalPushList(list: String) {
            AppPreference.localPushList = base.set("localpushlist", list)
        }
        fun getLocalPushList() : String = base.get("localpushlist", "")

        fun setAllowEmailNotify(receive: Boolean) {
            // This shares the "isEmailNotify" key with setEmailNotify, so both setters change the
            // same stored value.
            AppPreference.isAllowEmailNotify = base.set("isEmailNotify", receive)
        }
        fun isAllowEmailNotify() : Boolean = base.get("isEmailNotify", true)

        fun setAllowMarketingPush(receive: Boolean) {
            AppPreference.isAllowMarketingPush = base.set("allow_marketing_push", receive)
        }
        fun isAllowMarketingPush() : Boolean = base.get("allow_marketing_push", true)

        fun setAllowGiftPush(receive: Boolean) {
            AppPreference.isAllowGiftPush = base.set("allow_gift_notification", receive)
        }
        fun isAllowGiftPush() : Boolean = base.get("allow_gift_notification", true)

        fun setAllowSubscriptionPush(receive: Boolean) {
            AppPreference.isAllowSubscriptionPush = base.set("allow_subscription_push", receive)
        }
        fun isAllowSubscriptionPush() : Boolean = base.get("allow_subscription_push", true)

        /**
         * This writes the same key as setAllowEmailNotify.
         */
        fun setEmailNotify(receive: Boolean) {
            AppPreference.isEmailNotify = base.set("isEmailNotify", receive)
        }

        fun isEmailNotify() : Boolean = base.get("isEmailNotify", true)

        fun setFreeRecoveryUpdatePush(freeRecovery: Boolean) {
            AppPreference.isFreeRecoveryUpdatePush = base.set("free_recovery_update_push", freeRecovery)
        }

        fun isFreeRecoveryUpdatePush() : Boolean = base.get("free_recovery_update_push", true)

        fun setMarketInfoAgree(receive: Boolean) {
            AppPreference.isMarketInfoAgree = base.set("isMarketInfoAgree", receive)
        }
        fun isMarketInfoAgree() : Boolean = base.get("isMarketInfoAgree", true)

        fun setNightNotify(receive: Boolean) {
            AppPreference.isNightNotify = base.set("isNightNotify", receive)
        }
        fun isNightNotify() : Boolean = base.get("isNightNotify", true)

        fun setChangeTheme(theme: Boolean) { AppPreference.isChangeTheme = base.set("isChangeTheme", theme) }
        fun isChangeTheme() : Boolean = base.get("isChangeTheme", false)

        fun setLastTapId(tapId: Int) {
            AppPreference.lastTapId = (base.set("lastTapId", tapId)).toInt() }
        /**
         * The stored tab is returned only once after a theme change, and the flag is cleared on
         * the way; every other call returns the home tab.
         */
        fun getLastTapId() : Int = if (isChangeTheme()) {
            setChangeTheme(false)
            (base.get("lastTapId", R.id.main_nav_menu_home)).toInt()
        } else R.id.main_nav_menu_home

        fun setNetWorkAvailable(available: Boolean) { AppPreference.isNetWorkAvailable = base.set("is_network_available", available) }
        fun isNetWorkAvailable() : Boolean = base.get("is_network_available", true)


        /**
         * A null argument removes the key, so isMagazineViewerTTB returns null for "no choice
         * made" rather than a default direction.
         */
        fun setMagazineViewerTTB(isTTB: Boolean?) {
            if (isTTB == null) {
                base.removeCommit("isMagazineViewerTTB")
            } else {
                AppPreference.isMagazineViewerTTB = base.set("isMagazineViewerTTB", isTTB)
            }
        }
        fun isMagazineViewerTTB() : Boolean? {
            // Presence of the key, not its value, separates "unset" from false.
            return if(base.isContains("isMagazineViewerTTB")) {
                base.get("isMagazineViewerTTB", false)
            } else {
                null
            }
        }
        
        fun isPopularSort() : Boolean = base.get("isPopularSort", false)
        fun setPopularSort(popular: Boolean) {
            AppPreference.isPopularSort = base.set("isPopularSort", popular)
        }

        /**
         * When the store disables the wifi-only option, this is always false whatever is stored,
         * and the setter stores false as well.
         */
        fun isWifiOnly() : Boolean {
            val wifiOnly = base.get("isWifiOnly", true)
            return if(StoreInfo.instance.enableOnlyWifi) wifiOnly else false
        }
        fun setWifiOnly(wiFi: Boolean) {
            AppPreference.isWifiOnly = base.set("isWifiOnly", if (StoreInfo.instance.enableOnlyWifi) wiFi else false)
        }

        fun setActiveCount(count: Int) {
            AppPreference.activeCount = base.set("activeCount", count).toInt()
        }
        fun getActiveCount() : Int = base.get("activeCount", 0).toInt()


        fun getApplinkWebUrl() : String = base.get("applinkWebUrl", "")
        fun setApplinkWebUrl(webUrl: String?) {
            AppPreference.applinkWebUrl = base.set("applinkWebUrl", webUrl)
        }

        /**
         *  App Mode Set
         *  - Q 이상 버전 Default Mode 는 FOLLOW_SYSTEM, 그 이하는 AUTO_BATTERY
         */
        fun getAppMode() : Int {
            // Without a stored mode, the version-dependent default from getDefaultMode is used.
            return (base.get("appMode", getDefaultMode())).toInt()
        }
        fun setAppMode(mode: Int) {
            appMode = base.set("appMode", mode).toInt()
        }
        fun getDefaultMode() : Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            } else {
                AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
            }

        }

        fun getInquiryPermissionResult() = (base.get("inquiryPermissionResult", 0)).toInt()

        fun setInquiryPermissionResult(result: Int) {
            AppPreference.inquiryPermissionResult = (base.set("inquiryPermissionResult", result)).toInt()
        }

        fun getPermissionResult() = (base.get("permissionResult", 0)).toInt()

        fun setPermissionResult(result: Int) {
            AppPreference.permissionResult = (base.set("permissionResult", result)).toInt()
        }

        fun getUserRestriction(): String {
            return base.get("userRestriction", "")
        }

        fun setUserRestriction(restriction: String){
            AppPreference.userRestriction = base.set("userRestriction", restriction)
        }

        fun getBeforeLangTag(): String {
            return base.get("beforeLangTag", "")
        }

        fun setBeforeLangTag(langTag: String){
            AppPreference.beforeLangTag = base.set("beforeLangTag", langTag)
        }

        fun isDebugMaintenanceMode(): Boolean {
            return base.get("debug_mainte_mode", false)
        }

        fun setDebugMaintenanceMode(mode: Boolean){
            AppPreference.isDebugMaintenanceMode = base.set("debug_mainte_mode", mode)
        }

        fun isDebugRetryLimit(): Boolean {
            return base.get("debug_retry_limit", false)
        }

        fun setDebugRetryLimit(mode: Boolean){
            AppPreference.isDebugRetryLimit = base.set("debug_retry_limit", mode)
        }

        fun isShowedViewerDirection(): Boolean {
            return base.get("isShowedViewerDirection", false)
        }

        fun setShowedViewerDirection(mode: Boolean) {
            AppPreference.isShowedViewerDirection = base.set("isShowedViewerDirection", mode)
        }

        fun getLastRequestMaintenanceTime(): Long {
            return base.get("lastRequestMaintenanceTime", 0L)
        }
        fun setLastRequestMaintenanceTime(time: Long) {
            AppPreference.lastRequestMaintenanceTime = base.set("lastRequestMaintenanceTime", time)
        }

        fun getLastRequestUpdateErrorTime(): Long {
            return base.get("lastRequestUpdateErrorTime", 0L)
        }
        fun setLastRequestUpdateErrorTime(time: Long) {
            AppPreference.lastRequestUpdateErrorTime = base.set("lastRequestUpdateErrorTime", time)
        }

        fun isIgnoreReturnedToForegroundRequest() = isIgnoreReturnedToForegroundRequest
        fun setIgnoreReturnedToForegroundRequest(value: Boolean) { isIgnoreReturnedToForegroundRequest = value }


        /**
         * The braces are part of the string, e.g. "{X}/30045 " followed by the system http.agent
         * value.
         */
        private var drasaviaUserAgent = "{${StoreInfo.instance.prefixAgent}}/30045 ${System.getProperty("http.agent")}"
        fun getDrasaviaUserAgent(): String = drasaviaUserAgent
        fun setDrasaviaUserAgent(value: String) { drasaviaUserAgent = value }


        private var localPushList: String = ""
        private var localPushIgnore: String = ""
        private var isAllowEmailNotify: Boolean = true
        private var isAllowMarketingPush = true
        private var isAllowGiftPush = true
        private var isAllowSubscriptionPush = true


        private var applinkWebUrl: String? = ""

        private var isPopularSort: Boolean = false
        private var isWifiOnly: Boolean = false
        private var activeCount: Int = 0

        private var isChangeTheme: Boolean = false

        private var isNetWorkAvailable = true

        private var isNightNotify: Boolean = true
        private var isFreeRecoveryUpdatePush: Boolean = true
        private var isMarketInfoAgree: Boolean = true
        private var isEmailNotify: Boolean = true

        private var pushNo: String = ""
        private var isLibraryUpdatePush: Boolean = true;
        private var sendUpdatePushTime: Long = 0L
        private var openReviewPopup : Boolean = false
        private var deviceToken: String = ""

        private var badgeLatestNoticePublishedAt: Long = 0L
        private var allowedMarketingNotification: Boolean = false
        private var badgeGettableGift = false
        private var badgeGettableMessage = false
        private var badgeGettableMission = false
        private var badgeEnableMission = true

        private var showOnboarding: Boolean = true
        
        private var isFirstStart: Boolean = false
        private var isMagazineViewerTTB: Boolean? = null
        private var advertiginId : String = ""

        private var uuid : String = ""
        private var deviceUid : String = ""
        private var ssaid : String = ""
        private var widevineId: String = ""

        private var providedServiceCode: String = "all_comic"
        private var languageCode: String = ""
        private var LocaleLanguageCode: String = "en"
        private var LocaleCode: Locale = Locale.US

        private var appMode = getDefaultMode()

        private var inquiryPermissionResult = 0
        private var permissionResult = 0

        private var userRestriction: String = ""
        private var beforeLangTag: String = ""

        private var isDebugMaintenanceMode : Boolean = false
        private var isDebugRetryLimit : Boolean = false
        private var isIgnoreReturnedToForegroundRequest: Boolean = false
        private var lastRequestMaintenanceTime: Long = 0L
        private var lastRequestUpdateErrorTime: Long = 0L
        private var isShowedViewerDirection: Boolean = false
        private var hasStartedFromLauncher : Boolean = true

        private var latestVersionId: Int = 0
        private var latestSemanticVersion: String = ""
        private var lastTapId: Int = 0
        private var storeUrl = ""
        private var uniqueOpenLog : Boolean = false

        private var termsOfUse: Boolean = false
        private var privacyCollectionAndUse: Boolean = false
        private var privacyPolicy: Boolean = false
        private var legalAge: Boolean = false
        private var guestTermsOfUse: Boolean = false
        private var guestPrivacyCollectionAndUse: Boolean = false
        private var cellPhone: Boolean = false
        private var changePassword: Boolean = false

        @SuppressLint("CommitPrefEdits")
        fun resetCommit() {
            // This replaces the stored uuid, so the next getUuid returns the new random value
            // rather than the legacy one.
            base.setCommit("uuid", UUID.randomUUID().toString())
        }
        fun reset() {
            base.set("uuid", UUID.randomUUID().toString())
        }

        /**
         * If nothing is stored, this call returns empty while a worker thread fetches the id. Only
         * later calls see the stored result. AdvertisingIdClient must not be called on the main
         * thread, and each call made before the fetch finishes starts another thread.
         */
        fun getAdvertiginId() : String {
            advertiginId = base.get("advertiginId", "")
            if (advertiginId.isEmpty()) {
                // use only worker thread
                Thread {
                    try {
                        DrasaviaApplication.getInstance()?.let {
                            val info: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(it)
                            AppPreference.advertiginId = info.id.toString()
                            base.set("advertiginId", AppPreference.advertiginId)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }.start()
            }

            return advertiginId
        }
        fun setAdvertiginId(advertiginId: String) {
            AppPreference.advertiginId = advertiginId
        }

        // 기본설정을 가져온다.
        private var serverDomain: String = base.get("server_domain", BaseApi.Companion.ServerDomain.REAL.domain)


        fun getStrSymbolPattern(): Regex {
            return strSymbolPattern
        }

        fun setStrSymbolPattern(symbolPattern: Regex) {
            AppPreference.strSymbolPattern = symbolPattern
        }

        fun getStrNumberPattern(): Regex {
            return strNumberPattern
        }

        fun setStrNumberPattern(numberPattern: Regex) {
            AppPreference.strNumberPattern = numberPattern
        }

        fun getStrAlphabetPattern(): Regex {
            return strAlphabetPattern
        }

        fun setStrAlphabetPattern(alphabetPattern: Regex) {
            AppPreference.strAlphabetPattern = alphabetPattern
        }

        fun getStrUniCodePattern(): Regex {
            return strUniCodePattern
        }

        fun setStrUniCodePattern(uniCodePattern: Regex) {
            AppPreference.strUniCodePattern = uniCodePattern
        }

        /**
         * Each pattern uses a lookahead that requires at least one character from its class
         * somewhere in a non-empty string. Example: "abc1" matches the number pattern, while "abc"
         * and "" do not.
         */
        private var strSymbolPattern = "^(?=.*?[-/:;()&?!\\[\\]{}#%*+_|~<>\$^\"',.=@¥`]).+\$".toRegex()
        private var strNumberPattern = "^(?=.*?[0-9]).+\$".toRegex()
        private var strAlphabetPattern = "^(?=.*?[a-zA-Z]).+\$".toRegex()
        private var strUniCodePattern = "[\\\\u0000-\\\\uFFFF]*".toRegex()

        /**
         * Both the application resources and the given context's resources are updated in place to
         * the stored locale. The returned context is created from the updated configuration.
         */
        fun localeWrap(
            context: Context,
            applicContext: Context? = null,
            langCode: String = getLocaleLanguageCode()
        ): Context {
            // The application context is updated first, so strings loaded through it follow the
            // same locale as the returned context.
            applicContext?.let {
                val resources = it.resources
                val configuration = resources.configuration
                configuration.setLocale(getLocaleCode())
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
            var newContext = context
            val resources = newContext.resources
            if (resources != null) {
                val configuration = resources.configuration
                configuration.setLocale(getLocaleCode())
                resources.updateConfiguration(configuration, resources.displayMetrics)
                newContext = newContext.createConfigurationContext(configuration)
            }

            return newContext
        }
    }
}

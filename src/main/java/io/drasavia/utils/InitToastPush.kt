package io.drasavia.utils

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.notification.NotificationChannels
import com.cynovio.android.push.CynoVioPush
import com.cynovio.android.push.CynoVioPushAgreement
import com.cynovio.android.push.PushResult
import com.cynovio.android.push.TokenInfo
import com.cynovio.android.push.message.CynoVioPushMessage
import com.cynovio.android.push.notification.CynoVioNotification
import com.cynovio.android.push.notification.CynoVioNotificationOptions
import io.drasavia.R
import io.drasavia.core.DrasaviaApplication
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.trace
import io.drasavia.preferences.AppPreference

/**
 * Single entry point for push setup; only the NHN Cloud push is set up here, after the app's main
 * notification channel.
 */
internal fun Context.initCommonPush() {
    createMainNotificationChannel()
    initToastPush()
}

/**
 * The app's own channel, the one the notification settings screens look up. Creating an existing
 * channel again only updates its name.
 */
private fun Context.createMainNotificationChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannels.createMainChannel(getString(R.string.push_main_channel_name))
        )
    }
}

/**
 * Has no body, so calling it has no effect.
 */
internal fun onesignalSetUserId() {}

/**
 * Default notification options are applied before the click and receive listeners are attached.
 */
internal fun Context.initToastPush() {
    buildToastNotification()

    CynoVioNotification.setOnClickListener { message: CynoVioPushMessage -> onPushClicked(message) }
    CynoVioPush.setOnReceiveMessageListener { message: CynoVioPushMessage, b: Boolean -> onPushUsedByUser(message, b) }
}

// PUSH token 기본 등록
internal fun Context.registerToastTokenDefault() {
    // 마케팅 적용시
    val agreement = CynoVioPushAgreement.newBuilder(true).setAllowAdvertisements(AppPreference.isMarketInfoAgree)
            .setAllowNightAdvertisements(AppPreference.isNightNotify).build()

    // Registration is asynchronous and its result arrives in the callback. A failure is only
    // logged and is not retried here.
    CynoVioPush.registerToken(this, agreement) { result: PushResult, tokenInfo: TokenInfo? ->
        onRegisterTokenResult(
                result,
                tokenInfo
        )
    }
}

// 토큰 등록 결과
private fun onRegisterTokenResult(result: PushResult, tokenInfo: TokenInfo?) {
    // tokenInfo may be null. The string template then prints "null" rather than throwing.
    if (result.isSuccess) {
        // 토큰 등록 성공
        // The registered token is the device token the app's own server calls name.
        tokenInfo?.let { AppPreference.deviceToken = it.token }
        "### 토큰 등록 성공: $tokenInfo".trace()
    } else {
        val errorCode = result.code
        val errorMessage = result.message
        toastPushProcessLog(errorCode, errorMessage)
        // 토큰 등록 실패

    }
}

// tag 설정
internal fun removeTagsAndAddToastNotificationTags() {
    // Existing tags are removed first; the current tags are added once the removal has finished.
    CynoVioPush.removeAllTags { result: PushResult, s: Set<String>? ->
        onRemoveAllTagsResult(result, s)
        addToastNotificationTags()
    }
}

// tag 삭제
internal fun removeAllTags() {
    // Removes every user tag. The returned set is ignored, and only a failure is logged.
    CynoVioPush.removeAllTags { result: PushResult, s: Set<String>? ->
        onRemoveAllTagsResult(
                result,
                s
        )
    }
}

// tag 삭제 결과
private fun onRemoveAllTagsResult(result: PushResult, s: Set<String>?) {
    if (!result.isSuccess) {
        // tag 삭제 실패
        val errorCode = result.code
        val errorMessage = result.message
        toastPushProcessLog(errorCode, errorMessage)
    }
}

// tag 추가
internal fun addToastNotificationTags() {
    // A set, so a store tag equal to the KR language tag is sent only once.
    val tags = HashSet<String>()
    tags.add(StoreInfo.EnableLanguageCode.KR.tag)
    tags.add(StoreInfo.instance.pushStoreTag)
    CynoVioPush.addUserTag(tags) { result: PushResult, s: Set<String>? ->
        onAddToastTagsResult(
                result,
                s
        )
    }
}

// tag 추가 결과
private fun onAddToastTagsResult(result: PushResult, s: Set<String>?) {
    if (result.isSuccess) {
        // 태그 추가 성공
        "### 사용자 태그 아이디 추가 성공".trace()


    } else {
        val errorCode = result.code
        val errorMessage = result.message
        toastPushProcessLog(errorCode, errorMessage)
        // 태그 추가 실패

    }
}

internal fun Context.buildToastNotification() {
    // In an Android vibration pattern the values alternate wait and vibrate in milliseconds: wait
    // 500, vibrate 700, wait 1000.
    CynoVioNotification.setDefaultOptions(
            this,
            CynoVioNotificationOptions.Builder().setPriority(1)
                    .setSmallIcon(R.drawable.ic_toast_push)
                    .setVibratePattern(longArrayOf(500L, 700L, 1000L)).enableForeground(true).enableBadge(true)
                    .build()
    )
}


/**
 * Shared failure sink for the push callbacks in this file. It only traces the code and the
 * message.
 */
internal fun toastPushProcessLog(errorCode: Int, errorMessage: String) {
    "###### toastPushProcessLog START #######".trace()
    "errorCode : $errorCode".trace()
    "errorMessage : $errorMessage".trace()
    "###### toastPushProcessLog END #######".trace()
}

//로그아웃 토큰 해제
internal fun Context.logoutUnregisterToken() {
    // Asynchronous. The returned string is traced only on success.
    CynoVioPush.unregisterToken(this) { result: PushResult, s: String? ->
        onLogoutUnregisterTokenResult(
                result,
                s
        )
    }
}

private fun onLogoutUnregisterTokenResult(result: PushResult, s: String?) {
    if (result.isSuccess) {
        // 토큰 해제 성공시

        "### 토큰 해제 성공시 : $s".trace()
    } else {
        val errorCode = result.code
        val errorMessage = result.message
        toastPushProcessLog(errorCode, errorMessage)

        // 토큰 해제 실패시
    }
}

internal fun onPushUsedByUser(message: CynoVioPushMessage, b: Boolean) {
    "### 사용자가 앱을 사용: $message".trace()
}

/**
 * A message whose click action is the app's own scheme opens that target through the main screen's
 * push path (GCM extras: click log, then openScheme).
 */
internal fun onPushClicked(message: CynoVioPushMessage) {
    "### PUSH 클릭 성공: $message".trace()
    val url = message.clickAction ?: return
    if (!Uri.parse(url).scheme.equals(StoreInfo.instance.prefixScheme, ignoreCase = true)) return
    val context = DrasaviaApplication.getContext() ?: return
    context.startActivity(
        Intent().setClassName(context, "io.drasavia.ui.main.MainActivity")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("GCM", true)
            .putExtra("NOTIFICATION_PUSH_URL", url)
            .putExtra("NOTIFICATION_PUSH_ID", message.messageId)
    )
}

/*
 * Bundles many small callback roles into one class: each instance stores a kind number and a
 * payload, and every interface method casts the payload to the type its role needs, so an instance
 * works only for the methods that match the payload it was built with. The login role routes
 * activity results by request code and result code. Depending on the codes, it notifies a
 * SolteLorListener, shows an error dialog, shows a confirm dialog for environment mismatches, or
 * runs a third-party agreement request. For that role the payload must be an ApiResponse whose own
 * payload is the SolteLorListener. Other roles read bytes from an InputStream, build keyframe
 * animations from a list, add spaces while HTML nodes are walked into a StringBuilder, collect
 * Glide request managers, finish a billing proxy activity, and adapt Retrofit or RxJava callbacks.
 */
package app.payco.session

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.ResultReceiver
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.anim.KeyframeValue
import app.anim.keyframes.DynamicKeyframeAnimation
import app.anim.keyframes.KeyframeAnimationBase
import app.anim.keyframes.StaticKeyframeAnimation
import app.anim.model.KeyframeEntry
import app.annotations.StringValidator
import app.html.nodes.HtmlNode
import app.html.nodes.TextContent
import app.html.select.NodeCallback
import app.image.ByteReader
import app.log.AppLog
import app.login.DialogRunnable
import app.net.ApiEndpoints
import app.request.ApiRequest
import app.payco.ActionRunnable
import app.payco.DrawableState
import app.payco.ErrorDialogRunnable
import app.payco.ErrorRunnable
import app.payco.PaycoSessionManager
import app.payco.SessionClickListener
import app.payco.auth.PaycoIdManager
import app.payco.auth.SolteLorConfig
import app.payco.auth.SolteLorExtraResult
import app.payco.auth.SolteLorListener
import app.soltelor.DeviceInfo
import app.soltelor.KakaoSdkConfig
import app.soltelor.SolteLorHelper
import app.fetch.TaskHolder
import app.requests.TrackedFragment
import app.sdk.SdkUtils
import app.sdk.SdkUtils.Companion.toAuthError
import app.api.ApiResponse
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.fasterxml.jackson.annotation.K_2
import com.google.android.gms.internal.play_billing.zzb
import com.kakao.sdk.auth.model.AgtResponse
import com.pridalio.android.soltelor.Errors
import com.pridalio.android.soltelor.R
import com.pridalio.android.soltelor.auth.AuthCallbackRequestCodeOffset
import com.pridalio.android.soltelor.auth.AuthCallbackResultCodeOffset
import com.pridalio.android.soltelor.auth.AuthConfig
import com.pridalio.android.soltelor.log.Logger
import com.pridalio.android.soltelor.model.user.ProvisionTokenInfo
import com.pridalio.android.soltelor.util.AuthLocaleUtils
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.functions.ObjectHelper
import java.io.InputStream
import java.util.HashSet
import java.util.Hashtable
import nl.komponents.kovenant.i_2
import nl.komponents.kovenant.q_2
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Serves a number of small callbacks; [kind] tells which one an instance stands for and
 * [payload] holds the state it works on.
 */
class LoginSessionManager private constructor(@JvmField val kind: Int, @JvmField var payload: Any?) :
    KeyframeValue,
    RequestManagerTreeNode,
    Callback<Any>,
    NodeCallback,
    Consumer<Any?>,
    Function<Any?, Any?>,
    Predicate<Any?>,
    q_2,
    ByteReader,
    ActivityResultCallback<Any?> {

    /**
     * Leaves payload null, so any method that casts payload to a non-null type throws on such an
     * instance; only paths that never touch payload, such as toString for kinds other than 3,
     * work.
     */
    constructor(kind: Int) : this(kind, null)

    /**
     * The argument order is reversed from the primary constructor (value first, kind second), so
     * swapping them at a call site still compiles when the value is an Int.
     */
    constructor(value: Any?, kind: Int) : this(kind, value)

    /**
     * The kind is fixed at 12 and the payload is the source's c field.
     */
    constructor(source: nl.komponents.kovenant.j_2) : this(12, source.c) // Call the primary constructor explicitly

    /**
     * Kind 1 with a new empty HashMap, so each instance made this way gets its own map rather than
     * a shared one.
     */
    constructor() : this(1, HashMap<Any?, Any?>())

    /** The callback holder whose listener the app sets (PaycoIdManager.sessionManager.callbackHolder). */
    val callbackHolder: ApiResponse
        get() = payload as ApiResponse

    /**
     * Static helpers that validate returned login parameters and show error or confirm dialogs;
     * they need only an Activity, not an instance.
     */
    companion object {
        @JvmStatic
        fun hasInvalidLoginParams(act: Activity, solteLorParam: DrawableState): Boolean {
            if (StringValidator.isBlank(solteLorParam.imageCache as String?)) {
                AppLog.log("", "hasLoginResultParametersError() call:params {id} is blank")
                showError(Errors.E105.a(), act, null)
                return true
            }
            // Kotlin != compares with equals, so a null extra counts as a mismatch unless the
            // expected value is null too.
            if (AuthConfig.getApiUrl() != solteLorParam.fontMap as String?) {
                AppLog.log("", "hasLoginResultParametersError() call:params {clientId} is invalid")
                showError(Errors.E106.a(), act, null)
                return true
            }
            if (KakaoSdkConfig.packageName() != solteLorParam.stringMap as String?) {
                AppLog.log(
                    "",
                    "hasLoginResultParametersError() call:params {clientPackageName} is invalid",
                )
                showError(Errors.E107.a(), act, null)
                return true
            }
            val paycoIdManager: PaycoIdManager = PaycoIdManager.getInstance()
            // The config is read only after ensureInitialized, and the cast assumes it holds a
            // SolteLorConfig.
            paycoIdManager.ensureInitialized()
            if ((paycoIdManager.config as SolteLorConfig).appName != solteLorParam.assets as String?) {
                AppLog.log("", "hasLoginResultParametersError() call:params {appName} is invalid")
                showError(Errors.E108.a(), act, null)
                return true
            }
            return false
        }

        @JvmStatic
        fun showError(errorCode: Int, activity: Activity, message: String?) {
            io.reactivex.exceptions.a_2.f(ErrorDialogRunnable(errorCode, activity, message))
        }

        const val DEFAULT_KIND: Int = 0

        /**
         * Shows a one-button dialog explaining an environment mismatch; it returns silently,
         * without calling act, when data is null or rqOffset is neither ONETIME nor JOIN.
         */
        @JvmStatic
        fun showConfirmDialog(
            activity: Activity,
            rqOffset: AuthCallbackRequestCodeOffset,
            data: Intent?,
            act: DialogInterface.OnClickListener,
        ) {
            if (data == null) {
                return
            }
            val requestEnvType = data.getStringExtra("paycoIdEnvType")
            val paycoIdManager: PaycoIdManager = PaycoIdManager.getInstance()
            paycoIdManager.ensureInitialized()
            // The enum constant's name is the text shown as the current environment.
            val currentEnvType = (paycoIdManager.config as SolteLorConfig).envType.name
            val idManager: PaycoIdManager = PaycoIdManager.getInstance()
            idManager.ensureInitialized()
            val appName = (idManager.config as SolteLorConfig).appName
            val msgId: Int
            // handleAuthCallback passes ONETIME from the login path and JOIN from the join path,
            // which picks the login or join wording.
            if (AuthCallbackRequestCodeOffset.ONETIME == rqOffset) {
                msgId = R.string.payco_id_login_confirm_env_login
            } else if (AuthCallbackRequestCodeOffset.JOIN == rqOffset) {
                msgId = R.string.payco_id_login_confirm_env_join
            } else {
                return
            }
            // The format arguments are appName, the requested environment and then the current
            // one, and the placeholders in both string resources must expect them in that order; a
            // null paycoIdEnvType extra is formatted as "null".
            val msg: String =
                String.format(
                    AuthLocaleUtils.getStringLocaleLang(
                        activity,
                        AuthConfig.getLangType(),
                        msgId,
                    ),
                    appName,
                    requestEnvType,
                    currentEnvType,
                )
            val confirmButtonLabel =
                AuthLocaleUtils.getStringLocaleLang(activity, AuthConfig.getLangType(), R.string.payco_id_common_ok)
            val dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder.setMessage(msg)
            // Only a positive button is added, so act is the only listener the user can trigger
            // from this dialog.
            dialogBuilder.setPositiveButton(confirmButtonLabel, act).create().show()
        }
    }

    override fun a(fn: Function0<Unit>) {
        (payload as i_2).a(fn)
    }

    /**
     * The emitted value is ignored; each item just runs the payload Action once.
     */
    override fun accept(value: Any?) {
        (payload as Action).run()
    }

    override fun apply(value: Any): Any? {
        // Class.cast throws ClassCastException when the value is not an instance of the payload
        // class.
        return (payload as Class<*>).cast(value)
    }

    override fun readUnsignedShort(): Int {
        // Big-endian: Kotlin evaluates the left readByte first, so the first byte is the high one;
        // bytes 0x12 then 0x34 give 0x1234 (4660). Since readByte yields 0..255, no sign bits leak
        // into the result.
        return (readByte().toInt() shl 8) or readByte().toInt()
    }

    override fun buildResultSelector(): KeyframeAnimationBase {
        // An empty list throws here because element 0 is read unconditionally.
        val keyframes = payload as List<KeyframeEntry>
        // Only the first keyframe decides the type, whereas isStatic also requires exactly one
        // keyframe.
        return if (keyframes[0]
                .isConstant()
        ) StaticKeyframeAnimation(keyframes, 1) else DynamicKeyframeAnimation(keyframes)
    }

    override fun appendSpaceOnHead(node: HtmlNode, depth: Int) {
        // Text nodes are handed with the builder to b.D; only element nodes can trigger the space
        // below.
        if (node is TextContent) {
            // Before a block element or br, a single space is added only if the builder already
            // has text and does not end in whitespace, which avoids leading spaces and doubled
            // ones.
            org.jsoup.nodes.b.D(payload as StringBuilder, node)
        } else if (node is org.jsoup.nodes.b &&
            (payload as StringBuilder).isNotEmpty() &&
            (node.d.block ||
                node.d.name.equals("br")) && !TextContent.endsWithWhitespace(payload as StringBuilder)
        ) {
            (payload as StringBuilder).append(' ')
        }
    }

    override fun readByte(): Short {
        // InputStream.read returns 0..255 or -1, so after the end check the value always fits as
        // an unsigned byte.
        val r: Int = (payload as InputStream).read()
        if (r == -1) {
            // End of stream becomes an exception, so callers such as readUnsignedShort never
            // receive -1 as data.
            throw ByteReader.EndOfFileException()
        }
        return r.toShort()
    }

    override fun getList(): List<*> {
        // Returns the payload reference itself, not a copy.
        return payload as List<*>
    }

    /**
     * A null intent only logs; listener callbacks are not made.
     */
    fun handleLoginSuccess(extras: Intent?) {
        if (extras != null) {
            extras.getStringExtra("refresh_token")
            PaycoSessionManager.getInstance()
            val mMemberExtraInfo: Hashtable<String, Any> =
                K_2.c(PaycoSessionManager.extraInfo)
            PaycoSessionManager.getInstance()
            val mAccessToken = PaycoSessionManager.accessToken
            PaycoSessionManager.getInstance()
            val result: SolteLorExtraResult = SolteLorExtraResult()
            Hashtable<Any?, Any?>()
            // The result gets its extras and access token from PaycoSessionManager, not from the
            // intent's extras.
            result.extras = mMemberExtraInfo
            result.accessToken = mAccessToken
            ((payload as ApiResponse).payload as SolteLorListener).onLogin(result)
        } else {
            AppLog.log("", "Success but refreshTokenData is null")
        }
    }

    override fun appendSpaceOnTail(node: HtmlNode, depth: Int) {
        // When a block element ends and its next sibling is text, a space separates them unless
        // the builder already ends in whitespace.
        if (node is org.jsoup.nodes.b &&
            node.d.block &&
            node.nextSiblingNode() is TextContent &&
            !TextContent.endsWithWhitespace(payload as StringBuilder)
        ) {
            (payload as StringBuilder).append(' ')
        }
    }

    override fun isStatic(): Boolean {
        val keyframes = payload as List<KeyframeEntry>
        // An empty list returns false without indexing, because && stops at the size check.
        return (keyframes.size == 1 && keyframes[0].isConstant())
    }

    /**
     * Starts a DialogRunnable first, then posts the service provider code and client id to
     * getThirdPartyYn.json; the response goes to a TaskHolder holding this manager, the activity
     * and the validated parameters.
     */
    fun checkThirdPartyAgreement(activity: Activity, extras: DrawableState?) {
        io.reactivex.exceptions.a_2.f(DialogRunnable(activity, 1))
        val handler = TaskHolder(this, activity, extras, 8)
        val serviceCode = AuthConfig.getHostUrl()
        val serviceClientId = AuthConfig.getApiUrl()
        try {
            val request = ApiRequest("POST")
            request.url =
                ApiEndpoints.buildUrl("payco", "member", "getThirdPartyYn.json")
            request.addParam(
                "serviceProviderCode",
                serviceCode,
            )
            request.addParam("serviceClientId", serviceClientId)
            request.addHeader("Content-Type", "application/json")
            request.addHeader(
                "User-Agent",
                DeviceInfo.getUserAgent(),
            )
            val body = request.build()
            val task =
                ApiClient(
                    ApiEndpoints.getBaseUrl(),
                )
            // The SdkUtils instance and the handler are passed along with the built body; the
            // outcome arrives through the handler, not as a return value.
            task.execute(body, SdkUtils(0), handler)
        } catch (e: JSONException) {
            // A JSONException from building the request is only logged, so no request is sent and
            // the handler is never called.
            AppLog.log("", e.message)
        }
    }

    /**
     * Collects the request managers of all descendant fragments, skipping fragments without one;
     * the HashSet keeps a manager shared by several fragments only once.
     */
    override fun getDescendants(): Set<RequestManager> {
        val subscriptions: TrackedFragment = payload as TrackedFragment
        val ids: Set<TrackedFragment> = subscriptions.getDescendantFragments()
        val result: MutableSet<RequestManager> = HashSet(ids.size)
        for (sub: TrackedFragment in ids) {
            val target: RequestManager? = sub.requestManager
            if (target != null) {
                result.add(target)
            }
        }
        return result
    }

    /**
     * Dispatches on request code, accepting both the current and the old code for each offset,
     * then on result code; 0 and -1 are Activity.RESULT_CANCELED and RESULT_OK.
     */
    fun handleAuthCallback(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            val msg =
                (
                    "SolteLorSessionManager onActivityResult():requestCode=" +
                        requestCode + "|resultCode=" + resultCode
                    )
            Log.i(AppLog.tag(""), "-------------------")
            Log.i(
                AppLog.tag(""),
                Logger.LogType.INFO.toString() + ":" + msg,
            )
            val loginOffset = AuthCallbackRequestCodeOffset.LOGIN
            val loginFail = AuthCallbackResultCodeOffset.LOGIN_FAIL
            // LOGIN: cancel notifies the listener, RESULT_OK delivers the login result, and
            // LOGIN_FAIL shows an error; any other result code does nothing.
            if (requestCode == loginOffset.getRequestCode() || requestCode == loginOffset.getOldRequestCode()) {
                if (resultCode == 0) {
                    ((payload as ApiResponse).payload as SolteLorListener).onCancel()
                } else if (resultCode == -1) {
                    handleLoginSuccess(data)
                } else if (resultCode == loginFail.getResultCode() || resultCode == loginFail.getOldResultCode()) {
                    AppLog.log("", "AuthCallbackResultCodeOffset.LOGIN_FAIL returned.")
                    if (data != null) {
                        val detailCode = data.getIntExtra("pa_in_er_c", -1)
                        val msg2 = data.getStringExtra("pa_in_er_msg")
                        // The detailed error needs both the code and the message; for example,
                        // code 5 with no message falls back to E134, and a missing intent gives
                        // E119.
                        if (detailCode != -1 && msg2 != null) {
                            io.reactivex.exceptions.a_2.f(
                                ErrorRunnable(
                                    this,
                                    activity,
                                    msg2,
                                    detailCode,
                                ),
                            )
                            return
                        }
                        val errors = Errors.E134
                        io.reactivex.exceptions.a_2.f(ActionRunnable(this, 0, activity, errors))
                    } else {
                        val errors = Errors.E119
                        io.reactivex.exceptions.a_2.f(ActionRunnable(this, 0, activity, errors))
                    }
                }
            } else {
                val onetimeOffset = AuthCallbackRequestCodeOffset.ONETIME
                val envMatchFail = AuthCallbackResultCodeOffset.ENV_MATCH_FAIL
                // ONETIME: success validates the returned parameters and then checks third-party
                // agreement, while an environment mismatch shows the confirm dialog.
                if (requestCode == onetimeOffset.getRequestCode() || requestCode == onetimeOffset.getOldRequestCode()) {
                    val onetimeSuccess = AuthCallbackResultCodeOffset.ONETIME_SUCCESS
                    if (resultCode == 0) {
                        ((payload as ApiResponse).payload as SolteLorListener).onCancel()
                    } else if (resultCode == loginFail.getResultCode() || resultCode == loginFail.getOldResultCode()) {
                        AppLog.log("", "Onetime AuthCallbackResultCodeOffset.LOGIN_FAIL returned.")
                        if (data != null) {
                            val detailCode = data.getIntExtra("pa_in_er_c", -1)
                            val msg2 = data.getStringExtra("pa_in_er_msg")
                            // Unlike the LOGIN path, the code alone is enough here; a null message
                            // is passed on to showError.
                            if (detailCode != -1) {
                                showError(detailCode, activity, msg2)
                            } else {
                                showError(Errors.E135.a(), activity, null)
                            }
                        } else {
                            showError(Errors.E120.a(), activity, null)
                        }
                    } else if (resultCode == onetimeSuccess.getResultCode() || resultCode == onetimeSuccess.getOldResultCode()) {
                        if (data == null) {
                            AppLog.log("", "Auth callback result data is null")
                            showError(Errors.E136.a(), activity, null)
                            return
                        }
                        // The argument order must match the fields hasInvalidLoginParams reads:
                        // one-time code, id, clientId, package name, app name.
                        val solteLorParam = DrawableState(
                            data.getStringExtra("onetimeCode"),
                            data.getStringExtra("id"),
                            data.getStringExtra("clientId"),
                            data.getStringExtra("clientPackageName"),
                            data.getStringExtra("appName"),
                        )
                        if (hasInvalidLoginParams(activity, solteLorParam)) {
                            return
                        }
                        checkThirdPartyAgreement(activity, solteLorParam)
                    } else if (resultCode == envMatchFail.getResultCode() || resultCode == envMatchFail.getOldResultCode()) {
                        showConfirmDialog(activity, onetimeOffset, data, SessionClickListener(activity, 0))
                    }
                } else {
                    val agreementOffset = AuthCallbackRequestCodeOffset.AGREEMENT
                    // AGREEMENT: after cancel or success handling, every result code ends at the
                    // return below, so nothing falls through to the JOIN checks.
                    if (requestCode == agreementOffset.getRequestCode() || requestCode == agreementOffset.getOldRequestCode()) {
                        if (resultCode == 0) {
                            ((payload as ApiResponse).payload as SolteLorListener).onCancel()
                            return
                        }
                        val agreementSuccess = AuthCallbackResultCodeOffset.AGREEMENT_SUCCESS
                        if (resultCode == agreementSuccess.getResultCode() || resultCode == agreementSuccess.getOldResultCode()) {
                            if (data == null) {
                                AppLog.log("", "Auth callback result data is null")
                                showError(Errors.E137.a(), activity, null)
                                return
                            }
                            val provisionTokenInfo: ProvisionTokenInfo? =
                                data.getSerializableExtra("provisionTokenInfo") as ProvisionTokenInfo?
                            if (provisionTokenInfo == null) {
                                AppLog.log("", "provisionTokenInfo is null")
                                showError(Errors.E138.a(), activity, null)
                                return
                            }
                            io.reactivex.exceptions.a_2.f(DialogRunnable(activity, 1))
                            // The token request carries the one-time code and third-party flag
                            // from the returned info, and the TaskHolder keeps the info and
                            // activity for the reply.
                            SolteLorHelper.requestTokenByOnetimeCode(
                                AuthConfig.getHostUrl(),
                                AuthConfig.getApiUrl(),
                                provisionTokenInfo.onetimeCode,
                                provisionTokenInfo.isThirdParty,
                                TaskHolder(this, provisionTokenInfo, activity, 9),
                            )
                        }
                        return
                    }
                    val joinOffset = AuthCallbackRequestCodeOffset.JOIN
                    // Request codes matching none of the four offsets are ignored.
                    if (requestCode != joinOffset.getRequestCode() && requestCode != joinOffset.getOldRequestCode()) {
                        return
                    }
                    if (resultCode == 0) {
                        ((payload as ApiResponse).payload as SolteLorListener).onCancel()
                        return
                    }
                    if (resultCode == -1) {
                        // JOIN with RESULT_OK is handled like a successful login.
                        handleLoginSuccess(data)
                        return
                    }
                    val joinPaycoAppSuccess = AuthCallbackResultCodeOffset.JOIN_PAYCOAPP_SUCCESS
                    if (resultCode == joinPaycoAppSuccess.getResultCode() || resultCode == joinPaycoAppSuccess.getOldResultCode()) {
                        if (data == null) {
                            // Unlike the ONETIME success path, a missing intent here only logs and
                            // shows no error.
                            AppLog.log("", "Auth callback result data is null")
                            return
                        }
                        val solteLorParam = DrawableState(
                            data.getStringExtra("onetimeCode"),
                            data.getStringExtra("id"),
                            data.getStringExtra("clientId"),
                            data.getStringExtra("clientPackageName"),
                            data.getStringExtra("appName"),
                        )
                        if (hasInvalidLoginParams(activity, solteLorParam)) {
                            return
                        }
                        checkThirdPartyAgreement(activity, solteLorParam)
                        return
                    }
                    val joinFail = AuthCallbackResultCodeOffset.JOIN_FAIL
                    if (resultCode == joinFail.getResultCode() || resultCode == joinFail.getOldResultCode()) {
                        AppLog.log("", "AuthCallbackResultCodeOffset.JOIN_FAIL returned.")
                        if (data != null) {
                            val detailCode = data.getIntExtra("pa_in_er_c", -1)
                            val msg2 = data.getStringExtra("pa_in_er_msg")
                            // Same rule as LOGIN: the detailed error needs both extras; otherwise
                            // E133, or E121 without an intent.
                            if (detailCode != -1 && msg2 != null) {
                                io.reactivex.exceptions.a_2.f(ErrorRunnable(this, activity, msg2, detailCode))
                            } else {
                                val errors = Errors.E133
                                io.reactivex.exceptions.a_2.f(ActionRunnable(this, 0, activity, errors))
                            }
                        } else {
                            val errors = Errors.E121
                            io.reactivex.exceptions.a_2.f(ActionRunnable(this, 0, activity, errors))
                        }
                        return
                    }
                    if (resultCode == envMatchFail.getResultCode() || resultCode == envMatchFail.getOldResultCode()) {
                        // The listener kind is 1 here and 0 on the ONETIME path.
                        showConfirmDialog(activity, joinOffset, data, SessionClickListener(activity, 1))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown during dispatch is logged and swallowed, so the listener gets
            // no callback for it.
            AppLog.logError("", "SolteLorSessionManager onActivityResult() error:" + e.message, e)
        }
    }

    /**
     * Loops until length bytes are read or the stream ends, returning the count, which can be
     * short; for length 10 with 4 bytes left it returns 4, and the next call throws. A length of 0
     * returns 0 without throwing, since r stays 0.
     */
    override fun readFully(buffer: ByteArray, length: Int): Int {
        var done = 0
        var r = 0
        while (done < length) {
            r = (payload as InputStream).read(buffer, done, length - done)
            if (r == -1) {
                break
            }
            done += r
        }
        if (done == 0 && r == -1) {
            throw ByteReader.EndOfFileException()
        }
        return done
    }

    /**
     * Reads the billing response code from the result intent, forwards it with the intent extras
     * to the activity's f receiver if that receiver is set, logs when the result is not RESULT_OK
     * or the code is nonzero, and then finishes the proxy activity.
     */
    override fun onActivityResult(value: Any?) {
        val result = value as ActivityResult
        val proxyActivity: ProxyBillingActivityV2 =
            payload as ProxyBillingActivityV2
        val intent: Intent? = result.data
        val responseCode: Int = zzb.zze(
            intent,
            "ProxyBillingActivityV2",
        ).a
        val receiver: ResultReceiver? = proxyActivity.f
        if (receiver != null) {
            // A null intent sends null extras; the response code is still sent.
            receiver.send(responseCode, if (intent == null) null else intent.extras)
        }
        if (result.resultCode != -1 || responseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: " +
                    result.resultCode + " and billing's responseCode: " + responseCode,
            )
        }
        proxyActivity.finish()
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        (payload as Function2<Any?, Any?, Any?>).invoke(null, t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        val agtResponse: AgtResponse? = response.body() as AgtResponse?
        val callback = payload as Function2<Any?, Any?, Any?>
        // A missing body becomes an error built from the HTTP response; otherwise the body's c()
        // value is passed as the result with a null error.
        if (agtResponse == null) {
            com.kakao.sdk.auth.c.f
            callback.invoke(null, HttpException(response).toAuthError())
        } else {
            callback.invoke(agtResponse.c(), null)
        }
    }

    /**
     * Negative counts skip nothing. For example, count 10 with 3 bytes left: skip returns 3,
     * leaving n at 7; the next skip returns 0, read returns -1, and 3 is returned.
     */
    override fun skip(count: Long): Long {
        if (count < 0) {
            return 0
        }
        var n: Long = count
        while (n > 0) {
            // InputStream.skip may return 0 before the end of the stream, so the single-byte read
            // below tells a stall apart from the end.
            val nread = (payload as InputStream).skip(n)
            if (nread > 0) {
                n -= nread
            } else {
                // skip() made no progress: read a single byte to detect the end of the stream
                val single = (payload as InputStream).read()
                if (single == -1) {
                    break
                }
                n--
            }
        }
        return count - n
    }

    override fun test(value: Any): Boolean {
        // Compares the value with the payload using ObjectHelper's equality check, so the
        // predicate passes only items equal to the stored payload.
        return ObjectHelper.equals(value, payload)
    }

    override fun toString(): String {
        // Only kind 3 adds its payload fragment to the text; every other kind uses the default
        // toString.
        when (kind) {
            3 -> {
                return super.toString() + "{fragment=" +
                    (payload as TrackedFragment) + "}"
            }

            else -> {
                return super.toString()
            }
        }
    }
}

/*
 * Turns the results of Retrofit calls into app reactions. Network errors arrive in onFailure. HTTP
 * responses arrive in onResponse, which reads the code inside a BaseResponse body and, depending
 * on it, saves the access token, shows toasts or dialogs, opens screens, or calls onComplete or
 * onFail. Subclasses override those two hooks to get their result. Setting retryCount sends a
 * fresh copy of the wrapped call back through the same callback.
 */
package io.drasavia.network.base

import android.content.Intent
import android.os.Bundle

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import io.drasavia.R
import io.drasavia.core.DrasaviaApplication
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.delayed
import io.drasavia.library.extensions.getSimpleName
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.trace
import io.drasavia.model.MemberModel
import io.drasavia.model.StaticJsonModel
import io.drasavia.model.base.BaseResponse
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseActivity.Companion.topActivity
import io.drasavia.ui.comic.ContentActivity
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.fragment.ForceUpdateFragment
import io.drasavia.ui.main.MainActivity
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.puchasecoin.PurchaseCoinListFragment
import io.drasavia.ui.menu.MenuActivity
import io.drasavia.utils.accountErrorActivityForResult
import io.drasavia.utils.context
import io.drasavia.utils.showNotification

import java.net.SocketTimeoutException
import java.io.IOException
import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The call is kept so that the mature-consent flow and retryCount can send a clone of it again.
 */
open class ApiCallBack<T>(
    var call: Call<T>,
    isBackGroundCall: Boolean = false
) : Callback<T> {

    /**
     * When true, onResponse acts on result codes 200 to 299 only and ignores all others silently.
     * The message toast and the in-app notification are still shown.
     */
    var isBackGroundWorkerCall: Boolean = isBackGroundCall
    var FORCE_UPDATE = 0
        private set
    var MAINTENANCE = 0
    /**
     * These mix HTTP statuses with local codes from 9000 up. This class passes NETWORK_EXCEPTION,
     * PARSE_EXCEPTION and INTERFACE_EXCEPTION for a failed transport, a handling error and a
     * missing result code.
     */
    val REQUEST_SUCCESS_CODE = 200
    val OPTINAL_UPDATE = 209
    val BAD_REQUEST = 400
    val FORBIDDEN = 403
    val VERIFY_TOKEN_TIMEOUT = 408
    val INTERNAL_SERVER_ERROR = 500
    val EXPECTATION_FAILED = 417
    val NOT_ACCEPT_MATURE = 428
    val NOT_CERTIFICATION_MATURE = 451
    val CONTENT_TYPE_ERROR = 9000
    val NETWORK_EXCEPTION = 9001
    val PARSE_EXCEPTION = 9002
    val INTERFACE_EXCEPTION = 9003

    /**
     * Default only traces. The url is an empty string when the failure comes from onFailure, and
     * message defaults to empty.
     */
    open fun onFail(url: String, code: Int, message: String = "") {
        trace("##BaseApi## onFail : ", url, code, message)
    }

    /**
     * Called only for result codes 200 to 299, after sync() has run on the body.
     */
    open fun onComplete(body: T) {}

    /**
     * SocketTimeoutException is itself an IOException, so it has to be checked first. A timeout
     * shows a toast and writes Crashlytics keys, and in this branch onFail is not called. Other
     * IOExceptions and any other Throwable reach onFail with NETWORK_EXCEPTION.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {

        if (t is SocketTimeoutException) {

            showToast(context?.resources?.getString(R.string.network_not_found)!!)

            val apiUrl = call.request().url.toString()
            // Whole seconds since the epoch at failure time. For example, 12_345 ms becomes "12".
            val responseTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toString()

            // Keeps a failure inside Crashlytics from escaping the callback; it is only printed.
            try {

                FirebaseCrashlytics.getInstance().setCustomKey(
                    "api_url",
                    apiUrl
                )

                FirebaseCrashlytics.getInstance().setCustomKey(
                    "response_time",
                    responseTime
                )

                // Exceptions are recorded only when the fbRecordException switch is on.
                if (StaticJsonModel.fbRecordException) FirebaseCrashlytics.getInstance()
                    .recordException(
                        t
                    )

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (t is IOException) {

            FirebaseCrashlytics.getInstance().setCustomKey(
                "unstable_url",
                call.request().url.toString()
            )
            showToast(getToStringFromRes(R.string.network_unstable))
            // No url is passed here, even though the url was put into the "unstable_url" key just
            // above.
            onFail("", NETWORK_EXCEPTION, "")

        } else onFail("", NETWORK_EXCEPTION, t.message ?: "")

        //hideLoading
        topActivity?.let { LoadingDialogHelper.hideLoading() }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Taken from the raw request. Every onFail call in this method receives it as its url.
        val urlRequest = response.raw().request.url.toString()

        // isSuccessful means HTTP 200 to 299. Any other status goes to the branch at the end.
        if (response.isSuccessful) {
            try {
                // If the body is null or is not a BaseResponse, neither onComplete nor onFail is
                // called.
                response.body()?.let {
                    trace(
                        "### response ### ",
                        Gson().toJson(it)
                    )

                    if (it is BaseResponse) {
                        // A missing code becomes 9003. No branch matches it, so it falls to the
                        // else case.
                        val code: Int = it.result.code ?: INTERFACE_EXCEPTION
                        // An empty token is treated as missing, so a stored token is never
                        // overwritten with "".
                        val token = it.result.accessToken?.let { it.ifEmpty { null } }
                        var message = it.result.message ?: ""

                        token?.let { UserPreference.accessToken = it }

                        // The message is toasted for every code, success included, except
                        // ACTIVITY_FINISH, 403 and 417. It is also skipped when the message is
                        // empty.
                        if (ERROR.ACTIVITY_FINISH.code != code && FORBIDDEN != code && message.isNotEmpty() && EXPECTATION_FAILED != code) {
                            DrasaviaApplication.instance?.let {
                                it.showToast(
                                    message
                                )
                            }
                        }

                        /**
                         * backGround Worker util receive api response
                         */
                        if (isBackGroundWorkerCall) {
                            when (code) {
                                in 200..299 -> {
                                    it.sync()
                                    onComplete(it as T)
                                }
                            }
                        } else when (code) {
                            in REQUEST_SUCCESS_CODE until 300 -> {
                                // The cast only re-types the body, which already came in as T.
                                it.sync()
                                onComplete(it as T)
                            }
                            ERROR.RELOAD.code -> {
                                onFail(urlRequest, code)
                            }
                            ERROR.ACTIVITY_FINISH.code -> {
                                onFail(urlRequest, code, message)
                            }
                            // The consent dialog appears only when the mature service is enabled.
                            // onFail runs at once either way. Accepting sends
                            // putMatureAccept("on"); when that succeeds, acceptMature is saved and
                            // the original request is sent again. Declining finishes the top
                            // activity.
                            NOT_ACCEPT_MATURE -> {
                                DrasaviaApplication.instance?.let {
                                    if (StoreInfo.instance.enableMatureService) {
                                        CGDialog(it, false).set(R.string.str_alert_require_mature, R.string.str_alert_require_mature_message, R.string.str_alert_require_mature_apply, R.string.str_alert_require_mature_next, {
                                            Api.service.putMatureAccept("on").send() {
                                                UserPreference.acceptMature = true
                                                // A Retrofit Call runs only once, so a clone is
                                                // sent. Its response comes back into this same
                                                // callback.
                                                call.clone().send(this@ApiCallBack)
                                            }
                                        }) {
                                            topActivity?.finish()
                                        }.show(topActivity?.getSimpleName!!)
                                    }
                                }
                                onFail(urlRequest, code)
                            }
                            NOT_CERTIFICATION_MATURE -> {
                                if (UserPreference.isGuest) showToast(getToStringFromRes(R.string.show_login_not_certification_mature), 0)
                                else showToast(getToStringFromRes(R.string.show_account_not_certification_mature), 0)

                                val activity = topActivity
                                // MainActivity is left open. MenuActivity and ContentActivity are
                                // closed after a delay, and any other screen is left as it is.
                                if (activity is MainActivity) {
                                    // do nothing
                                } else if (activity is MenuActivity || activity is ContentActivity) {
                                    delayed {
                                        activity?.finish()
                                    }
                                }
                                onFail(urlRequest, code)
                            }
                            400 -> {
                                it.result.message!!.let { it.showToast(it) }
                                onFail(urlRequest, code)
                            }
                            //showAccountError
                            401 -> {
                                trace("### ACCOUNT TEST : $code")
                                // For the migration endpoint, a 401 is only forwarded, with the
                                // maintenance text used when the server message is empty.
                                if (urlRequest.contains("/member/migration")) {
                                    val message = it.result.message
                                    onFail(
                                        urlRequest, code, if (message.isNullOrEmpty()) {
                                            context?.resources!!.getString(R.string.show_account_maintenance)
                                        } else message
                                    )
                                } else {
                                    // If there is no top activity, nothing runs here and onFail is
                                    // not called. Outside AccountActivity, the account error
                                    // screen opens first, unless the "account_error" fragment is
                                    // already present.
                                    topActivity?.let { activity ->
                                        if (topActivity is AccountActivity)
                                            onFail(urlRequest, code, it.result.message!!)
                                        else {
                                            if (AccountActivity.isHaveNotFragment("account_error")) activity.accountErrorActivityForResult()
                                            onFail(urlRequest, code, it.result.message!!)
                                        }
                                    }
                                    // Set for every 401 except migration, before the next
                                    // foreground return is handled.
                                    AppPreference.ignoreReturnedToForegroundRequest = true
                                }
                            }
                            //coin
                            402 -> {
                                // EmptyActivity reads "FRAGMENT" as the canonical class name of
                                // the fragment to host. For 402, onFail is not called.
                                val dataBundle = Bundle()
                                dataBundle.putString("FRAGMENT", PurchaseCoinListFragment::class.java.canonicalName)
                                context?.let {
                                    val intent = Intent(it, EmptyActivity::class.java)
                                    intent.putExtras(dataBundle)
                                    // FLAG_ACTIVITY_NEW_TASK lets the start work from a context
                                    // that is not an Activity.
                                    it.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                }
                            }
                            409 -> {
                                onFail(urlRequest, code)
                            }
                            //休眠アカウント
                            410 -> {
                                // For a member response, the dormant neoIdUid becomes the onFail
                                // message, or an empty string when it is absent.
                                if (it is MemberModel) {
                                    val neoId = it.data?.dormant?.neoIdUid ?: ""
                                    onFail(urlRequest, code, neoId)
                                } else {
                                    onFail(urlRequest, code)
                                }
                            }
                            //Upgrade Required
                            426 -> {
                                // Same EmptyActivity route as for 402, hosting the force update
                                // screen. onFail is not called.
                                val dataBundle = Bundle()
                                dataBundle.putString("FRAGMENT", ForceUpdateFragment::class.java.canonicalName)
                                context?.let {
                                    val intent = Intent(it, EmptyActivity::class.java)
                                    intent.putExtras(dataBundle)
                                    it.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                }
                                AppPreference.ignoreReturnedToForegroundRequest = true
                            }
                            //Internal Server Error
                            500 -> {
                                // An empty server message is replaced with the maintenance text.
                                // Any exception while building the dialog, such as having no top
                                // activity, is caught and recorded when recording is on. This
                                // branch does not call onFail.
                                var message = it.result.message
                                if (message.isNullOrEmpty()) message = context?.resources!!.getString(R.string.show_account_maintenance)
                                message?.let {
                                    try {
                                        CGDialog(topActivity!!, false)
                                            .set(
                                                topActivity?.resources!!.getString(R.string.Network_system_maintenance_occurs),
                                                it,
                                                topActivity!!.getString(R.string.show_retry)
                                            ).show()
                                    } catch (e: Exception) {
                                        if (StaticJsonModel.fbRecordException) FirebaseCrashlytics.getInstance().recordException(
                                            e
                                        )
                                        e.printStackTrace()
                                    }
                                }
                                //hideLoading
                                topActivity?.let { LoadingDialogHelper.hideLoading() }
                            }
                            // 503 is accepted without any action.
                            503 -> {
                            }
                            //Unknown Errors
                            else -> {
                                // Every unmatched code ends here, including 9003 from a missing
                                // result code.
                                onFail(urlRequest, code, it.result.message!!)
                            }
                        }

                        //show In-App notification
                        it.inAppNotification?.let { notification ->
                            topActivity?.let { activity ->
                                activity.showNotification(
                                    notification.category,
                                    notification.title,
                                    notification.message,
                                    notification.urlScheme
                                )
                            }
                        }

                    }
                }

            } catch (e: Exception) {
                // This also catches exceptions thrown by a subclass inside onComplete or onFail.
                // Those are reported as PARSE_EXCEPTION with the exception message.
                e.printStackTrace()
                if (StaticJsonModel.fbRecordException) FirebaseCrashlytics.getInstance()
                    .recordException(
                        e
                    )
                onFail(urlRequest, PARSE_EXCEPTION, e.message ?: "")
            }
        } else {
            // Every HTTP status outside 200 to 299 is reported as 500, whatever the real status
            // was. The raw response text is the message, so an HTTP 404 arrives as code 500.
            onFail(
                urlRequest,
                INTERNAL_SERVER_ERROR,
                response.raw().toString()
            )
        }
    }

    /**
     * Each assignment below 3 sends a clone right away and stores the value, even when the value
     * has not changed. Assigning 3 or more neither sends nor stores. So after 0, 1 and 2,
     * assigning 3 leaves the count at 2.
     */
    var retryCount: Int = 0
        set(value) {
            if (value < 3) {
                call.clone().send(this)
                field = value
            }
        }

}

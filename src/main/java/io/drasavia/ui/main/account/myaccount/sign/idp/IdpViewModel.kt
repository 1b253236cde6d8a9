/*
 * Connects the signed-in member to external identity providers for one fragment: sign-up, sign-in,
 * mapping and deletion. Each provider method gets a provider token from an SDK callback, a web
 * dialog or an activity result. It then passes the token to processIdpConnect, which dispatches on
 * an IdpProcessType to a new IdpProcess and reports back through a success lambda or an (error
 * code, message) lambda. Success lambdas hide the loading dialog, mostly post a DisplayIdpState to
 * clickedIdp and finish the host activity. On the legacy conversion screen they first clear legacy
 * data and launch MainActivity. Error lambdas fall back to openSolteLor or a toast, and some also
 * post to idpError. Google needs initSnsState before googleSignIn, and its result must reach
 * googleActivityResult.
 */
package io.drasavia.ui.main.account.myaccount.sign.idp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.user.b
import com.navercorp.nid.oauth.NidOAuthBridgeActivity
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.NidOAuthLoginState
import com.navercorp.nid.oauth.OAuthLoginCallback
import com.navercorp.nid.oauth.g
import com.navercorp.nid.preference.a_2
import com.pridalio.android.soltelor.SolteLorError
import com.pridalio.android.soltelor.auth.AuthCallbackRequestCodeOffset
import com.pridalio.android.soltelor.auth.AuthConfig
import app.common.CommonUtils
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.IdpIconVisibility
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.put
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.trace
import io.drasavia.library.legacy.LegacyUserPreference
import io.drasavia.model.AuthorizeUrlModel
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.DisplayIdpState
import io.drasavia.ui.component.LoadingDialogHelper
import io.drasavia.ui.main.MainActivity
import io.drasavia.ui.main.account.myaccount.member.MemberMyAccountFragment
import io.drasavia.utils.context
import app.log.AppLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import app.payco.auth.PaycoIdManager
import app.payco.auth.SolteLorExtraResult
import app.payco.auth.SolteLorListener
import app.soltelor.KakaoSdkConfig
import app.soltelor.SolteLorHelper
import java.io.IOException

/**
 * fragment supplies every context, dialog host and activity to finish. mIdpProcessType decides
 * which IdpProcess call each provider token goes to. isFromLegacyConvertScreen adds the
 * legacy-data cleanup and MainActivity launch to most success paths.
 */
class IdpViewModel(
        var fragment: BaseFragment,
        var mIdpProcessType: IdpProcessType,
        var isFromLegacyConvertScreen: Boolean = false
) : ViewModel(), Interaction {

    /**
     * Stays null until initSnsState builds it, so initSnsState must run before googleSignIn, which
     * takes its sign-in intent from this client.
     */
    var mGoogleSignInClient: GoogleSignInClient? = null

    /**
     * facebook() only posts "facebook" here; the Facebook login itself is started by
     * facebookActivityResult.
     */
    val clickedName = MutableLiveData<String>()
    /**
     * Posted after a successful connect for Kakao, Naver, Apple, Twitter, Facebook and Payco, but
     * not Google. postValue is used because, unlike setValue, it may be called from background
     * threads such as OkHttp's enqueue callbacks.
     */
    val clickedIdp = MutableLiveData<DisplayIdpState>()
    /**
     * Server error code paired with the provider name, posted only by the Apple, Twitter, Google
     * and Facebook error paths.
     */
    val idpError = MutableLiveData<Pair<Int, String>>()
    val clickedRemove = MutableLiveData<String>()

    fun facebook() {
        clickedName.postValue("facebook")
    }

    fun kakao() {
        // A non-null error is only printed, so no loading dialog is hidden and nothing is posted.
        // With both arguments null the when matches nothing and the attempt ends silently.
        val callback: (OAuthToken?, Throwable?) -> Unit = { token, error ->
            when {
                error != null -> {
                    val msg = "### kakao error : $error"
                    println(msg)
                }
                token != null -> {
                    // Unlike the other providers, a Kakao success neither finishes the activity
                    // nor runs the legacy cleanup, and a Kakao error posts nothing to idpError.
                    processIdpConnect(mIdpProcessType,
                            MemberMyAccountFragment.ExternalIdpName.Kakao, accessToken = token.c(),
                            successProcess = {
                                if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                                clickedIdp.postValue(DisplayIdpState(R.drawable.ic_sns_kakao,
                                        "Kakao", "remove", getToStringFromRes(R.string.cancel), false))
                            },
                            errorProcess = { errorcode, resultMessage ->
                                if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                                if (IdpIconVisibility.PAYCO.isVisibility) {
                                    openSolteLor("Kakao")
                                } else {
                                    showToast(resultMessage)
                                }
                            },
                            isFromLegacyConvertScreen = isFromLegacyConvertScreen
                    )
                }
            }
        }

        // The outcome of this call is handled only inside the callback above.
        val client = b.c.value
        b.a(client, fragment.requireContext(), callback)
    }

    fun naverSign(callBack: () -> Unit) {
        val context = fragment.requireContext()
        // Returns NEED_INIT unless both g.a() and g.b() are non-empty. Then a non-empty
        // CommonUtils.getAccessToken() gives OK; otherwise a non-empty g.d() gives
        // NEED_REFRESH_TOKEN, else NEED_LOGIN. Example: g.a() and g.b() are set, there is no
        // access token and g.d() holds a value, so the result is NEED_REFRESH_TOKEN.
        fun checkOauthHelperState(): NidOAuthLoginState {
            var state = NidOAuthLoginState.NEED_INIT
            if (!g.a().isNullOrEmpty() &&
                    !g.b().isNullOrEmpty()
            ) {
                val accessToken = CommonUtils.getAccessToken()
                val refreshToken = g.d()
                if (!accessToken.isNullOrEmpty()) {
                    state = NidOAuthLoginState.OK
                } else {
                    state = if (refreshToken.isNullOrEmpty()) {
                        NidOAuthLoginState.NEED_LOGIN
                    } else {
                        NidOAuthLoginState.NEED_REFRESH_TOKEN
                    }
                }
            }
            return state
        }

        // 네이버로부터 발급받은 CLIENT_ID, CLIENT_SECRE, CLIENT_NAME 값을 상수로 정의한다.
        val CLIENT_ID = fragment.requireContext().getString(R.string.naver_client_id)
        val CLIENT_SECRET = fragment.requireContext().getString(R.string.naver_client_secret)
        val CLIENT_NAME = fragment.requireContext().getString(R.string.naver_client_name)

        // The callback URL stored below is just the app's package name.
        val CALLBACK_URL = context.packageName

        // a_2.b receives the application context, not the fragment's, so the stored reference does
        // not keep the activity alive.
        val applicationContext = context.applicationContext
        a_2.b = applicationContext
        val preferenceStore = a_2.a
        // Move the old plain preference into the encrypted one when no client id is stored yet
        if (g.a().isNullOrEmpty()) {
            val oldPreference = a_2.b()
                    .getSharedPreferences("NaverOAuthLoginPreferenceData", Context.MODE_PRIVATE)
            // runCatching swallows any exception from preferenceStore.d. Only a SecurityException
            // triggers the rebuild below; any other failure is ignored, and the file is still
            // deleted afterwards.
            val error = runCatching { preferenceStore.d(oldPreference) }.exceptionOrNull()
            if (error != null && error is SecurityException) {
                val editor = oldPreference.edit()
                // Each key listed in g.a is removed from the old file before a replacement store
                // is built.
                for (key in g.a) {
                    editor.remove(key)
                }
                editor.apply()
                val preferenceContext = a_2.b()
                // The master key uses AES256_GCM and can be used without the user authenticating,
                // so reading the preferences never waits for a device unlock.
                val masterKey = MasterKey.Builder(a_2.b())
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .setUserAuthenticationRequired(false)
                        .build()
                // Created under the same file name with AES256_SIV for key names and AES256_GCM
                // for values. It is handed to preferenceStore.d and then cleared, so it starts
                // empty.
                val encryptedPreference = EncryptedSharedPreferences.create(
                        preferenceContext,
                        "NaverOAuthLoginPreferenceData",
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
                preferenceStore.d(encryptedPreference)
                val encryptedEditor = encryptedPreference.edit()
                encryptedEditor.clear()
                encryptedEditor.apply()
            }
            // Runs whether or not the migration threw, whenever g.a() was empty on entry.
            a_2.b().deleteSharedPreferences("NaverOAuthLoginPreferenceData")
        }
        // Written after the migration block on every call, so the four settings always land in the
        // store preferenceStore holds at this point.
        preferenceStore.f("CLIENT_ID", CLIENT_ID)
        preferenceStore.f("CLIENT_SECRET", CLIENT_SECRET)
        preferenceStore.f("CLIENT_NAME", CLIENT_NAME)
        preferenceStore.f("CALLBACK_URL", CALLBACK_URL)
        g.e(NidOAuthErrorCode.NONE)
        g.f("")
        val prefix = "NaverIdLogin|" + context.packageName + "|"
        CommonUtils.context = context.applicationContext

        // onError forwards to onFailure, so both paths produce the same toast.
        val callback = object : OAuthLoginCallback {
            override fun onError(errorCode: Int, message: String) {
                this.onFailure(errorCode, message)
            }

            override fun onFailure(httpStatus: Int, message: String) {
                // The last error description is shown to the user
                val errorCode = a_2.a.a("LAST_ERROR_CODE") ?: ""
                if (errorCode.isNotEmpty()) {
                    for (code in NidOAuthErrorCode.values()) {
                        if (errorCode == code.a() || errorCode == code.name) {
                            break
                        }
                    }
                }
                // The toast shows LAST_ERROR_DESC when it is non-empty, else the message passed
                // in. Example: the stored description is empty and message is "timeout", so the
                // toast reads "timeout".
                val errorDesc = a_2.a.a("LAST_ERROR_DESC")
                showToast(if (errorDesc.isNullOrEmpty()) message else errorDesc)
            }

            override fun onSuccess() {
                // The token is read back from CommonUtils rather than received as an argument, so
                // it must already be stored when onSuccess fires.
                val externalIdpAccessToken = CommonUtils.getAccessToken()
                processIdpConnect(mIdpProcessType,
                        MemberMyAccountFragment.ExternalIdpName.Naver, accessToken = externalIdpAccessToken,
                        successProcess = {
                            if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                            clickedIdp.postValue(DisplayIdpState(R.drawable.ic_sns_naver,
                                    "Naver", "remove", getToStringFromRes(R.string.cancel), false))
                            if (isFromLegacyConvertScreen) {
                                // Legacy screen only: legacy data is removed first. A MainActivity
                                // intent, an empty bundle, FLAG_ACTIVITY_NEW_TASK and the context
                                // then go to a_2.z. The activity is finished in every success case
                                // either way.
                                LegacyUserPreference.removeLegacyData()
                                context?.let {
                                    val intent = Intent(it, MainActivity::class.java)
                                    com.google.android.gms.analytics.a_2.z(intent, bundleOf(),
                                            Intent.FLAG_ACTIVITY_NEW_TASK, it, intent)
                                }
                            }
                            fragment.activity?.finish()
                        },
                        errorProcess = { errorCode, resultMessage ->
                            if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                            if (IdpIconVisibility.PAYCO.isVisibility) {
                                openSolteLor("Naver")
                            } else {
                                showToast(resultMessage)
                            }
                        }
                )
            }
        }

        val loginContext = fragment.requireContext()
        // Only NEED_INIT blocks the login with a toast meaning "SDK initialization is needed". OK,
        // NEED_LOGIN and NEED_REFRESH_TOKEN all start the bridge activity.
        if (checkOauthHelperState() == NidOAuthLoginState.NEED_INIT) {
            Toast.makeText(
                    loginContext.applicationContext,
                    "SDK 초기화가 필요합니다.", Toast.LENGTH_SHORT
            ).show()
        } else {
            // The callback is stored on CommonUtils.oauthClient before the bridge activity starts,
            // and the current orientation travels as an extra.
            CommonUtils.oauthClient = callback
            val orientation = loginContext.resources.configuration.orientation
            val intent = Intent(loginContext, NidOAuthBridgeActivity::class.java)
            intent.putExtra("orientation", orientation)
            loginContext.startActivity(intent)
            (loginContext as? Activity)?.overridePendingTransition(0, 0)
        }
    }

    /**
     * Apple's token is sent as idToken, not accessToken. The click event is recorded only once the
     * connect succeeds.
     */
    override fun onAppleEmailSuccess(token: String) {
        processIdpConnect(mIdpProcessType,
                MemberMyAccountFragment.ExternalIdpName.Apple, idToken = token,
                successProcess = {
                    nclick(NClick.SIGNIN_WITH_APPLE)
                    if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                    clickedIdp.postValue(DisplayIdpState(R.drawable.ic_sns_apple,
                            "Apple", "remove", getToStringFromRes(R.string.cancel), false))
                    if (isFromLegacyConvertScreen) {
                        LegacyUserPreference.removeLegacyData()
                        context?.let {
                            val intent = Intent(it, MainActivity::class.java)
                            com.google.android.gms.analytics.a_2.z(intent, bundleOf(),
                                    Intent.FLAG_ACTIVITY_NEW_TASK, it, intent)
                        }
                    }
                    fragment.activity?.finish()
                },
                errorProcess = { errorCode, resultMessage ->
                    if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                    if (IdpIconVisibility.PAYCO.isVisibility) {
                        openSolteLor("Apple")
                    } else {
                        showToast(resultMessage)
                    }
                    idpError.postValue(errorCode to "Apple")
                },
                isFromLegacyConvertScreen = isFromLegacyConvertScreen
        )
    }

    override fun onAppleEmailFailed(sub: String) {
    }

    override fun onTwitterAuthorizeSuccess(token: String) {
        // Twitter's token is sent as accessToken. Its error path always toasts and never offers
        // the PAYCO dialog.
        processIdpConnect(mIdpProcessType,
                MemberMyAccountFragment.ExternalIdpName.Twitter, accessToken = token,
                successProcess = {
                    nclick(NClick.SIGNIN_WITH_TWITTER)
                    if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                    clickedIdp.postValue(DisplayIdpState(R.drawable.ic_sns_twitter,
                            "Twitter", "remove", getToStringFromRes(R.string.cancel), false))
                    if (isFromLegacyConvertScreen) {
                        LegacyUserPreference.removeLegacyData()
                        context?.let {
                            val intent = Intent(it, MainActivity::class.java)
                            com.google.android.gms.analytics.a_2.z(intent, bundleOf(),
                                    Intent.FLAG_ACTIVITY_NEW_TASK, it, intent)
                        }
                    }
                    fragment.activity?.finish()
                },
                errorProcess = { errorCode, resultMessage ->
                    if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                    showToast(resultMessage)
                    idpError.postValue(errorCode to "Twitter")
                },
                isFromLegacyConvertScreen = isFromLegacyConvertScreen
        )
    }

    override fun onTwitterAuthorizeFailed(token: String) {
    }

    fun twitterSign() {
        // The server's authorize URL is opened in a dialog that gets this ViewModel as its
        // Interaction. The Twitter overrides above are therefore the handlers this class provides
        // for its result.
        val onTwitterLink = { res: AuthorizeUrlModel ->
            TwitterSignInDialog(
                    fragment.requireContext(),
                    mIdpProcessType.name,
                    res.data.authorizeUrl,
                    this
            ).show()
        }

        Api.service.memberExternalIdpAuthorizeUrl(
                MemberMyAccountFragment.ExternalIdpName.Twitter.keyName
        ).send(onTwitterLink)
    }

    fun appleSign() {
        // Same flow as twitterSign, but the dialog's Interaction results arrive at
        // onAppleEmailSuccess and onAppleEmailFailed.
        val onAppleLink = { res: AuthorizeUrlModel ->
            AppleSignInDialog(
                    fragment.requireContext(),
                    mIdpProcessType.name,
                    res.data.authorizeUrl,
                    this
            ).show()
        }

        Api.service.memberExternalIdpAuthorizeUrl(
                MemberMyAccountFragment.ExternalIdpName.Apple.keyName
        ).send(onAppleLink)
    }

    val callback: (OAuthToken?, Throwable?) -> Unit = { _, _ -> }

    fun initSnsState() {
        // The global service type uses a separate server client id. The same id is used for both
        // the ID token and the server auth code, and googleActivityResult repeats this choice when
        // exchanging the code.
        val serverClientId = if (StoreInfo.getInstance().appServiceType == BaseStoreInfo.AppServiceType.global)
            fragment.getString(R.string.server_client_id_global)
        else
            fragment.getString(R.string.server_client_id)

        // Configure sign-in to request the ID token, the server auth code and the email address.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestServerAuthCode(serverClientId)
                .requestEmail()
                .build()

        // Creating the client also logs out of Facebook and signs out of Google, so each screen
        // opens without a previous provider session.
        mGoogleSignInClient = GoogleSignIn.getClient(fragment.requireContext(), gso)
        LoginManager.getInstance().logOut()
        mGoogleSignInClient?.signOut()
    }

    fun googleSignIn() {
        // The loading dialog is shown before the intent launches; every later Google path hides it
        // again, except a response with no body.
        LoadingDialogHelper.showLoading(fragment.requireActivity())
        val signInIntent = mGoogleSignInClient?.run {
            // Signing out before taking the intent clears the previous Google sign-in for this
            // client.
            signOut()
            signInIntent
        }
        // The result comes back to the fragment under request code 9001, and its data must then be
        // passed to googleActivityResult.
        fragment.startActivityForResult(signInIntent!!, 9001)
    }

    /**
     * Exchanges the server auth code for a Google access token with OkHttp. The connect then sends
     * both that token and the account's ID token.
     */
    fun googleActivityResult(data: Intent) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            // Google sign-in succeeded; exchange the server auth code for an access token.
            val account = task.getResult(ApiException::class.java)!!

            val serverClientId = if (StoreInfo.getInstance().appServiceType == BaseStoreInfo.AppServiceType.global)
                fragment.getString(R.string.server_client_id_global)
            else
                fragment.getString(R.string.server_client_id)

            val client = OkHttpClient()

            // Standard OAuth authorization-code grant. The code exists because initSnsState
            // requested a server auth code.
            val requestBody = FormBody.Builder()
                    .add("grant_type", "authorization_code")
                    .add("client_id", serverClientId)
                    .add("client_secret", fragment.getString(R.string.server_client_secret))
                    .add("redirect_uri", "")
                    .add("code", account.serverAuthCode!!)
                    .build()

            val request = Request.Builder().url("https://www.googleapis.com/oauth2/v4/token").post(requestBody).build()

            // enqueue runs the request off the main thread, and both callbacks below also run on
            // an OkHttp thread. A network failure only hides loading, with no message shown.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                }

                override fun onResponse(call: Call, response: Response) {
                    response.body?.let {
                        val str = it.string()

                        val responseJson = JSONObject(str)
                        // Re-parses an indented copy of the same JSON, so json holds the same keys
                        // as responseJson.
                        val json = JSONObject(responseJson.toString(5))
                        // optString returns a default instead of throwing when the key is absent,
                        // so an error response still reaches processIdpConnect.
                        val accessToken = json.optString("access_token")

                        // Recorded as soon as a token response arrives, before the connect result,
                        // unlike Apple and Twitter, which record only on success.
                        nclick(NClick.SIGNIN_WITH_GOOGLE)
                        processIdpConnect(mIdpProcessType,
                                MemberMyAccountFragment.ExternalIdpName.Google, idToken = account.idToken, accessToken = accessToken,
                                successProcess = {
                                    mGoogleSignInClient?.signOut()
                                    if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                                    if (isFromLegacyConvertScreen) {
                                        LegacyUserPreference.removeLegacyData()
                                        context?.let { launchContext ->
                                            val intent = Intent(launchContext, MainActivity::class.java)
                                            com.google.android.gms.analytics.a_2.z(intent, bundleOf(),
                                                    Intent.FLAG_ACTIVITY_NEW_TASK, launchContext, intent)
                                        }
                                    }
                                    fragment.activity?.finish()
                                },
                                errorProcess = { errorCode, resultMessage ->
                                    if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                                    if (IdpIconVisibility.PAYCO.isVisibility) {
                                        openSolteLor("Google")
                                    } else {
                                        showToast(resultMessage)
                                    }
                                    idpError.postValue(errorCode to "Google")
                                    mGoogleSignInClient?.signOut()
                                },
                                isFromLegacyConvertScreen = isFromLegacyConvertScreen
                        )
                    }
                }
            })
        } catch (e: ApiException) {
            // Google sign-in failed
            e.printStackTrace()
            if (fragment.activity != null) LoadingDialogHelper.hideLoading()
        }
    }

    /**
     * Despite its name, this starts the Facebook login. It builds a LoginButton attached to the
     * fragment, registers the given CallbackManager and clicks it programmatically.
     */
    fun facebookActivityResult(callbackManager: CallbackManager) {
        LoginManager.getInstance().logOut()
        LoginButton(fragment.requireContext()).also {
            it.setFragment(fragment)
            it.setReadPermissions("email", "public_profile")
            it.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // The connect starts before the Graph request, so it never waits for profile
                    // fields.
                    handleFacebookAccessToken(loginResult.accessToken)
                    val request = GraphRequest.newMeRequest(
                            loginResult.accessToken
                    ) { `object`, response ->
                        if (response?.error != null || !`object`?.has("email")!!) {
                            trace("### facebook:onCompleted")
                        }
                    }
                    val parameters = Bundle()
                    parameters.putString("fields", "id, name, email, gender")
                    request.parameters = parameters
                    request.executeAsync()
                }

                override fun onCancel() {
                    trace("### facebook:onCancel")
                    // A cancel also logs out, leaving no partial Facebook session.
                    LoginManager.getInstance().logOut()
                }

                override fun onError(error: FacebookException) {
                    trace("### facebook:onError:$error")
                }
            })
        }.performClick()
    }

    /**
     * Shows loading only while the fragment has an activity, then connects with the raw token
     * string.
     */
    private fun handleFacebookAccessToken(token: AccessToken) {
        nclick(NClick.SIGNIN_WITH_FACEBOOK)
        fragment.activity?.let { LoadingDialogHelper.showLoading(it) }

        processIdpConnect(mIdpProcessType,
                MemberMyAccountFragment.ExternalIdpName.Facebook, accessToken = token.token,
                successProcess = {
                    if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                    clickedIdp.postValue(DisplayIdpState(R.drawable.ic_sns_facebook,
                            "Facebook", "remove", getToStringFromRes(R.string.cancel), false))
                    if (isFromLegacyConvertScreen) {
                        LegacyUserPreference.removeLegacyData()
                        context?.let {
                            val intent = Intent(it, MainActivity::class.java)
                            com.google.android.gms.analytics.a_2.z(intent, bundleOf(),
                                    Intent.FLAG_ACTIVITY_NEW_TASK, it, intent)
                        }
                    }
                    fragment.activity?.finish()
                },
                errorProcess = { errorCode, resultMessage ->
                    if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                    if (IdpIconVisibility.PAYCO.isVisibility) {
                        openSolteLor("Facebook")
                    } else {
                        showToast(resultMessage)
                    }
                    idpError.postValue(errorCode to "Facebook")
                    LoginManager.getInstance().logOut()
                },
                isFromLegacyConvertScreen = isFromLegacyConvertScreen
        )
    }

    /**
     * Logs in through the PAYCO SDK. It launches the PAYCO app directly when one resolves the
     * login action, otherwise the SDK's login activity. PAYCO_LOGIN_LISTENER receives the result.
     */
    fun payco() {
        val PAYCO_LOGIN_LISTENER: SolteLorListener = object : SolteLorListener {
            override fun onLogin(solteLorExtraResult: SolteLorExtraResult) {
                // The extras key only needs to be present. Example: extras is null, so the flag is
                // false and marketInfoAgree is "N".
                val isTermsPromotionAllowance =
                        solteLorExtraResult.extras?.contains("TERMS_PROMOTION_ALLOWANCE") ?: false
                processIdpConnect(
                        mIdpProcessType,
                        MemberMyAccountFragment.ExternalIdpName.Payco, accessToken = solteLorExtraResult.accessToken,
                        marketInfoAgree = if (isTermsPromotionAllowance) "Y" else "N",
                        successProcess = {
                            if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                            clickedIdp.postValue(DisplayIdpState(R.drawable.ic_sns_payco,
                                    "Payco", "remove", getToStringFromRes(R.string.cancel), false))
                            if (isFromLegacyConvertScreen) {
                                LegacyUserPreference.removeLegacyData()
                                context?.let {
                                    val intent = Intent(it, MainActivity::class.java)
                                    com.google.android.gms.analytics.a_2.z(intent, bundleOf(),
                                            Intent.FLAG_ACTIVITY_NEW_TASK, it, intent)
                                }
                            }
                            fragment.activity?.finish()
                        },
                        errorProcess = { errorCode, resultMessage ->
                            if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                            val idpToken = Bundle().apply {
                                put(
                                        "externalIdpName" to MemberMyAccountFragment.ExternalIdpName.Payco.keyName,
                                        "accessToken" to solteLorExtraResult.accessToken
                                )
                            }
                            when (errorCode) {
                                417 -> when (mIdpProcessType) {
                                    // A 417 during SIGNIN retries once as SIGNUP with the same
                                    // token and consent flag. For any other process type, the
                                    // message is toasted.
                                    IdpProcessType.SIGNIN -> processIdpConnect(
                                            IdpProcessType.SIGNUP,
                                            MemberMyAccountFragment.ExternalIdpName.Payco, accessToken = solteLorExtraResult.accessToken,
                                            marketInfoAgree = if (isTermsPromotionAllowance) "Y" else "N",
                                            successProcess = {
                                                if (fragment.activity != null) LoadingDialogHelper.hideLoading()
                                                clickedIdp.postValue(DisplayIdpState(R.drawable.ic_sns_payco,
                                                        "Payco", "remove", getToStringFromRes(R.string.cancel), false))
                                                if (isFromLegacyConvertScreen) {
                                                    LegacyUserPreference.removeLegacyData()
                                                    context?.let {
                                                        val intent = Intent(it, MainActivity::class.java)
                                                        com.google.android.gms.analytics.a_2.z(intent, bundleOf(),
                                                                Intent.FLAG_ACTIVITY_NEW_TASK, it, intent)
                                                    }
                                                }
                                                fragment.activity?.finish()
                                            },
                                            errorProcess = { newErrorCode, newResultMessage ->
                                                showToast(newResultMessage)
                                            }
                                    )
                                    else -> showToast(resultMessage)
                                }
                            }
                        }
                )
            }

            override fun onCancel() {
                trace("#### SolteLorError : onCancel")
            }

            override fun onFail(solteLorError: SolteLorError) {
                trace("#### SolteLorError : $solteLorError")
            }
        }

        val idManager = PaycoIdManager.getInstance()
        val activity = fragment.activity
        activity?.let { idManager.init(it) }
        idManager.ensureInitialized()
        val sessionManager = idManager.sessionManager
        // A null activity is only logged; execution continues into the login paths below.
        if (activity == null) {
            AppLog.w(
                    "b",
                    "You must initialize the PaycoIdManager instance with you current Activity"
            )
        }
        // The listener is set on the session manager before either launch path runs.
        sessionManager.callbackHolder.listener = PAYCO_LOGIN_LISTENER
        var startOneTouchLogin = false

        // Launch the PAYCO app directly when it can handle the login action
        try {
            // With a null activity, the !! throws NullPointerException. The catch logs it, leaving
            // startOneTouchLogin false.
            val resolveInfos = activity!!.packageManager
                    .queryIntentActivities(Intent("com.nhnent.payapp.action.AUTH_LOGIN"), PackageManager.GET_META_DATA)
            val iterator: Iterator<ResolveInfo> = resolveInfos.iterator()
            // The loop body runs at most once because of the break. An empty result list launches
            // nothing and falls through to the SDK activity.
            while (iterator.hasNext()) {
                iterator.next()
                val paycoIntent = Intent()
                paycoIntent.putExtra("serviceProviderCode", AuthConfig.getHostUrl())
                paycoIntent.putExtra("clientId", AuthConfig.getApiUrl())
                paycoIntent.putExtra("clientPackageName", KakaoSdkConfig.packageName())
                // The PaycoIdManager instance is fetched again and ensureInitialized is called
                // before each config read.
                val appNameManager = PaycoIdManager.getInstance()
                appNameManager.ensureInitialized()
                paycoIntent.putExtra("appName", appNameManager.config.appName)
                paycoIntent.putExtra("solteLorSdkVersion", "1.5.14")
                paycoIntent.putExtra("langCode", AuthConfig.getLangType().code)
                val envTypeManager = PaycoIdManager.getInstance()
                envTypeManager.ensureInitialized()
                paycoIntent.putExtra(
                        "solteLorEnvType",
                        envTypeManager.config.envType.name
                )
                // setPackage limits the launch to that one package, so the intent cannot resolve
                // to another app.
                paycoIntent.setPackage("com.nhnent.payapp")
                paycoIntent.action = "com.nhnent.payapp.action.AUTH_LOGIN"
                paycoIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                // The reply arrives at the activity's onActivityResult under the ONETIME request
                // code.
                activity.startActivityForResult(
                        paycoIntent,
                        AuthCallbackRequestCodeOffset.ONETIME.requestCode
                )
                startOneTouchLogin = true
                break
            }
        } catch (e: java.lang.Exception) {
            AppLog.error("b", e.message, e)
        }
        // Reached when no app resolved the action or the launch threw.
        if (!startOneTouchLogin) {
            SolteLorHelper.startLoginActivity(activity)
        }
    }

    /**
     * Each call creates a new IdpProcess and only adapts the callbacks. cellPhone and
     * marketInfoAgree reach only SIGNUP, and DELETE ignores both tokens. Any other process type
     * calls neither lambda, so a loading dialog shown by the caller stays up.
     */
    fun processIdpConnect(
            processType: IdpProcessType,
            externalIdpName: MemberMyAccountFragment.ExternalIdpName,
            idToken: String? = null,
            accessToken: String? = null,
            cellPhone: String? = null,
            marketInfoAgree: String? = null,
            successProcess: () -> Unit,
            errorProcess: (Int, String) -> Unit,
            isFromLegacyConvertScreen: Boolean = false
    ) {
        when (processType) {
            IdpProcessType.SIGNUP -> IdpProcess().idpSignUp(
                    idToken,
                    accessToken,
                    externalIdpName,
                    cellPhone,
                    marketInfoAgree,
                    {
                        successProcess.invoke()
                    },
                    { errorCode, resultMessage ->
                        errorProcess.invoke(errorCode, resultMessage)
                    }
            )
            IdpProcessType.SIGNIN -> IdpProcess().idpSignIn(
                    idToken,
                    accessToken,
                    externalIdpName,
                    afterProcessFunc = {
                        successProcess.invoke()
                    },
                    errorProcessFunc = { errorCode, resultMessage ->
                        errorProcess.invoke(errorCode, resultMessage)
                    }
            )
            IdpProcessType.MAPPING -> IdpProcess().idpMapping(
                    idToken,
                    accessToken,
                    externalIdpName,
                    afterProcessFunc = {
                        successProcess.invoke()
                    },
                    errorProcessFunc = { errorCode, resultMessage ->
                        errorProcess.invoke(errorCode, resultMessage)
                    }
            )
            IdpProcessType.DELETE -> IdpProcess().idpDelete(
                    externalIdpName,
                    {
                        successProcess.invoke()
                    },
                    { errorCode, resultMessage ->
                        errorProcess.invoke(errorCode, resultMessage)
                    }
            )
            else -> {
            }
        }
    }

    /**
     * Sends no tokens and forwards processType unchanged, so a deletion happens only when the
     * caller passes IdpProcessType.DELETE.
     */
    fun processIdpDelete(
            processType: IdpProcessType,
            externalIdpName: MemberMyAccountFragment.ExternalIdpName,
            successProcess: () -> Unit,
            errorProcess: (Int, String) -> Unit
    ) {
        processIdpConnect(
                processType,
                externalIdpName,
                null,
                null,
                successProcess = {
                    successProcess.invoke()
                },
                errorProcess = { errorCode, resultMessage ->
                    errorProcess.invoke(errorCode, resultMessage)
                }
        )
    }

    fun openSolteLor(snsName: String) {
        // This check repeats the callers' check, so the method does nothing at all while PAYCO is
        // hidden.
        if (IdpIconVisibility.PAYCO.isVisibility) {
            // Message: "No sign-up history with this <snsName> account. Please sign up on the
            // sign-up page, then log in."
            val errorMessage = snsName +
                    " 계정으로 가입하신 이력이 없습니다.\n" +
                            "회원가입 페이지에서 가입 후 로그인해주세요."

            try {
                // The dialog needs an attached fragment's context. A detached fragment, or any
                // exception while building or showing the dialog, falls back to a toast with the
                // same text.
                if (fragment.isAdded) {
                    // Both the OK and close buttons do nothing beyond closing the dialog.
                    CGDialog(fragment.requireContext(), false)
                        .set(
                            message = errorMessage,
                            okMessage = getToStringFromRes(R.string.ok),
                            cancelMessage = "닫기",
                            onOK = { /* 아무 처리 없음 */ },
                            onCancel = { /* 아무 처리 없음 */ }
                        ).show()
                } else {
                    showToast(errorMessage)
                }
            } catch (e: Exception) {
                showToast(errorMessage)
                e.printStackTrace()
            }
        }
    }
}

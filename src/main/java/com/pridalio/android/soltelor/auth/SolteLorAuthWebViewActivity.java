/*
 * Runs the login, join and agreement web flows. onCreate picks the flow from the authActionType
 * extra, builds targetUrl, and then either opens it in a custom tab or loads it in the WebView. A
 * custom tab returns through onNewIntent, which matches the callback path. It then hands the data
 * to handleLoginResult, which checks the state and posts the code for a token, or to
 * handleAgreementResult, which returns the provision info and finishes. launchStatus and
 * newIntentReceived let LaunchFinishChecker close the activity when the tab is dismissed without a
 * callback; launchStatus is also saved across recreation.
 */
package com.pridalio.android.soltelor.auth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.compose.ui.graphics.d_2;

import app.annotations.StringValidator;
import app.log.AppLog;
import app.login.DialogRunnable;
import app.net.ApiEndpoints;
import app.net.MiscUtils;
import app.payco.AuthActivity;
import app.payco.AuthTokenCallback;
import app.payco.AuthWebChromeClient;
import app.payco.AuthWebViewHolder;
import app.payco.CancelClickListener;
import app.payco.PaycoConstants;
import app.payco.PaycoSessionManager;
import app.payco.auth.PaycoIdManager;
import app.payco.auth.SolteLorConfig;
import app.payco.session.ApiClient;
import app.request.ApiRequest;
import app.sdk.SdkUtils;

import com.pridalio.android.soltelor.Errors;
import com.pridalio.android.soltelor.LangType;
import com.pridalio.android.soltelor.model.user.ProvisionTokenInfo;
import com.pridalio.android.soltelor.sms.SmsReceiver;
import com.pridalio.android.soltelor.util.AuthLocaleUtils;
import com.pridalio.android.soltelor.widget.JsAlert;
import com.pridalio.android.soltelor.widget.TitleMenuView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class SolteLorAuthWebViewActivity extends AuthActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the KOREAN field default before any URL or dialog text is built.
        langType = AuthConfig.getLangType();

        setContentView(2131558491);

        titleMenuView = (TitleMenuView) findViewById(2131362179);

        actionType = (AuthActionType) getIntent().getSerializableExtra("authActionType");

        // Stores the result in the shared cache, so getRedirectUrl and the launch check at the end
        // of this method see the same answer.
        CustomTabsLaunchStatus.customTabsSupported = CustomTabsLaunchStatus.isCustomTabsSupported(this);

        titleMenuView.setTitleClickListener(new AuthWebViewHolder(this));
        // A random value for each launch, sent as the state parameter; handleLoginResult rejects
        // any callback whose state differs.
        authState = UUID.randomUUID().toString();
        // A missing extra shows the error dialog, but the WebView setup below still runs.
        if (actionType == null) {
            showErrorDialog();
        } else {
            switch (actionType) {

                // Builds the authorize URL and sets failResultCode to LOGIN_FAIL (49943).
                case LOGIN: {
                    String hostUrl = AuthConfig.getHostUrl();
                    String clientId = AuthConfig.getApiUrl();

                    PaycoSessionManager.getInstance();
                    String redirectUrl = CustomTabsCallbackType.LOGIN.getRedirectUrl(PaycoSessionManager.appContext);

                    String userLang = langType.getServerCode();
                    String state = authState;
                    MiscUtils miscUtils = ApiEndpoints.getEnvironment();
                    Uri.Builder builder = new Uri.Builder()
                            .scheme(miscUtils.getScheme())
                            .encodedAuthority(miscUtils.getIDHost())
                            .appendPath("oauth2.0")
                            .appendPath("authorize")
                            .appendQueryParameter("serviceProviderCode", hostUrl)
                            .appendQueryParameter("response_type", "code")
                            .appendQueryParameter("client_id", clientId)
                            .appendQueryParameter("redirect_uri", redirectUrl)
                            .appendQueryParameter("termsYN", "Y")
                            .appendQueryParameter("userLocale", userLang)
                            .appendQueryParameter("state", state);

                    // When AuthConfig reports custom tabs unavailable, three extra query
                    // parameters are added before sdkVersion.
                    if (!AuthConfig.isCustomTabsAvailable()) {
                        builder.appendQueryParameter("viewType", "mobile_app");
                        builder.appendQueryParameter("smsAuthInfoYn", "Y");
                        builder.appendQueryParameter("titleYN", "N");
                    }
                    // Rebuilding from the built Uri keeps sdkVersion as the last query parameter.
                    Uri.Builder authTrackingBuilder = builder.build().buildUpon();
                    PaycoIdManager manager = PaycoIdManager.getInstance();
                    manager.ensureInitialized();
                    // the SDK version carries a suffix for the demo and alpha environments
                    int environment = ((SolteLorConfig) manager.config).envType.ordinal();
                    // Ordinal 0 gives 1.5.14-demo, ordinal 1 gives 1.5.14-alpha, and any other
                    // gives the plain 1.5.14.
                    authTrackingBuilder.appendQueryParameter("sdkVersion",
                            environment != 0 ? environment != 1 ? "1.5.14" : "1.5.14-alpha" : "1.5.14-demo");
                    targetUrl = authTrackingBuilder.build().toString();
                    failResultCode = AuthCallbackResultCodeOffset.LOGIN_FAIL.getResultCode();

                }
                break;

                // Join uses the LOGIN callback type, so its result also arrives in
                // handleLoginResult, with failResultCode set to JOIN_FAIL (49944).
                case JOIN: {
                    String hostUrl = AuthConfig.getHostUrl();
                    String clientId = AuthConfig.getApiUrl();

                    PaycoSessionManager.getInstance();
                    String redirectUrl = CustomTabsCallbackType.LOGIN.getRedirectUrl(PaycoSessionManager.appContext);
                    String userLang = langType.getServerCode();
                    String state = authState;
                    MiscUtils miscUtils = ApiEndpoints.getEnvironment();
                    Uri.Builder builder = new Uri.Builder()
                            .scheme(miscUtils.getScheme())
                            .encodedAuthority(miscUtils.getIDHost())
                            .appendPath("join.nhn")
                            .appendQueryParameter("serviceProviderCode", hostUrl)
                            .appendQueryParameter("response_type", "code")
                            .appendQueryParameter("client_id", clientId)
                            .appendQueryParameter("redirect_uri", redirectUrl)
                            .appendQueryParameter("termsYN", "Y")
                            .appendQueryParameter("userLocale", userLang)
                            .appendQueryParameter("state", state);

                    // The embedded view gets viewType app_join and two flags, while the custom
                    // tabs case gets svcType APP instead.
                    if (!AuthConfig.isCustomTabsAvailable()) {
                        builder.appendQueryParameter("viewType", "app_join");
                        builder.appendQueryParameter("smsAuthInfoYn", "Y");
                        builder.appendQueryParameter("titleYN", "N");
                    } else {
                        builder.appendQueryParameter("svcType", "APP");
                    }

                    Uri.Builder authTrackingBuilder = builder.build().buildUpon();
                    String sdkVersion = "1.5.14";
                    authTrackingBuilder.appendQueryParameter("sdkVersion", sdkVersion);
                    targetUrl = authTrackingBuilder.build().toString();
                    failResultCode = AuthCallbackResultCodeOffset.JOIN_FAIL.getResultCode();
                }
                break;

                case AGREEMENT: {
                    // Cleared first, so a missing provisionTokenInfo reaches the url-null error
                    // path at the end of onCreate.
                    targetUrl = null;
                    provisionTokenInfo = (ProvisionTokenInfo) getIntent().getSerializableExtra("provisionTokenInfo");
                    String userLang = langType.getServerCode();
                    if (provisionTokenInfo == null) {
                        AppLog.log("a", "provisionTokenInfo null");
                    } else {
                        // Third-party tokens open viewServiceOffer.nhn and the others open
                        // viewServiceProvision.nhn; both pass the token, titleYN=N and the user
                        // locale.
                        if (provisionTokenInfo.isThirdParty()) {
                            String provisionToken = provisionTokenInfo.getProvisionToken();
                            MiscUtils miscUtils = ApiEndpoints.getEnvironment();
                            Uri.Builder builder = new Uri.Builder()
                                    .scheme(miscUtils.getScheme())
                                    .encodedAuthority(miscUtils.getIDHost())
                                    .appendPath("viewServiceOffer.nhn")
                                    .appendQueryParameter("token", provisionToken)
                                    .appendQueryParameter("titleYN", "N")
                                    .appendQueryParameter("userLocale", userLang);

                            targetUrl = builder.build().toString();
                        } else {
                            String provisionToken = provisionTokenInfo.getProvisionToken();
                            MiscUtils miscUtils = ApiEndpoints.getEnvironment();
                            Uri.Builder builder = new Uri.Builder()
                                    .scheme(miscUtils.getScheme())
                                    .encodedAuthority(miscUtils.getIDHost())
                                    .appendPath("viewServiceProvision.nhn")
                                    .appendQueryParameter("token", provisionToken)
                                    .appendQueryParameter("titleYN", "N")
                                    .appendQueryParameter("userLocale", userLang);

                            targetUrl = builder.build().toString();
                        }
                    }
                    break;
                }

                // Other action types leave targetUrl at its initial empty string.
                default: {
                    break;
                }
            }
        }

        webView = (WebView) findViewById(2131362171);


        webView.setWebViewClient(new AuthWebViewClient(this));
        webView.setWebChromeClient(new AuthWebChromeClient(this));

        WebSettings webViewSetting = webView.getSettings();
        // JavaScript must stay enabled for fillPhoneNumber, which calls the page's function
        // through a javascript: URL.
        webViewSetting.setJavaScriptEnabled(true);
        webViewSetting.setDomStorageEnabled(true);
        webViewSetting.setLoadWithOverviewMode(true);
        webViewSetting.setUseWideViewPort(true);

        PaycoIdManager manager = PaycoIdManager.getInstance();
        manager.ensureInitialized();
        // Appends a pipe-separated SDK tag to the stock user agent: version, platform, OS version,
        // device model, the literal EMPTY and a trailing empty field.
        StringBuilder sb = new StringBuilder();
        sb.append(webViewSetting.getUserAgentString());
        sb.append(";PAYCOLOGINSDK|");
        sb.append("1.5.14");
        sb.append("|");
        sb.append("Android");
        sb.append("|");
        sb.append(PaycoConstants.osVersion);
        sb.append("|");
        sb.append(PaycoConstants.deviceModel);
        sb.append("|");
        sb.append("EMPTY");
        sb.append("|");
        sb.append("");

        webViewSetting.setUserAgentString(sb.toString());

        // Reads the cache set earlier in onCreate.
        if (CustomTabsLaunchStatus.isCustomTabsSupported(this)) {

            String url = targetUrl;

            int level = AppLog.level;
            if (url == null) {
                AppLog.log(TAG, "url null");
                showErrorDialog();
            } else {
                // Looks up the same two browsers; if neither offers custom tabs, the URL loads in
                // the WebView instead.
                ArrayList<String> browsers = new ArrayList<>();
                browsers.add("com.android.chrome");
                browsers.add("com.sec.android.app.sbrowser");
                String customTabPackageName = CustomTabsClient.getPackageName(this, browsers, true);

                if (customTabPackageName == null) {
                    webView.loadUrl(targetUrl);
                } else {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.intent.setPackage(customTabPackageName);
                    customTabsIntent.intent.setData(Uri.parse(targetUrl));

                    // Set before launch. onActivityResult moves it to LAUNCH_FINISHED when the tab
                    // closes, and onNewIntent resets it to DEFAULT on a matched callback.
                    launchStatus = CustomTabsLaunchStatus.LAUNCHED;

                    // Request code 538 is the only one onActivityResult acts on.
                    startActivityForResult(customTabsIntent.intent, CUSTOM_TABS_ACTIVITY_REQUEST_CODE, customTabsIntent.startAnimationBundle);
                }
            }
        } else if (targetUrl == null) {
            AppLog.log(TAG, "url null");
            showErrorDialog();
        } else {
            webView.loadUrl(targetUrl);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses any JsAlert still held and clears the reference.
        JsAlert dialogHolder = this.dialogHolder;
        if (dialogHolder != null) {
            dialogHolder.dismiss();
            this.dialogHolder = null;
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Set before any check, so LaunchFinishChecker never finishes the activity once a callback
        // has arrived, even an invalid one.
        newIntentReceived = true;

        Uri uri = intent.getData();
        if (uri == null) {
            showErrorDialog();
            return;
        }

        CustomTabsCallbackType customTabsCallbackType = null;
        // Only the host paycoauth counts, and the path must equal one type's getPathWithPackage;
        // for example, /agreement/appThirdServiceCallback/com.example.app selects TERMS.
        if ("paycoauth".equals(uri.getHost())) {
            String path = uri.getPath();

            for (CustomTabsCallbackType callbackType : CustomTabsCallbackType.values()) {
                if (callbackType.getPathWithPackage(this).equals(path)) {
                    customTabsCallbackType = callbackType;
                    break;
                }
            }
        }

        // No data, a wrong host or an unknown path each end in the error dialog.
        if (customTabsCallbackType == null) {
            showErrorDialog();
            return;
        }

        switch (customTabsCallbackType) {
            case LOGIN:
                launchStatus = CustomTabsLaunchStatus.DEFAULT;
                handleLoginResult(uri);
                break;
            case TERMS:
                launchStatus = CustomTabsLaunchStatus.DEFAULT;
                handleAgreementResult(uri);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int i, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(i, resultCode, intent);
        switch (i) {
            case CUSTOM_TABS_ACTIVITY_REQUEST_CODE: {
                // LaunchFinishChecker, posted from onResume, reads this state afterwards.
                launchStatus = CustomTabsLaunchStatus.LAUNCH_FINISHED;
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // only request codes of the SDK's permission range are handled here
        if ((requestCode & 0xa443000) != 172240896) {
            return;
        }
        int index = 0;
        // Cleared for any result in the SDK range, before the phone-number check.
        smsPermissionPending = false;
        // For the phone-number request, each granted entry (result 0) for the permission that
        // ApiEndpoints names triggers fillPhoneNumber.
        if ((requestCode & 0xa443001) == 172240897) {
            String permission = ApiEndpoints.getPhoneNumberPermission(getApplicationContext());
            for (; index < permissions.length; index++) {
                if (permissions[index].equals(permission) && grantResults[index] == 0) {
                    fillPhoneNumber();
                }
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        CustomTabsLaunchStatus stored;
        // Uses the key written in onSaveInstanceState; a cast failure keeps the current
        // launchStatus.
        try {
            stored = (CustomTabsLaunchStatus) savedInstanceState.getSerializable("bund_ct_k");
        } catch (Exception e) {
            stored = launchStatus;
        }

        launchStatus = stored;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the custom-tab state, so LaunchFinishChecker still sees it when the activity is
        // recreated while the tab is open.
        outState.putSerializable("bund_ct_k", launchStatus);
    }

    /**
     * Handles both the login and the join redirect. An error parameter gives E127, a blank or
     * mismatched state gives E128, and a blank code gives E129, each with failResultCode;
     * otherwise the trimmed code is posted to the token endpoint.
     */
    public final void handleLoginResult(Uri uri) {
        String err = uri.getQueryParameter("error");
        String errDesc;
        if (err != null) {
            // error_description is only logged; the result carries E127 whatever the description
            // says.
            errDesc = uri.getQueryParameter("error_description");
            if (errDesc == null) {
                errDesc = "Failed to get authorization code";
            }

            AppLog.log(TAG, errDesc);
            setErrorResult(failResultCode, Errors.E127);

        } else {

            String responseState = uri.getQueryParameter("state");
            // The state must equal the authState made in onCreate, and a blank value also fails.
            if (StringValidator.isBlank(responseState) || !responseState.equals(authState)) {
                AppLog.log(TAG, "AuthState does not match.");
                setErrorResult(failResultCode, Errors.E128);
                return;
            }

            String code = uri.getQueryParameter("code");
            if (StringValidator.isBlank(code)) {

                AppLog.log(TAG, "AuthWebView response code not found:url=" + targetUrl);
                setErrorResult(failResultCode, Errors.E129);
            } else {

                String extra = uri.getQueryParameter("serviceExtra");
                // A blank serviceExtra is replaced by the empty string before trimming.
                if (StringValidator.isBlank(extra)) {
                    extra = "";
                }

                String authCode = code.trim();
                String serviceExtra = extra.trim();
                int failResultCode = this.failResultCode;
                io.reactivex.exceptions.a_2.f(new DialogRunnable(this, 1));
                // A fresh state value goes with the token request and to AuthTokenCallback,
                // together with failResultCode and serviceExtra.
                String authStateNew = UUID.randomUUID().toString();
                final AuthTokenCallback callback =
                        new AuthTokenCallback(this, failResultCode, authStateNew, serviceExtra);

                // The token request uses the authorization_code grant with the client id, the
                // config's client secret, id_yn=Y, the code and the new state.
                ApiRequest request = new ApiRequest("POST");
                request.url = ApiEndpoints.buildUrl("oauth2.0", "token");
                request.addParam("grant_type", "authorization_code");
                request.addParam("client_id", AuthConfig.getApiUrl());
                PaycoIdManager manager = PaycoIdManager.getInstance();
                manager.ensureInitialized();
                request.addParam("client_secret", ((SolteLorConfig) manager.config).clientSecret);
                request.addParam("id_yn", "Y");
                request.addParam("code", authCode);
                request.addParam("state", authStateNew);
                final ApiRequest request1 = request.build();
                Object lock = ApiClient.lock;
                MiscUtils environment = ApiEndpoints.getEnvironment();
                // The client is given only the scheme and authority of the ID host, while request1
                // carries the full oauth2.0/token URL.
                Uri uri1 = new Uri.Builder()
                        .scheme(environment.getScheme())
                        .encodedAuthority(environment.getIDHost())
                        .build();
                new ApiClient(uri1.toString()).execute(request1, new SdkUtils(0), callback);
            }
        }
    }


    /**
     * Needs provisionTokenInfo from the AGREEMENT branch of onCreate. It copies a non-blank
     * serviceExtra into it, returns it with AGREEMENT_SUCCESS (49945) and finishes.
     */
    public final void handleAgreementResult(Uri uri) {

        Intent intent = new Intent();
        String s = uri.getQueryParameter("serviceExtra");
        if (StringValidator.isNotBlank(s)) {
            provisionTokenInfo.setExtraInfo(s);
        }

        intent.putExtra("provisionTokenInfo", provisionTokenInfo);
        setResult(AuthCallbackResultCodeOffset.AGREEMENT_SUCCESS.getResultCode(), intent);
        finish();
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it reveals an error view and shows a
     * one-button dialog in langType, with the message chosen by whether the network is connected
     * and CancelClickListener on the button.
     */
    public final void showErrorDialog() {

        if (isFinishing()) {
            return;
        }

        findViewById(2131362172).setVisibility(View.VISIBLE);

        int messageId = !MiscUtils.isNetworkConnected(this) ?
                2131886337 :
                2131886344;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(AuthLocaleUtils.getStringLocaleLang(this, langType, messageId));
        dialogBuilder.setPositiveButton(
                AuthLocaleUtils.getStringLocaleLang(this, langType, 2131886335),
                new CancelClickListener(this)).create().show();
    }

    @Override
    public final void onPause() {
        // Undoes the registration made in onResume, so the two calls stay paired across each pause
        // and resume.
        unregisterReceiver(smsReceiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // SMS_RECEIVED broadcasts reach smsReceiver only while the activity is resumed.
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);

        registerReceiver(this.smsReceiver, filter);

        // The 100 ms delay lets the check run after onActivityResult and any onNewIntent, which
        // the platform delivers before onResume.
        new Handler(Looper.getMainLooper()).postDelayed(
                new LaunchFinishChecker(this), 100L
        );
    }

    /**
     * Passes the device's phone number to the page by calling javascriptCallback with "0" and the
     * number; returns early when no callback name is set.
     */
    public final void fillPhoneNumber() {

        if (javascriptCallback == null) {
            AppLog.log(TAG, "Not found javascript callback for filling phone number");
            return;
        }


        // The operator name and the number are read in separate try blocks; an exception in the
        // first logs it and leaves an empty operator name.
        String networkOperatorName;
        String phoneNumber = "";
        try {
            PaycoSessionManager.getInstance();
            Context context = PaycoSessionManager.appContext;

            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            networkOperatorName = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {

            AppLog.logException("b", e.getMessage(), e);
            networkOperatorName = "";
        }

        try {
            PaycoSessionManager.getInstance();
            Context context = PaycoSessionManager.appContext;
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                phoneNumber = telephonyManager.getLine1Number();
            } else {
                phoneNumber = "";
            }

            if (StringValidator.isNotBlank(phoneNumber)) {
                // Keeps the last 10 characters, so 01012345678 becomes 1012345678.
                phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
            }
        } catch (Exception e) {
            AppLog.logException("b", e.getMessage(), e);
        }

        // Without an operator name the number is cleared, so nothing is sent to the page.
        if (!StringValidator.isNotBlank(networkOperatorName) ||
                !StringValidator.isNotBlank(phoneNumber)) {
            phoneNumber = "";
        }

        if (StringValidator.isNotBlank(phoneNumber)) {

            // For a default locale of ko_KR or ko, one leading 0 is dropped and +82 is prefixed,
            // so 0212345678 becomes +82212345678; other locales keep the 10-character form.
            if (Locale.KOREA.equals(Locale.getDefault()) || Locale.KOREAN.equals(Locale.getDefault())) {

                int countryCode = 82;

                if (phoneNumber.startsWith("0")) {
                    phoneNumber = phoneNumber.substring(1);
                }
                phoneNumber = String.format("+%d%s", countryCode, phoneNumber);
            }

            String callback = javascriptCallback;

            Object[] parameters = new Object[]{"0", phoneNumber};

            // String arguments are wrapped in double quotes and joined with commas, giving
            // "0","+821012345678".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < parameters.length; i++) {
                if (i >= 1) {
                    sb.append(",");
                }
                Object p = parameters[i];
                sb.append(p instanceof String ? String.format("\"%s\"", p) : p.toString());
            }

            webView.loadUrl(
                    d_2.n(
                            "javascript:",
                            callback,
                            "(",
                            sb.toString(),
                            ");")
            );
        }
    }


    public WebView webView = null;
    public JsAlert dialogHolder;
    public TitleMenuView titleMenuView;


    /**
     * Built in onCreate; null marks a missing agreement token and leads to the error dialog.
     */
    public String targetUrl = "";
    /**
     * Name of the page function that fillPhoneNumber calls; while it is null, fillPhoneNumber only
     * logs.
     */
    public String javascriptCallback;

    public AuthActionType actionType = null;
    public String authState = "";
    public ProvisionTokenInfo provisionTokenInfo = null;

    /**
     * Set by onNewIntent; stops LaunchFinishChecker from finishing the activity.
     */
    public boolean newIntentReceived = false;
    /**
     * Saved under bund_ct_k and read by LaunchFinishChecker.
     */
    public CustomTabsLaunchStatus launchStatus = CustomTabsLaunchStatus.DEFAULT;

    /**
     * Result code passed to setErrorResult and AuthTokenCallback on failure; it stays 0 outside
     * the login and join flows.
     */
    public int failResultCode = DEFAULT_VALUE;
    public LangType langType = LangType.KOREAN;

    /**
     * Cleared whenever a permission result in the SDK range arrives.
     */
    public boolean smsPermissionPending = false;

    public final SmsReceiver smsReceiver = new SmsReceiver(this, 1);

    private static final String TAG = "SolteLorAuthWebViewActivity";

    private static final int CUSTOM_TABS_ACTIVITY_REQUEST_CODE = 538;

    public static final int DEFAULT_VALUE = 0;



    /**
     * Shows the configured title when the trimmed page title equals a localized resource string,
     * and the trimmed title otherwise; title must not be null.
     */
    public static void updateTitle(SolteLorAuthWebViewActivity activity, String title) {

        if (AuthLocaleUtils.getStringLocaleLang(
                activity,
                activity.langType,
                2131886343).equals(title.trim())
        ) {
            PaycoIdManager manager = PaycoIdManager.getInstance();
            manager.ensureInitialized();
            activity.titleMenuView.setCenterTitle(
                    ((SolteLorConfig) manager.config).title);
        } else {
            activity.titleMenuView.setCenterTitle(title.trim());
        }
    }
}

/*
 * Drives the login web view of SolteLorAuthWebViewActivity through WebView callbacks. When a page
 * starts on certain phone-certification or join paths it requests phone-number and SMS permissions
 * and sets the activity's smsPermissionPending flag, so later pages do not ask again while that
 * request is open. When a page finishes it may clear the back history and copies the page title to
 * the activity. shouldOverrideUrlLoading hands callback URLs to activity methods, sends market:
 * and intent: URLs to other apps, and loads other URLs in the same view.
 */
package com.pridalio.android.soltelor.auth;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.AppLog;
import app.net.ApiEndpoints;
import app.payco.PaycoConstants;
import app.payco.PaycoSessionManager;
import com.pridalio.android.soltelor.permission.PermissionRequest;
import app.annotations.StringValidator;

import java.net.URISyntaxException;

public final class AuthWebViewClient extends WebViewClient {

    /**
     * Owning activity; the callbacks read or write its actionType, smsPermissionPending and
     * javascriptCallback.
     */
    public final SolteLorAuthWebViewActivity activity;

    public AuthWebViewClient(SolteLorAuthWebViewActivity paramBaseWebViewActivity) {
        this.activity = paramBaseWebViewActivity;
    }


    /**
     * url의 path가 path와 같은지 여부를 반환한다.
     *
     * @param url  비교할 url
     * @param path 비교할 path
     * @return {@code url}의 path가 {@code path}와 같으면 {@code true}, 다르면 {@code false}
     */
    public static boolean hasSamePath(String url, String path) {
        Uri uri = Uri.parse(url);
        return path.equals(uri.getEncodedPath());
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        final SolteLorAuthWebViewActivity activity = this.activity;

        // A URL that fails to parse is only logged; the parameter stays null and the history is
        // kept.
        String backButtonParam = null;
        try {
            backButtonParam = Uri.parse(url).getQueryParameter("isBackButton");
        } catch (Exception e) {
            AppLog.error("SolteLorAuthWebViewActivity", e.getMessage() + "|| Error URL=" + url, e);
        }

        // isBackButton=false, in any letter case and with surrounding spaces, drops the back
        // history so the user cannot return to earlier pages.
        if (backButtonParam != null && backButtonParam.trim().equalsIgnoreCase("false")) {
            view.clearHistory();
        }

        String title = view.getTitle();
        if (StringValidator.isNotEmpty(title)) {
            SolteLorAuthWebViewActivity.updateTitle(activity, view.getTitle());
        }
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        super.onPageStarted(view, url, icon);
        if (view == null || url == null) {
            return;
        }

        //SMS 인증 퍼미션 진행 중일 때는 추가로 요청하지 않도록 한다.
        final SolteLorAuthWebViewActivity activity = this.activity;
        // Pages started while a request is open do not issue another one.
        if (activity.smsPermissionPending) {
            return;
        }

        final PermissionRequest permissionRequest;
        // Branch order matters: the certify path asks only for RECEIVE_SMS during JOIN, while
        // under any other action it falls to the third branch, which also asks for the
        // phone-number permission.
        if (hasSamePath(url, "/certificate/mobile/certify.nhn") && activity.actionType == AuthActionType.JOIN) {
            permissionRequest = new PermissionRequest(172240898, new String[]{Manifest.permission.RECEIVE_SMS});
        } else if (hasSamePath(url, "/joinMobileIdForPay.nhn")) {
            final String mobileId = ApiEndpoints.getPhoneNumberPermission(activity.getApplicationContext());
            permissionRequest = new PermissionRequest(172240897, new String[]{mobileId});
        } else if (hasSamePath(url, "/certificate/mobile/certify.nhn")
                || hasSamePath(url, "/joinMobile.nhn")
                || hasSamePath(url, "/phoneOwnerFindPwd.nhn")
                || hasSamePath(url, "/certificate/phoneOwner/certifyPreprocess.nhn")) {
            final String mobileId = ApiEndpoints.getPhoneNumberPermission(activity.getApplicationContext());
            permissionRequest = new PermissionRequest(172240899, mobileId, Manifest.permission.RECEIVE_SMS);
        } else {
            permissionRequest = null;
        }

        if (permissionRequest == null) {
            return;
        }

        final int pid = Process.myPid();
        final int uid = Process.myUid();

        final String[] permissions = (String[]) permissionRequest.permissions;
        // One missing permission is enough to request the whole array once, after which the loop
        // stops; when all are granted nothing is requested.
        for (String permission : permissions) {
            // 허용되지 않은 권한이 있으면 전체 권한을 요청한다.
            final int permResult = activity.checkPermission(permission, pid, uid);
            if (permResult != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, permissionRequest.requestCode);
                activity.smsPermissionPending = true;
                break;
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        SolteLorAuthWebViewActivity activity = this.activity;
        activity.showErrorDialog();
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            view.loadUrl(null);
            return false;
        }

        // Returning false lets the WebView load blank pages itself instead of routing them below.
        if (url.startsWith("about:blank")) {
            return false;
        }

        // app scheme 지원
        boolean intent = false;

        // A URL counts as an intent only when it starts with "intent:" and contains "#Intent;";
        // without that marker it takes the web branch and is loaded in the view.
        if (url.startsWith("intent:")) {
            int index = url.indexOf("#Intent;");
            if (index >= 0) {
                intent = true;
                String uriStr = url.substring(7, index);
            }
        }

        if (!intent && !url.startsWith("market:")) {    // intent protocol도 market도 아닌 경우
            CustomTabsCallbackType type = CustomTabsCallbackType.LOGIN;
            PaycoSessionManager.getInstance();
            // Prefix match against the login redirect URL, so any query the server appends reaches
            // handleLoginResult whole; it is tested before the terms URL.
            if (url.startsWith(type.getRedirectUrl(PaycoSessionManager.appContext))) { // 로그인 콜백 URL
                final Uri uri = Uri.parse(url);
                final SolteLorAuthWebViewActivity activity = this.activity;
                activity.handleLoginResult(uri);
            } else if (url.startsWith(AuthConfig.getTermsUrl())) { // 약관 동의 콜백 URL
                final Uri uri = Uri.parse(url);
                final SolteLorAuthWebViewActivity activity = this.activity;
                activity.handleAgreementResult(uri);
            } else if (url.startsWith(PaycoConstants.GET_PHONE_NUMBER_URL) || url.startsWith(PaycoConstants.GET_SMS_AUTH_INFO_URL)) {

                SolteLorAuthWebViewActivity activity = this.activity;
                String host;
                Uri uri;
                uri = Uri.parse(url);
                host = uri.getHost();
                // Only the phone-number host is acted on: the JavaScript callback name is stored
                // on the activity first, and the number is filled only if the permission is
                // already granted; other hosts are consumed without action.
                if (PaycoConstants.GET_PHONE_NUMBER_METHOD.equals(host)) {
                    activity.javascriptCallback = uri.getQueryParameter(PaycoConstants.CALLBACK_PARAM);

                    final int pid = Process.myPid();
                    final int uid = Process.myUid();

                    final String mobileId = ApiEndpoints.getPhoneNumberPermission(activity.getApplicationContext());
                    final int permResult = activity.checkPermission(mobileId, pid, uid);
                    if (permResult == PackageManager.PERMISSION_GRANTED) {
                        activity.fillPhoneNumber();
                    }
                }
            } else {
                // Any other URL is loaded into the same view; the true returned below keeps the
                // WebView from loading it a second time.
                view.loadUrl(url);
            }
        } else if (url.startsWith("market:")) {
            view.getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse(url)));

        } else {    // new intent
            int index = url.indexOf("#Intent;");

            if (index >= 0) {
                String uriStr = url.substring(7, index);
                try {
                    // The parsed intent gets the browsable category and loses any component and
                    // selector, so the URL cannot name an exact target and must resolve through a
                    // browsable filter.
                    Intent intentObj = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intentObj.addCategory(Intent.CATEGORY_BROWSABLE);
                    intentObj.setComponent(null);
                    intentObj.setSelector(null);
                    intentObj = intentObj.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String appPackage = intentObj.getPackage();

                    if (appPackage != null) {
                        final Context ctx = view.getContext();
                        PackageManager packageManager = ctx.getPackageManager();
                        Intent appIntent = packageManager.getLaunchIntentForPackage(appPackage);
                        // 앱이 설치되어 있지 않으면 마켓으로 이동한다.

                        if (appIntent != null) {
                            ctx.startActivity(intentObj);
                        } else {
                            ctx.startActivity(new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setData(Uri.parse("market://details?id=".concat(appPackage))));
                        }
                    }
                } catch (URISyntaxException | ActivityNotFoundException e) {
                    // A malformed intent URL or a missing target activity is only logged; true is still returned.
                    AppLog.error("a", "Raised exception when launching a application of the credit card : " + e.getMessage(), e);
                }
            }
        }

        // True is returned for every URL that reaches here.
        return true;
    }
}

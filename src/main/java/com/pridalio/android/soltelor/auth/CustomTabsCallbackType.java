/*
 * Builds the redirect targets for the login and terms flows. Each flow has a callback path tied to
 * the app package, and a redirect URL that is an intent URI when a custom tabs browser is
 * available, or a fixed web callback otherwise. The auth activity's onNewIntent compares incoming
 * paths with getPathWithPackage to choose the flow.
 */
package com.pridalio.android.soltelor.auth;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.compose.ui.graphics.d_2;

enum CustomTabsCallbackType {

    LOGIN("/oauth2.0/appThirdServiceCallback/"),
    TERMS("/agreement/appThirdServiceCallback/");

    CustomTabsCallbackType(@NonNull String path) {
        this.path = path;
    }

    public final String getPathWithPackage(Context context) {
        // For package com.example.app, LOGIN yields
        // /oauth2.0/appThirdServiceCallback/com.example.app.
        return path + context.getPackageName();
    }

    public final String getRedirectUrl(Context context) {

        String res;
        if (CustomTabsLaunchStatus.isCustomTabsSupported(context)) {
            res = d_2.n(
                    "intent://paycoauth",
                    getPathWithPackage(context),
                    "#Intent;scheme=paycologinsdk;action=android.intent.action.VIEW;category=android.intent.category.BROWSABLE;package=",
                    context.getPackageName(),
                    ";end");
        } else {
            switch (this) {
                case LOGIN:
                    res = "https://payco/oauth2.0/appCallback";
                    break;
                case TERMS:
                    res = "https://payco/agreement/appCallback";
                    break;
                default:
                    res = "";
                    break;
            }
        }
        return res;
    }

    @NonNull
    private final String path;

}

package com.navercorp.nid.oauth;

import android.app.Activity;
import android.os.Bundle;

import com.navercorp.nid.preference.a_2;

import java.util.UUID;

/**
 * Stand-in for the Naver login SDK (com.navercorp.nid, not served): the activity that runs a Naver login (the Naver app or its login page in the real SDK). There
 * is no Naver service here: it stores a stand-in token (the same account on every login of this
 * install) valid for an hour, reports success to the callback the app handed over
 * (CommonUtils.oauthClient) and closes.
 */
public class NidOAuthBridgeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (a_2.b == null) {
            a_2.b = getApplicationContext();
        }
        String account = a_2.c().getString("STANDIN_ACCOUNT", null);
        if (account == null) {
            account = UUID.randomUUID().toString();
        }
        a_2.c().edit()
                .putString("STANDIN_ACCOUNT", account)
                .putString("ACCESS_TOKEN", "naver-standin-" + account)
                .putString("REFRESH_TOKEN", "naver-standin-refresh-" + account)
                .putString("TOKEN_TYPE", "bearer")
                .putLong("EXPIRES_AT", System.currentTimeMillis() / 1000L + 3600L)
                .commit();
        g.e(NidOAuthErrorCode.NONE);
        OAuthLoginCallback callback = app.common.CommonUtils.oauthClient;
        finish();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

package com.kakao.sdk.auth;

import android.app.Activity;

/**
 * Stand-in for the Kakao SDK v2 (not served): the activity that shows Kakao's authorize page. The stand-in has no page: it only closes.
 */
public class AuthCodeHandlerActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}

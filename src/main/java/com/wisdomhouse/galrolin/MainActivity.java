package com.wisdomhouse.galrolin;

import android.os.Bundle;

import com.cynovio.android.CynoVioSdk;

import org.apache.cordova.CordovaActivity;

/**
 * The Cordova host of the plugins in com.galrolin.plugins: it loads the launch page that
 * res/xml/config.xml names, whose JavaScript calls the plugins through Cordova's plugin manager.
 * A push notification opens it (ToastPushFcmReceiver). The SDK core starts here, as the plugins'
 * SDK calls need its context.
 */
public class MainActivity extends CordovaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CynoVioSdk.initialize(getApplicationContext());
        loadUrl(launchUrl);
    }
}

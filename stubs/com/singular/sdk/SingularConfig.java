package com.singular.sdk;

import android.content.Intent;

/**
 * Stand-in for the Singular SDK's configuration (the SDK is not served here): the app's key, and
 * the intent whose link goes to the link handler at init.
 */
public class SingularConfig {
    final String apiKey;
    Intent launchIntent;
    SingularLinkHandler linkHandler;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
    }

    public SingularConfig withSingularLink(Intent intent, SingularLinkHandler handler) {
        this.launchIntent = intent;
        this.linkHandler = handler;
        return this;
    }
}

/*
 * Holds the reply to a consume request; the body goes straight to MobillResponse.
 */
package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;

import org.json.JSONException;

class ConsumeResponse extends MobillResponse {

    public ConsumeResponse(@NonNull String body) throws JSONException {
        super(body);
    }
}

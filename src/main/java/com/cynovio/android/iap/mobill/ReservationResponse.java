package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;

import org.json.JSONException;

/**
 * It provides functions for reservation response in Mobill service.
 */
class ReservationResponse extends MobillResponse {
    /**
     * The constructor.
     *
     * @param content The raw response string
     * @throws JSONException if invalid JSON string
     */
    public ReservationResponse(@NonNull String content) throws JSONException {
        super(content);
    }

    @NonNull
    public MobillReservation getReservation() throws JSONException {
        // Requires "result" to be an object; a missing or non-object value throws JSONException.
        return new MobillReservation(getJSONObject().getJSONObject("result"));
    }
}

/*
 * Holds the fields of one token registration and turns them into the JSON body sent to the push
 * server. Only the token is fixed at construction; every other field starts null and is set
 * through the Builder, which writes straight into the single instance that build() hands back.
 * toJsonObject and toString read those fields as they are at call time.
 */
package com.cynovio.android.push.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.CynoVioPushAgreement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of a token registration; its JSON keys are the ones TokenInfo reads back.
 */
public class RegisterRequest {
    private final String token;
    private String oldToken;
    private String pushType;
    private CynoVioPushAgreement agreement;
    private String country;
    private String language;
    private String timeZone;
    private String userId;
    private String deviceId;

    /**
     * Private, so instances are made only through builder(token).
     */
    private RegisterRequest(@NonNull String token) {
        this.token = token;
    }

    @NonNull
    public static Builder builder(@NonNull String token) {
        return new Builder(token);
    }

    @NonNull
    public String getToken() {
        return token;
    }

    @Nullable
    public String getPushType() {
        return pushType;
    }

    /**
     * Null when the JSON can't be built.
     */
    @Nullable
    public JSONObject toJsonObject() {
        try {
            // In Android's org.json, put with a null value drops the key, so unset country,
            // language and similar fields are left out of the body; oldToken uses putOpt, which
            // also skips null. A null agreement makes the first allowNotifications() call throw
            // NullPointerException, which the catch turns into a null result.
            return new JSONObject()
                    .put("token", token)
                    .putOpt("oldToken", oldToken)
                    .put("pushType", pushType)
                    .put("isNotificationAgreement", agreement.allowNotifications())
                    .put("isAdAgreement", agreement.allowAdvertisements())
                    .put("isNightAdAgreement", agreement.allowNightAdvertisements())
                    .put("country", country)
                    .put("language", language)
                    .put("timezoneId", timeZone)
                    .put("uid", userId)
                    .put("deviceId", deviceId);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject json = toJsonObject();
        // Compact JSON on one line, unlike the indented form QueryTokenInfoRequest gives.
        return json == null ? super.toString() : json.toString();
    }

    public static class Builder {
        /**
         * The builder holds the request itself, so a setter called after build() still changes the
         * object already returned, and calling build() twice gives the same instance.
         */
        private final RegisterRequest request;

        /**
         * Package-private, so code outside this package starts from
         * RegisterRequest.builder(token).
         */
        Builder(@NonNull String token) {
            request = new RegisterRequest(token);
        }

        public Builder setOldToken(@Nullable String oldToken) {
            request.oldToken = oldToken;
            return this;
        }

        public Builder setPushType(@NonNull String pushType) {
            request.pushType = pushType;
            return this;
        }

        public Builder setAgreement(@NonNull CynoVioPushAgreement agreement) {
            request.agreement = agreement;
            return this;
        }

        public Builder setCountry(@NonNull String country) {
            request.country = country;
            return this;
        }

        public Builder setLanguage(@NonNull String language) {
            request.language = language;
            return this;
        }

        public Builder setTimeZone(@NonNull String timeZone) {
            request.timeZone = timeZone;
            return this;
        }

        public Builder setUserId(@NonNull String userId) {
            request.userId = userId;
            return this;
        }

        public Builder setDeviceId(@NonNull String deviceId) {
            request.deviceId = deviceId;
            return this;
        }

        @NonNull
        public RegisterRequest build() {
            return request;
        }
    }
}

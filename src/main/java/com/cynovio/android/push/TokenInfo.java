package com.cynovio.android.push;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovio.android.push.util.DateUtils;
import com.cynovio.android.push.util.ToStringUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@code TokenInfo} contains the information which is Toast Push token status.
 */
public class TokenInfo {
    @NonNull
    private final String pushType;
    @NonNull
    private final String token;
    @NonNull
    private final String userId;
    @NonNull
    private final String country;
    @NonNull
    private final String language;
    @NonNull
    private final String timeZone;
    @NonNull
    private final CynoVioPushAgreement agreement;
    @Nullable
    private Date activatedDateTime;

    /**
     * Every getString key is required: a missing key throws JSONException and no TokenInfo is
     * created. The server keys "uid" and "timezoneId" map to userId and timeZone.
     */
    public TokenInfo(@NonNull JSONObject json) throws JSONException {
        pushType = json.getString("pushType");
        token = json.getString("token");
        userId = json.getString("uid");

        country = json.getString("country");
        language = json.getString("language");
        timeZone = json.getString("timezoneId");

        activatedDateTime = DateUtils.dateFromIso8601String(json.getString("activatedDateTime"));

        // optBoolean yields false when the key is missing, so notification consent defaults to
        // off.
        final CynoVioPushAgreement.Builder agreementBuilder = CynoVioPushAgreement.newBuilder(json.optBoolean("isNotificationAgreement"));

        // This is an exact match on "ko". Any other language, including "KO", starts with both
        // advertisement flags allowed, while "ko" keeps the builder's defaults.
        if (!language.equals("ko")) {
            // For languages other than Korean, advertisement agreements default to allowed.
            agreementBuilder.setAllowAdvertisements(true);
            agreementBuilder.setAllowNightAdvertisements(true);
        }

        // Advertisement agreements provided by the server override the defaults.
        if (json.has("isAdAgreement")) {
            // getBoolean throws JSONException if the value is present but is neither a boolean nor
            // the string "true" or "false".
            agreementBuilder.setAllowAdvertisements(json.getBoolean("isAdAgreement"));
        }

        if (json.has("isNightAdAgreement")) {
            agreementBuilder.setAllowNightAdvertisements(json.getBoolean("isNightAdAgreement"));
        }

        agreement = agreementBuilder.build();
    }

    /**
     * Gets the PushType of this Push Token.
     * 
     * @return the PushType.
     */
    @NonNull
    public String getPushType() {
        return pushType;
    }

    /**
     * Gets the Toast Push Token.
     * 
     * @return the push token.
     */
    @NonNull
    public String getToken() {
        return token;
    }

    /**
     * Gets the user ID of this Push Token.
     * 
     * @return the user ID.
     */
    @NonNull
    public String getUserId() {
        return userId;
    }

    /**
     * Gets the country of this Push Token.
     * 
     * @return the country.
     */
    @NonNull
    public String getCountry() {
        return this.country;
    }

    /**
     * Gets the language of this Push Token.
     * 
     * @return the language.
     */
    @NonNull
    public String getLanguage() {
        return this.language;
    }

    /**
     * Returns the time zone id of this Push Token.
     * 
     * @return the time zone id.
     */
    @NonNull
    public String getTimeZone() {
        return this.timeZone;
    }

    /**
     * Gets agreement information contained in the Push Token.
     * 
     * @return the agreement information.
     */
    @NonNull
    public CynoVioPushAgreement getAgreement() {
        return this.agreement;
    }

    /**
     * Gets the activation date time of the Push Token.
     * 
     * @return the activation date time.
     */
    @Nullable
    public Date getActivatedDateTime() {
        return this.activatedDateTime;
    }

    @Override
    @NonNull
    public String toString() {
        try {
            // Output is pretty-printed with a two-space indent. A null activatedDateTime drops
            // that key, since JSONObject.put with a null value removes the entry.
            return new JSONObject()
                    .put("pushType", pushType)
                    .put("token", token)
                    .put("userId", userId)
                    .put("country", country)
                    .put("language", language)
                    .put("timeZone", timeZone)
                    .put("agreement", ToStringUtils.nestedToString(agreement))
                    .put("activatedDateTime", activatedDateTime)
                    .toString(2);
        } catch (JSONException e) {
            // Falls back to the default Object form rather than throwing.
            return super.toString();
        }
    }
}

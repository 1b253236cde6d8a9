package com.pridalio.android.soltelor.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import io.drasavia.ui.component.ParcelableCreator;

import org.json.JSONObject;

/**
 * The token part of a {@link TokenResponse}.
 */
public class Token implements Parcelable {
    public String displayId = "";
    public String accessToken = "";
    public long expiresIn;
    public String refreshToken = "";
    public String termsToken = "";
    public String provisionToken = "";

    /** The value under key, "" when json is null or has no such value. */
    public static String optString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? "" : json.optString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR reads the fields in this order.
        dest.writeString(displayId);
        dest.writeString(accessToken);
        dest.writeLong(expiresIn);
        dest.writeString(refreshToken);
        dest.writeString(termsToken);
        dest.writeString(provisionToken);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<Token> CREATOR = (Parcelable.Creator) new ParcelableCreator(2);
}

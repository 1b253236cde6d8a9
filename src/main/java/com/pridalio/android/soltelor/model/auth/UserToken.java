package com.pridalio.android.soltelor.model.auth;

import android.os.Parcel;
import android.os.Parcelable;

import io.drasavia.ui.component.ParcelableCreator;

import org.json.JSONObject;

/**
 * The answer of the ID host's /oauth2.0/token: b the token type, c the member id, d the access
 * token, f its lifetime in seconds, g the refresh token. Missing values are "" and 0.
 */
public class UserToken implements Parcelable {
    public String b = "";
    public String c = "";
    public String d = "";
    public long f;
    public String g = "";

    public UserToken() {
    }

    public UserToken(JSONObject json) {
        this.b = json.optString("token_type");
        this.c = json.optString("id");
        this.d = json.optString("access_token");
        this.f = json.optLong("expires_in");
        this.g = json.optString("refresh_token");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR reads b, c, d, f and g in this order.
        dest.writeString(b);
        dest.writeString(c);
        dest.writeString(d);
        dest.writeLong(f);
        dest.writeString(g);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<UserToken> CREATOR = (Parcelable.Creator) new ParcelableCreator(1);
}

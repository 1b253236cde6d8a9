/*
 * Token call result: a return code and message plus a nested Token, built from a JSON object or
 * restored from a Parcel through CREATOR.
 */
package com.pridalio.android.soltelor.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import io.drasavia.ui.component.ParcelableCreator;

import org.json.JSONObject;

public class TokenResponse implements Parcelable {
    public String returnCode;

    public String returnMessage;

    public Token token;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as returnCode, returnMessage, then token; whatever reads the parcel must
        // take them in that order.
        dest.writeString(this.returnCode);
        dest.writeString(this.returnMessage);
        dest.writeParcelable(this.token, 0);
    }

    public TokenResponse() {
    }


    /**
     * A missing returnCode or returnMessage becomes "" and a missing expires_in becomes 0. A
     * missing "token" object leaves the token fields at these defaults.
     */
    public TokenResponse(JSONObject jsonObject) {
        returnCode = "";
        returnMessage = "";
        // optString yields "" for a missing key, so the presets above are overwritten either way.
        returnCode = jsonObject.optString("returnCode");
        returnMessage = jsonObject.optString("returnMessage");

        JSONObject tk = jsonObject.optJSONObject("token");
        Token token = new Token();
        token.displayId = "";
        token.accessToken = "";
        token.expiresIn = 0L;
        token.refreshToken = "";
        token.termsToken = "";
        token.provisionToken = "";
        token.displayId = Token.optString(tk, "displayId");
        token.accessToken = Token.optString(tk, "access_token");
        // expires_in is guarded against a null token object here; optLong also reads numeric
        // strings, so "3600" gives 3600, and gives 0 for a missing or non-numeric value.
        token.expiresIn = tk == null ? 0L : tk.optLong("expires_in");
        token.refreshToken = Token.optString(tk, "refresh_token");
        token.termsToken = Token.optString(tk, "termsToken");
        token.provisionToken = Token.optString(tk, "provisionToken");
        this.token = token;
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<TokenResponse> CREATOR = (Parcelable.Creator) new ParcelableCreator(3);
}

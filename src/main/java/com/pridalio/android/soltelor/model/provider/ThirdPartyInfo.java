package com.pridalio.android.soltelor.model.provider;

import org.json.JSONObject;

/**
 * The answer of getThirdPartyYn.json: whether the service is a third party to PAYCO ("Y"/"N").
 */
public class ThirdPartyInfo {
    private final String thirdPartyYn;

    public ThirdPartyInfo(JSONObject data) {
        this.thirdPartyYn = data.optString("thirdPartyYn");
    }

    /** "Y" or "N". */
    public final String a() {
        return thirdPartyYn;
    }
}

/*
 * Serializable holder for one provision token record: identifier, one-time code, provision token,
 * extra info and a third-party flag, each read and written through plain accessors. Strings start
 * as "" and the flag as true, so a new instance counts as third-party until setThirdParty(false)
 * is called.
 */
package com.pridalio.android.soltelor.model.user;

import java.io.Serializable;

/**
 * <code>ProvisionTokenInfo</code>는 보관용 토큰 정보 데이터 모델 클래스
 * provision | 약정, 보관
 */
public class ProvisionTokenInfo implements Serializable {

    // 식별자
    private String id = "";

    // 일회용 코드
    private String onetimeCode = "";

    // 보관용 토큰
    private String provisionToken = "";

    // 부가 정보
    private String extraInfo = "";

    // 3자 여부
    private boolean is3rdParty = true;

    public final boolean isThirdParty() {
        return is3rdParty;
    }

    public final void setThirdParty(boolean is3rdParty) {
        this.is3rdParty = is3rdParty;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getOnetimeCode() {
        return onetimeCode;
    }

    public final void setOnetimeCode(String onetimeCode) {
        this.onetimeCode = onetimeCode;
    }

    public final String getProvisionToken() {
        return provisionToken;
    }

    public final void setProvisionToken(String provisionToken) {
        this.provisionToken = provisionToken;
    }

}

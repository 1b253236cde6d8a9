package com.navercorp.nid.oauth;

/**
 * Stand-in for the Naver login SDK (com.navercorp.nid, not served): the login state the app derives from the stored client and tokens.
 */
public enum NidOAuthLoginState {
    NEED_INIT,
    NEED_LOGIN,
    NEED_REFRESH_TOKEN,
    OK
}

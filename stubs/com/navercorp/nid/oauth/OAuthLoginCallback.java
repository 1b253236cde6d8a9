package com.navercorp.nid.oauth;

/**
 * Stand-in for the Naver login SDK (com.navercorp.nid, not served): the app's callback for a Naver login.
 */
public interface OAuthLoginCallback {
    void onSuccess();

    void onFailure(int httpStatus, String message);

    void onError(int errorCode, String message);
}

package com.kakao.sdk.common;

/**
 * Stand-in for the Kakao SDK v2 (not served): KakaoSdk's flavour type.
 */
public final class KakaoSdk {
    private KakaoSdk() {
    }

    public enum Type {
        KOTLIN,
        RX_KOTLIN
    }
}

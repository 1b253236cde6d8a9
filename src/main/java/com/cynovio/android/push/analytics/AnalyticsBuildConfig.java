package com.cynovio.android.push.analytics;

/**
 * SDK 빌드시 참조되는 상수 클래스이다.
 */
public final class AnalyticsBuildConfig {
    /**
     * 빌드 타입을 나타낸다.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * {@code true}일 경우 디버그 모드, {@code false}일 경우 Release 모드를 나타낸다.
     */
    public static final boolean DEBUG = false;

    /**
     * 라이브러리 패키지 이름을 나타낸다.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.cynovio.android.push.analytics";

    /**
     * 버전 이름을 나타낸다.
     */
    public static final String VERSION_NAME = "1.9.1";
}

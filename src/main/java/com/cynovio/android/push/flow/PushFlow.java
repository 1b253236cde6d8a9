package com.cynovio.android.push.flow;

import androidx.annotation.AnyThread;

/**
 * Token and tenant id are joined by TENANT_SEPARATOR, e.g. "abc" with tenant "t1" becomes
 * "abc#tenant=t1".
 */
public interface PushFlow {

    /**
     * token을 tenant와 함께 쓰는 경우 token에 tenantId를 붙이기 위한 구분자
     */
    String TENANT_SEPARATOR = "#tenant=";

    /**
     * PushFlow 실행
     */
    @AnyThread
    void execute();
}

package com.cynovio.android.push.analytics.internal;

import com.cynovio.android.push.api.PushApiHosts;

/**
 * Hosts of the push server that takes delivery receipts, per service zone: the same push API hosts
 * the token and tag calls use.
 */
final class ServerDomain {
    static final String PRODUCTION = PushApiHosts.REAL_HOST;
    static final String ALPHA = PushApiHosts.ALPHA_HOST;
    static final String BETA = PushApiHosts.BETA_HOST;

    private ServerDomain() {
    }
}

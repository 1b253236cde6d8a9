/*
 * Holds no members; the private constructor blocks creating instances.
 */
package com.cynovio.android.push.fcm;

public final class FcmResources {
    private FcmResources() {}
}

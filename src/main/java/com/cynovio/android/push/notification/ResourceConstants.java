/*
 * Declares no constants; its private constructor only prevents instances.
 */
package com.cynovio.android.push.notification;

public final class ResourceConstants {
    private ResourceConstants() {
    }
}

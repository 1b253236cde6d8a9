package com.singular.sdk;

/**
 * Stand-in for the Singular SDK's deep-link callback (the SDK is not served here).
 */
public interface SingularLinkHandler {
    void onResolved(SingularLinkParams params);
}

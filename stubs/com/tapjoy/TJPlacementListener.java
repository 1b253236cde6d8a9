package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's placement callback (the Tapjoy SDK is not served here): only the
 * callbacks the app's offerwall uses.
 */
public interface TJPlacementListener {
    void onContentReady(TJPlacement placement);

    void onRequestFailure(TJPlacement placement, TJError error);
}

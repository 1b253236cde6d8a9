package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's connect callback (the Tapjoy SDK is not served here).
 */
public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}

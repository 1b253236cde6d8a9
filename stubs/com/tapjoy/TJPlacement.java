package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's placement (the Tapjoy SDK is not served here). There is no offerwall
 * service to reach, so a content request always reports a failure and no content is ever shown.
 */
public final class TJPlacement {
    public final String name;
    private final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        if (listener != null) listener.onRequestFailure(this, new TJError(-1, "Tapjoy is not connected"));
    }

    public boolean isContentReady() {
        return false;
    }

    public void showContent() {
    }
}

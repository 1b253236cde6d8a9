package app.fetch;

/**
 * A held response that is let go of on the main thread.
 */
public interface DisconnectResponse {
    void recycle();
}

package app.api;

/**
 * What the web sign-in SDK hands to its callbacks: the parsed answer of a request (kind 9, a
 * JSONObject or the body text) or, for the session manager's callback holder, the app's
 * SolteLorListener.
 */
public final class ApiResponse {
    /** The kind of a request's answer. */
    public static final int RESPONSE = 9;
    /** The kind of the session manager's callback holder. */
    public static final int CALLBACK_HOLDER = 0;

    public final int kind;
    public Object payload;

    public ApiResponse(int kind) {
        this.kind = kind;
    }

    /** The callback holder's listener (the payload). */
    public Object getListener() {
        return payload;
    }

    public void setListener(Object listener) {
        this.payload = listener;
    }
}

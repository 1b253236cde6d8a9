package app.payco.session;

import app.api.ApiResponse;

/**
 * The answer of a web sign-in request, delivered on the main thread.
 */
public interface LoginCallback {
    void onResponse(ApiResponse response);

    void onFailure(Exception exception);
}

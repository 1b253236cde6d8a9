package io.reactivex.internal.functions;

import app.api.ApiResponse;
import app.payco.session.LoginCallback;

/**
 * A request callback that ignores the answer (under the name its caller uses); kind tells which
 * request it stands for (14: the advertising id report).
 */
public final class b implements LoginCallback {
    public final int kind;

    public b(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResponse(ApiResponse response) {
    }

    @Override
    public void onFailure(Exception exception) {
    }
}

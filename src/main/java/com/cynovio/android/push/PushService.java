/*
 * Base for push providers: it keeps the construction context, while subclasses name their push
 * type and request tokens through a callback.
 */
package com.cynovio.android.push;

import android.content.Context;
import android.support.annotation.NonNull;

public abstract class PushService {

    public final Context mContext;

    public PushService(@NonNull Context context) {
        mContext = context;
    }

    public abstract String getPushType();

    public abstract void requestToken(@NonNull Context context, @NonNull RequestTokenCallback callback);
}

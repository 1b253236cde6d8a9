package io.drasavia.library.extensions;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Forwards every observed value, null included, to util together with the stored callback.
 */
public final class ExtensionObserver implements Observer {

    public final Function1 callback;

    public ExtensionObserver(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        util.invoke$lambda$4(value, callback);
    }
}

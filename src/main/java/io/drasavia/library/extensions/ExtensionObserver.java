package io.drasavia.library.extensions;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Forwards every observed value, null included, to the stored callback.
 */
public final class ExtensionObserver implements Observer {

    public final Function1 callback;

    public ExtensionObserver(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        callback.invoke(value);
    }
}

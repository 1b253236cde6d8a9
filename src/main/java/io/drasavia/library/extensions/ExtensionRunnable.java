package io.drasavia.library.extensions;

import kotlin.jvm.functions.Function0;

/**
 * Runs the function; index tells which util helper posted it: 0 onMain, 1 onIO, 2 defer, any
 * other value onConcurrent.
 */
public final class ExtensionRunnable implements Runnable {

    public final int index;
    public final Function0 function;

    public ExtensionRunnable(Function0 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: 
                function.invoke();
                break;
            case 1: 
                function.invoke();
                break;
            case 2: 
                function.invoke();
                break;
            default: 
                function.invoke();
        }
    }
}

package io.drasavia.library.extensions;

import kotlin.jvm.functions.Function0;

/**
 * Index picks which util helper receives the function: 0 onMain, 1 onIO, 2 defer, any other value
 * onConcurrent.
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
                util.onMain$lambda$1(function);
                break;
            case 1: 
                util.onIO$lambda$2(function);
                break;
            case 2: 
                util.defer$lambda$3(function);
                break;
            default: 
                util.onConcurrent$lambda$0(function);
        }
    }
}

/*
 * Touch listener for an EditText that passes each touch, with the stored field and callback, to
 * onRightDrawableTouch. That helper's boolean is returned as whether the touch was consumed.
 */
package io.drasavia.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;

public final class EditTextTouchListener implements View.OnTouchListener {

    public final Function1 callback;
    public final EditText editText;

    public EditTextTouchListener(EditText editText, Function1 function1) {
        this.callback = function1;
        this.editText = editText;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return ExtensionDrasaviaKt.onRightDrawableTouch(callback, editText, view, motionEvent);
    }
}

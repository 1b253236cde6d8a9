/*
 * Adapts TextWatcher so a subclass overrides a single onTextChanged and gets the current text as a
 * String, or null when the CharSequence is null.
 */
package io.drasavia.utils

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher that hands on only the new text.
 */
abstract class SimpleTextWatcher : TextWatcher {

    open fun onTextChanged(text: String?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged(s?.toString())
    }

    override fun afterTextChanged(s: Editable?) {}
}

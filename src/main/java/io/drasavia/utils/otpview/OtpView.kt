/*
 * Single numeric edit text for a one-time code. A length filter caps input at itemCount digits,
 * and a text watcher calls the listener each time the text reaches exactly that length.
 */
package io.drasavia.utils.otpview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input for a one-time code of [itemCount] digits; the listener gets the code when it is complete.
 */
class OtpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var itemCount = 6
        set(value) {
            field = value
            // Replaces the whole filters array with the new cap, so any other filter set earlier
            // is dropped.
            filters = arrayOf(InputFilter.LengthFilter(value))
        }

    private var otpCompletionListener: OnOtpCompletionListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(itemCount))
        isCursorVisible = false
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Fires on every change that leaves exactly itemCount characters. Deleting the
                // last digit and typing it again calls the listener a second time, and shorter
                // text never calls it.
                if (s != null && s.length == itemCount) {
                    otpCompletionListener?.onOtpCompleted(s.toString())
                }
            }
        })
    }

    fun setOtpCompletionListener(listener: OnOtpCompletionListener?) {
        otpCompletionListener = listener
    }
}

/*
 * Handles focus changes in three ways chosen by from: 0 and 1 cast owner to SearchAppBar, and any
 * other value casts it to CommentsItem and passes the event to Bindings.
 */
package io.drasavia.ui.search

import android.view.View
import io.drasavia.library.extensions.hideKeyboard
import io.drasavia.library.extensions.setVisible
import io.drasavia.model.CommentsItem
import io.drasavia.utils.Bindings

class FocusChangeHandler(
    private val owner: Any,
    private val from: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (from) {
            0 -> {
                val searchAppBar = owner as SearchAppBar
                // Case 0 only acts on losing focus, hiding the keyboard.
                if (!hasFocus) searchAppBar.hideKeyboard()
            }
            1 -> {
                val searchAppBar = owner as SearchAppBar
                // The cancel button shows only while the field is focused and holds text, so
                // losing focus hides it.
                if (hasFocus) searchAppBar.binding.searchCancel.setVisible(
                    searchAppBar.binding.searchInput.text.isNotEmpty()
                )
                else searchAppBar.binding.searchCancel.setVisible(false)
            }
            else -> Bindings.checkPermissionOnFocus(owner as CommentsItem, v, hasFocus)
        }
    }
}

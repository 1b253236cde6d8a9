/*
 * Search bar view whose binding and listener are lateinit, so both must be assigned before any
 * method here or a listener reading them runs.
 */
package io.drasavia.ui.search

import android.content.Context
import android.widget.RelativeLayout
import io.drasavia.databinding.ItemSearchAppbarBinding
import io.drasavia.library.extensions.hideKeyboard
import io.drasavia.library.extensions.setVisible

class SearchAppBar(context: Context) : RelativeLayout(context) {

    lateinit var binding: ItemSearchAppbarBinding
    lateinit var listener: SearchCallback

    /**
     * Example: empty input hides the cancel button, and "abc" shows it.
     */
    fun updateClearButton() {
        binding.searchCancel.setVisible(binding.searchInput.text.isNotEmpty())
    }

    fun setKeyword(keyword: String) {
        binding.searchInput.setText(keyword)
        // Dropping focus after setting the text leaves the field unfocused while the keyboard is
        // hidden.
        binding.searchInput.clearFocus()
        hideKeyboard()
    }
}

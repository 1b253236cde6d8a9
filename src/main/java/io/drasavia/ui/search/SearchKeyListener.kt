/*
 * Runs a search when Enter is pressed in the search bar. It hides the keyboard, sends the input
 * text to the bar's listener, and then clears focus.
 */
package io.drasavia.ui.search

import android.view.KeyEvent
import android.view.View
import io.drasavia.library.extensions.hideKeyboard

class SearchKeyListener(private val searchBar: SearchAppBar) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-down Enter event is consumed, so one press searches once and does not
        // search again on key-up.
        return if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_DOWN) {
            searchBar.hideKeyboard()
            searchBar.listener.search(searchBar.binding.searchInput.text.toString())
            searchBar.binding.searchInput.clearFocus()
            true
        } else false
    }
}

/*
 * Text watcher for the search field that calls the app bar's updateClearButton after each edit.
 * The other two callbacks do nothing.
 */
package io.drasavia.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchAppBar handler;

    public SearchTextWatcher(SearchAppBar searchAppBar) {
        this.handler = searchAppBar;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.handler.updateClearButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

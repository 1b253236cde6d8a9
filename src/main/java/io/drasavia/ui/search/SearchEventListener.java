package io.drasavia.ui.search;

/**
 * What a search history cell reports: the user removed its keyword from the history.
 */
public interface SearchEventListener {
    void onRemoveHistory(String keyword);
}

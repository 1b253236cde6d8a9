package io.drasavia.ui.search;

/**
 * What the search app bar reports to its screen: a keyword to search for ("" lists the history).
 */
public interface SearchCallback {
    void search(String keyword);
}

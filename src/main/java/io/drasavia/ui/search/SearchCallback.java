package io.drasavia.ui.search;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface SearchCallback {

}

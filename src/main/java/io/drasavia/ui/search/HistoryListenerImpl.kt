/*
 * Deletes a history keyword, blocking the caller until removal ends, then reruns the activity's
 * search with an empty string.
 */
package io.drasavia.ui.search

import kotlinx.coroutines.runBlocking

class HistoryListenerImpl(private val activity: SearchActivity) : SearchEventListener {

    override fun onRemoveHistory(keyword: String) {
        runBlocking {
            removeSearchHistory(keyword)
        }
        activity.search("")
    }
}

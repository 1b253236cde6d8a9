/*
 * Wraps the observable list of coin history entries for data binding.
 */
package io.drasavia.model

import androidx.databinding.ObservableArrayList

data class CoinHistoryData(
    var history: ObservableArrayList<CoinHistoryItem>
)

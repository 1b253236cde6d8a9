/*
 * Keeps coin expiry entries in an observable list so data binding sees changes.
 */
package io.drasavia.model

import androidx.databinding.ObservableArrayList

data class CoinExpireData(
    var coins: ObservableArrayList<CoinExpireItem>
)

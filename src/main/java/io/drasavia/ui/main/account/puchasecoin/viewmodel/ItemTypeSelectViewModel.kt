/*
 * Holds item-type picker state: the checked radio id as observable LiveData, plus plain display
 * strings.
 */
package io.drasavia.ui.main.account.puchasecoin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.drasavia.R
import io.drasavia.core.StoreInfo

class ItemTypeSelectViewModel : ViewModel() {

    // Item typeId
    public var radioType = MutableLiveData<Int>(R.id.radioCoinType)

    var coinText = ""
    var coinPriceText = ""
    var coinPurchaseButtonText = ""
    /**
     * Evaluated once when the ViewModel is created, so it is not re-read later.
     */
    var isGoogleStore = StoreInfo.getInstance().storeLabel == "play_store"
}

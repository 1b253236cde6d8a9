/*
 * Exposes account details for display: email, certificated date and mobile number are LiveData
 * filled by other code, while the other properties read UserPreference afresh on every access.
 */
package io.drasavia.ui.main.account.myaccount.member.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.drasavia.model.ExternalIdpsItem
import io.drasavia.preferences.UserPreference

class AccountViewModel : ViewModel() {
    val email = MutableLiveData<String>()
    val certificatedDate = MutableLiveData<String>()
    val mobileNumber = MutableLiveData<String>()

    val isCertificatedDateNull: Boolean
        get() = false

    val userNo: String
        get() = UserPreference.userId

    val nickName: String
        get() = UserPreference.nickname

    /**
     * A null list in UserPreference becomes a new empty ArrayList, so callers never get null.
     */
    val externalIdps: ArrayList<ExternalIdpsItem> get()=UserPreference.externalIdps ?: ArrayList()

    val certificatedMature: Boolean get()=UserPreference.certificatedMature
    val acceptMature: Boolean get()=UserPreference.acceptMature

}

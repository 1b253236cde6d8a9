/*
 * Holds the user profile as observable LiveData that screens can read and replace.
 */
package io.drasavia.ui.main.account.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.drasavia.model.ProfileModel

class ProfileViewModel : ViewModel() {
    var profile = MutableLiveData<ProfileModel>()
}

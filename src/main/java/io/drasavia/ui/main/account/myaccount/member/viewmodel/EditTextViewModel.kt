/*
 * Holds state for one text input, with the watcher keeping isInputText true only while the text is
 * non-empty.
 */
package io.drasavia.ui.main.account.myaccount.member.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.drasavia.utils.SimpleTextWatcher

class EditTextViewModel : ViewModel() {
    val inputText = MutableLiveData<String>()
    var isInputText = MutableLiveData(false)
    var errorText = MutableLiveData<String>()
    var isActiveButton = MutableLiveData(false)
    var editTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(text: String?) {
            text?.apply {
                // postValue allows calls off the main thread; null text leaves isInputText
                // unchanged.
                isInputText.postValue(text.isNotEmpty())
            }
        }
    }
}

/*
 * Holds the comment box state for one content or chapter. commentWatcher is attached to a text
 * field and refreshes every LiveData on each edit. Because it uses postValue, observers see the
 * new values later, on the main thread.
 */
package io.drasavia.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.drasavia.utils.SimpleTextWatcher

class CommentTextViewModel(var contentType: String, var contentId: Int, var chapterId: Int, var isList: Boolean) :
    ViewModel() {
    // Starts empty, not null: Post hands this value to onPost's non-null text.
    val inputText = MutableLiveData("")
    val limitText = MutableLiveData<String>()
    var isLimitTextView = MutableLiveData<Boolean>()
    var marginBottom = MutableLiveData(false)
    var isCanPost = MutableLiveData(false)
    var overLimitStringLength = MutableLiveData(false)
    var commentWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(value: String?) {
            // Null text leaves every value unchanged.
            value?.let {
                isLimitTextView.postValue(value.isNotEmpty())
                marginBottom.postValue(value.isNotEmpty())
                // For example, 401 characters sets this to true and 400 sets it to false.
                overLimitStringLength.postValue(value.length > maxCommentLength)
                // For example, 12 characters produces "12/400".
                limitText.postValue("${value.length}/$maxCommentLength")
                isCanPost.postValue(value.isNotEmpty())
            }
        }
    }

    companion object {
        const val maxCommentLength = 400
    }
}

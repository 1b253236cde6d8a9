/*
 * Holds the detail model shared by viewer pages as observable live data.
 */
package io.drasavia.ui.chapter.contentviewer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.drasavia.model.DetailModel

class ContentViewerViewModel : ViewModel() {
    var content: MutableLiveData<DetailModel> = MutableLiveData()
}

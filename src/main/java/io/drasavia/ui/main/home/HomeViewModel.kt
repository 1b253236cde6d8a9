/*
 * Fetches home content for a category in the background and publishes it through the content
 * LiveData, which getContent returns immediately, before the request has finished.
 */
package io.drasavia.ui.main.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.drasavia.model.HomeModel
import io.drasavia.network.Api
import io.drasavia.network.send

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : ViewModel() {
    var content = MutableLiveData<HomeModel>()

    fun getContent(contentCategory: String = "all_comic"): LiveData<HomeModel> {
        // Each call creates a new scope that is not tied to the ViewModel's lifecycle, so earlier
        // requests are not cancelled.
        CoroutineScope(Dispatchers.Default + Job())
            .launch {
                withContext(Dispatchers.IO) {
                    Api.service.getHome(contentCategory)
                        .send({
                            content.value = it
                        })
                }
            }
        return content
    }
}

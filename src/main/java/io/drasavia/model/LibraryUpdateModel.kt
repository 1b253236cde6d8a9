/*
 * Builds the title, content and deep-link schema for a library update notification. It loads
 * stored update records synchronously and keeps each response item whose type and id match a
 * record, renaming it to the record's title. The matches go into the shared companion list.
 * Strings are then read through a context set to the app language, with fallback values if
 * anything throws.
 */
package io.drasavia.model

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import io.drasavia.R
import io.drasavia.core.StoreInfo
import io.drasavia.library.extensions.util
import io.drasavia.model.base.BaseResponse
import io.drasavia.model.base.Result
import io.drasavia.model.item.ContentItem
import io.drasavia.preferences.AppPreference
import io.drasavia.utils.database.entity.UpdateLibraryData
import kotlinx.coroutines.runBlocking
import java.util.Locale

data class LibraryUpdateModel(
    override var result: Result, var data: ContentsData
) : BaseResponse() {

    @SuppressLint("StringFormatInvalid")
    fun getUpdateComicsMassage(): Map<String, String?> {
        // Filled by blocking the calling thread until the database query returns.
        val data = ArrayList<UpdateLibraryData>()
        // Reset on every call, so the shared list holds only this call's matches.
        updateContents = ArrayList()
        runBlocking { LibraryAPI().selectUpdateLibraryData() }.forEach {
            data.add(it)
        }

        // Nested loops: an item matching two records is added twice.
        this@LibraryUpdateModel.data.contents?.forEach {
            data.forEach { updateData ->
                if (updateData.contentType == it.type && updateData.contentId == it.id) {
                    // This changes the response item itself, not a copy.
                    it.name = updateData.title
                    updateContents?.add(it)
                }
            }
        }
        val map = mutableMapOf<String, String?>()
        // For example, "ko-KR" yields Locale("ko").
        val locale = AppPreference.languageCode.split("-").getOrNull(0)?.let {
            Locale(it)
        } ?: Locale("en")

        var newContext: Context? = util.getGlobalContext(this@LibraryUpdateModel)!!
        // The copy keeps the global context's own configuration unchanged.
        val configuration: Configuration = Configuration(
            newContext!!.resources.configuration
        ).also { configuration ->
            configuration.setLocale(locale)
        }
        util.getGlobalContext(this@LibraryUpdateModel)!!.createConfigurationContext(configuration)

        val result = runCatching {
            // With one match the link opens that item, for example prefix + "://comic/5".
            if (updateContents?.size == 1) {
               map["title"] = util.getGlobalContext(this@LibraryUpdateModel)!!.getString(R.string.library_update_alarm_title)
                map["content"] =
                    util.getGlobalContext(this@LibraryUpdateModel)!!.createConfigurationContext(configuration).getString(R.string.library_update_alarm_content, updateContents!![0].name)
                map["schema"] = StoreInfo.instance.prefixScheme +
                        "://${updateContents!![0].type}/${updateContents!![0].id}"
            } else if (updateContents!!.size > 1) {
                map["title"] = util.getGlobalContext(this@LibraryUpdateModel)?.createConfigurationContext(configuration)?.getString(R.string.library_update_alarm_title2)
                map["content"] = util.getGlobalContext(this@LibraryUpdateModel)?.createConfigurationContext(configuration)?.resources?.getString(
                    R.string.library_update_alarm_content2,
                    updateContents!![0].name
                )
                map["schema"] = StoreInfo.instance.prefixScheme + "://library/subscribed"
            }
        }
        // Any exception, such as a missing resource or bad format, falls back to generic text and
        // the subscribed-list link.
        return result.onFailure {
            it.printStackTrace()
            map["title"] = util.getGlobalContext(this@LibraryUpdateModel)!!.getString(R.string.library_update_alarm_title)
            map["content"] =
                util.getGlobalContext(this@LibraryUpdateModel)!!.getString(R.string.library_update_alarm_title)
            map["schema"] = StoreInfo.instance.prefixScheme + "://library/subscribed"
        }.let {
            map
        }
    }

    override fun sync() {
    }

    companion object {
        /**
         * Shared by every instance, so other readers see the most recent call's result.
         */
        var updateContents: MutableList<ContentItem>? = null
    }
}

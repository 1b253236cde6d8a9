/*
 * Handles the content screen's app bar actions (info, share and subscribe), reading and updating
 * state on the ContentActivity it is given. Each action first logs a click through nclick. Info
 * and share choose between episode and non-episode content data from the view pager's current tab,
 * and use episode data when no tab matches. Subscribing uses the activity's isSubscribed flag to
 * choose between a delete and an add request. Only the callback given to send flips the flag,
 * shows a toast and hides the loading dialog.
 */
package io.drasavia.ui.comic

import android.content.Intent
import android.view.View
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.getFavoriteJsonObject
import io.drasavia.analysis.nclick
import io.drasavia.analysis.sendEventLog
import io.drasavia.analysis.SingularEventLogEventNameEnum
import io.drasavia.core.DrasaviaApplication
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.util
import io.drasavia.model.ContentUnit
import io.drasavia.model.ContentUnitType
import io.drasavia.model.body.ContentBody
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.comic.popup.ContentInfoDialogView
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper.hideLoading
import io.drasavia.ui.component.LoadingDialogHelper.showLoading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContentAppbar(val contentActivity: ContentActivity) {

    fun onClickInfo() {
        val contentActivity = contentActivity
        nclick(NClick.CONTENT_INFORMATION, contentActivity.contentId, type = contentActivity.contentType)

        // getOrNull yields null when the adapter or tab list is missing, or when the index is out
        // of range, for example page 3 of a two-tab list.
        val currentItem: ContentUnitType? =
            contentActivity.adapter?.listTabMenu?.getOrNull(contentActivity.binding.viewpager.currentItem)

        // With no matching tab, episode data is used.
        val isEpisode: Boolean = currentItem?.isEpisode ?: true
        val contentData: ContentUnit? = contentActivity.contentModel?.getContentData(isEpisode)
        val content = contentData?.content
        // The dialog opens only when both the unit and its content exist. Otherwise the click only
        // logs.
        if (contentData != null && content != null) {
            val view = contentActivity.window.decorView
            val context = view?.context
            if (context != null) {
                val dialog = CGDialog(context, true)
                dialog.set(ContentInfoDialogView(contentActivity, dialog, content, contentData)).show()
            }
        }
    }

    fun onClickShare() {
        val contentActivity = contentActivity
        val currentItem: ContentUnitType? =
            contentActivity.adapter?.listTabMenu?.getOrNull(contentActivity.binding.viewpager.currentItem)

        val isEpisode: Boolean = currentItem?.isEpisode ?: true
        // The logged store id is the content's own id, so it is null when no data is loaded.
        // onClickInfo logs contentActivity.contentId instead.
        nclick(
            nclick = NClick.CONTENT_SHARE,
            storeId = contentActivity.contentModel?.getContentData(isEpisode)?.content?.id,
            type = contentActivity.contentType
        )
        if (contentActivity.contentModel != null) {
            val content = contentActivity.contentModel?.getContentData(isEpisode)?.content
            val sns = content?.sns
            if (sns != null) {
                var text = sns.text
                // Text over 100 characters is cut to its first 100 plus an ellipsis, so 150
                // characters become 103. The same cut text is also used as the chooser title.
                if (text.length > 100) {
                    text = text.substring(0, 100) + "..."
                }
                // Tags ["a", "b"] become "#a #b". An empty list still yields "#", because the
                // prefix is always added.
                val tags = sns.tags.joinToString(" #", "#")
                val link = sns.link
                // Text, tags and link are joined with single spaces into one plain-text share
                // body.
                val strBuild = "$text $tags $link"
                val intent = Intent(Intent.ACTION_SEND)
                intent.setType("text/plain")
                intent.putExtra(Intent.EXTRA_TEXT, strBuild)
                contentActivity.startActivity(Intent.createChooser(intent, text))
            }
        }
    }

    fun onClickSubscribed(view: View) {
        val contentActivity = contentActivity
        nclick(
            NClick.CONTENT_SUBSCRIBED,
            contentActivity.contentId,
            extra = util.get(contentActivity.isSubscribed, "T", "F"),
            type = contentActivity.contentType
        )

        // The current flag picks removal or addition. The flag is only changed inside the request
        // callback, so until it runs the flag still holds the old state.
        if (contentActivity.isSubscribed) {
            // The loading dialog is shown with 5000L and hidden again in the callback.
            view.context.showLoading(5000L)
            // The delete endpoint takes a list of bodies, and here it holds a single entry for
            // this content.
            Api.service.deleteSubscribed(
                listOf(ContentBody(contentId = contentActivity.contentId, contentType = contentActivity.contentType))
            ).send({
                contentActivity.isSubscribed = false
                contentActivity.showToast(R.string.subscribed_remove_messages)
                view.context.hideLoading()

                // Remove the content's stored library update entry for the current user and locale
                CoroutineScope(Dispatchers.IO).launch {
                    // The delete runs on IO without holding the calling thread. It starts only
                    // after the server has accepted the request.
                    DrasaviaApplication.appDataBase.libraryUpdateDao()
                        .deleteData(
                            UserPreference.userId,
                            contentActivity.contentId,
                            AppPreference.localeLanguageCode
                        )
                }
            })
        } else {
            view.context.showLoading(5000L)
            Api.service.postSubscribed(
                contentType = contentActivity.contentType,
                contentId = contentActivity.contentId
            ).send({
                contentActivity.isSubscribed = true
                contentActivity.showToast(R.string.msg_subscribed)
                // The add-favorite event is logged only when subscribing, not when unsubscribing.
                sendEventLog(
                    SingularEventLogEventNameEnum.ADD_FAVORITE.eventName,
                    getFavoriteJsonObject(contentActivity.contentType, contentActivity.contentId)
                )
                view.context.hideLoading()
            })
        }
    }
}

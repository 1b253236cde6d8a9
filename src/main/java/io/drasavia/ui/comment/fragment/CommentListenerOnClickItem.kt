/*
 * Opens a screen for a tapped comment once its chapter details arrive. If the chapter can be read,
 * novel comments open NovelViewerActivity and all others open ContentViewerActivity, both at
 * scroll position 0. Otherwise ContentActivity opens with just the content type and id. Both
 * reader paths first check the Wi-Fi-only preference and show a dialog instead of navigating.
 * Nothing happens if the fragment has no activity.
 */
package io.drasavia.ui.comment.fragment

import android.content.Intent
import androidx.core.os.bundleOf
import io.drasavia.R
import io.drasavia.library.extensions.isWifiConnected
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.model.CommentsItem
import io.drasavia.model.DetailModel
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.chapter.contentviewer.ContentViewerActivity
import io.drasavia.ui.chapter.novelviewer.novel.NovelViewerActivity
import io.drasavia.ui.comic.ContentActivity
import io.drasavia.ui.component.CGDialog

class CommentListenerOnClickItem(
    private val item: CommentsItem,
    private val fragment: CommentListFragment,
) : Function1<DetailModel, Unit> {
    override fun invoke(detailModel: DetailModel) {
        val detail = detailModel.data

        // enableReadChapter picks between opening a chapter viewer and falling back to
        // ContentActivity.
        if (detail.chapter.enableReadChapter) {
            if (item.isNovelContents()) {
                fragment.activity?.run {
                    // A null content type becomes an empty string, so the bundle always carries a
                    // String.
                    val contentType = item.contentType ?: ""
                    val contentId = item.contentId
                    val chapterId = item.chapterId
                    // Navigation is blocked only when a network is up, Wi-Fi-only is on and Wi-Fi
                    // is not connected. For example, mobile data with Wi-Fi-only set shows the
                    // dialog.
                    if (AppPreference.isNetWorkAvailable && AppPreference.isWifiOnly && !isWifiConnected()
                    ) {
                        // The lambda passed to set is empty, and this branch starts no activity.
                        CGDialog(this, false).run {
                            set(
                                null,
                                R.string.wifi_only_message.toStringFromRes,
                                R.string.wifi_only_settings.toStringFromRes,
                                R.string.wifi_only_cancel.toStringFromRes,
                                {}
                            )
                        }.show()
                    } else {
                        startActivity(Intent(
                            this,
                            NovelViewerActivity::class.java
                        ).run {
                            // These extras match the ContentViewerActivity branch below, so keep
                            // their keys and values in step.
                            putExtras(
                                bundleOf(
                                    "contentType" to contentType,
                                    "contentId" to contentId,
                                    "chapterId" to chapterId,
                                    "scrollPosition" to 0f,
                                    "chapterFileSalesType" to "product"
                                )
                            )

                            // Assigning flags replaces any flags already on the Intent rather than
                            // adding to them.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            // run returns the configured Intent, and startActivity receives that
                            // Intent.
                            this
                        }
                        )
                    }
                }
            } else {
                fragment.activity?.run {
                    val contentType = item.contentType ?: ""
                    val contentId = item.contentId
                    val chapterId = item.chapterId
                    // This is the same Wi-Fi-only check as in the novel branch.
                    if (AppPreference.isNetWorkAvailable && AppPreference.isWifiOnly && !isWifiConnected()
                    ) {
                        CGDialog(this, false).run {
                            set(
                                null,
                                R.string.wifi_only_message.toStringFromRes,
                                R.string.wifi_only_settings.toStringFromRes,
                                R.string.wifi_only_cancel.toStringFromRes,
                                {}
                            )
                        }.show()
                    } else {
                        startActivity(
                            Intent(
                                this,
                                ContentViewerActivity::class.java
                            ).run {
                                putExtras(
                                    bundleOf(
                                        "contentType" to contentType,
                                        "contentId" to contentId,
                                        "chapterId" to chapterId,
                                        "scrollPosition" to 0f,
                                        "chapterFileSalesType" to "product"
                                    )
                                )
                                // As above, this assignment replaces any existing flags.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                this
                            }
                        )
                    }
                }
            }
        } else {
            // Here contentType is passed as it is, possibly null, and no NEW_TASK flag is set.
            fragment.activity?.run {
                startActivity(
                    Intent(
                        this,
                        ContentActivity::class.java
                    ).run {
                        putExtras(
                            bundleOf(
                                ContentActivity.INTENT_CONTENT_TYPE to item.contentType,
                                ContentActivity.INTENT_CONTENT_ID to item.contentId
                            )
                        )
                        this
                    })
            }
        }
    }
}

/*
 * Opens a chapter viewer from any Context. Comic chapters go to ContentViewerActivity and the rest
 * go to NovelViewerActivity, and both get the same extras bundle. The Wi-Fi-only preference can
 * block the launch with a dialog instead. A request code starts the viewer for a result only when
 * the Context is an Activity.
 */
package io.drasavia.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import io.drasavia.R
import io.drasavia.library.extensions.isWifiConnected
import io.drasavia.library.extensions.toStringFromRes
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.chapter.contentviewer.ContentViewerActivity
import io.drasavia.ui.chapter.novelviewer.novel.NovelViewerActivity
import io.drasavia.ui.component.CGDialog

fun Context.openViewer(isComic: Boolean, type: String, contentId:Int, chapterId: Int, isProductType :Boolean = true, position: Float = 0f, requestCode : Int? = null, flag : Int? = null) {
    // All three must hold for the dialog. For example, Wi-Fi-only set while on mobile data shows
    // it, but AppPreference.isNetWorkAvailable false goes straight to the launch.
    if (AppPreference.isNetWorkAvailable && AppPreference.isWifiOnly && !this.isWifiConnected()) {
        val dialog = CGDialog(this, false)
        val title = R.string.wifiLimitTitle.toStringFromRes
        val message = R.string.wifiLimitMessage.toStringFromRes
        val acceptBtn = R.string.settings.toStringFromRes
        dialog.set(null, title, message, acceptBtn, {}).show()
    } else {
        // The default true sends "product" as chapterFileSalesType, and false sends "trial".
        val prductType = if(isProductType) "product" else "trial"
        if (isComic) {
            val intent = Intent(this, ContentViewerActivity::class.java)
            intent.putExtras(bundleOf("contentType" to type, "contentId" to contentId, "chapterId" to chapterId, "scrollPosition" to position, "chapterFileSalesType" to prductType))
            // Assigning replaces any flags already on the intent instead of adding to them.
            if(flag != null) intent.flags = flag
            // A request code from a non-Activity Context is ignored, and the viewer starts with
            // startActivity and no transition.
            if(requestCode != null && this is Activity) {
                this.startActivityForResult(intent, requestCode)
                // 뷰어 진입 전환 애니메이션
                this.overridePendingTransition(2130771980, 2130771982)
            }
            else this.startActivity(intent)
        } else {
            val intent = Intent(this, NovelViewerActivity::class.java)
            intent.putExtras(bundleOf("contentType" to type, "contentId" to contentId, "chapterId" to chapterId, "scrollPosition" to position, "chapterFileSalesType" to prductType))
            if(flag != null) intent.flags = flag
            if(requestCode != null && this is Activity) {
                this.startActivityForResult(intent, requestCode)
                // 뷰어 진입 전환 애니메이션
                this.overridePendingTransition(2130771980, 2130771982)
            }
            else this.startActivity(intent)
        }
    }
}

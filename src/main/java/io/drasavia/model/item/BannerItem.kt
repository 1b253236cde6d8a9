/*
 * Holds one banner's fields and decides whether it may open as a popup, using open times stored
 * per page and per banner id as two throttles. When getEnableOpenPopup returns true it also writes
 * the next allowed times, so calling it counts as recording an open. It also turns the theme color
 * text into a color int, and onClick logs the click and then opens the app link.
 */
package io.drasavia.model.item

import android.content.Context
import android.graphics.Color
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.library.extensions.util
import io.drasavia.preferences.ContentPreference
import io.drasavia.utils.openScheme
import java.util.Date

data class BannerItem(
    var id: Int,
    var area: String,
    var page: String,
    var uiType: String,
    var category: String,
    var title: String,
    var description: String,
    var themeColor: String?,
    var htmlUrl: String,
    var imgUrl: String,
    var appLinkUrl: String?,
    var repeatable: Boolean,
    var repeatInterval: Long,
    var expireRemained: Long?,
    var contentId: Int? = null,
    var chapterId: Int? = null,
    var contentType: String? = null
) {
    enum class UiType {
        image,
        text,
        html,
        content
    }

    /**
     * A disabled id returns false without touching stored times; a true result moves the page gate
     * ten minutes ahead, so two calls in a row give true and then false.
     */
    fun getEnableOpenPopup(): Boolean {
        if (ContentPreference.popupDisableId(id)) {
            return false
        }

        // 배너 하나라도 최근에 띄엇으면 팝업 안띄움
        val openDatePage = ContentPreference.popupOpenDate(page)
        val today = Date().time
        // A stamp of 0 means none was stored; otherwise the page stays blocked until the stamp
        // passes, e.g. an open at 12:00 blocks it until 12:10.
        if (openDatePage == 0L || openDatePage < today) {
            // 팝업 아이디가 오픈일 있는지 체크, 반복될 때, 오픈일이 넘어섯을때만 띄우기
            val openDate = ContentPreference.popupOpenDate(id)
            // The first open ignores repeatable; after that, a non-repeatable banner never opens
            // again.
            val isRepeat: Boolean =
                        if (openDate == 0L) {
                            // 처음 한번만 시간상관없이 띄움
                            true
                        } else {
                            // 반복될 때는 오픈일이 넘어선 경우만 띄움
                            repeatable && openDate < today
                        }

            if (isRepeat) {
                // 다음n분뒤에만 다른 팝업이 오픈
                val nextPageInterVal: Long = (600 * 1000).toLong() // 10분
                ContentPreference.popupOpenDate(page, today + nextPageInterVal)

                // 하나의 배너가 다시 오픈할 수 있는 시간
                val nextInterVal: Long = repeatInterval * 1000
                // repeatInterval is in seconds: 3600 gives 3,600,000 ms, so this banner waits an
                // hour even though the page reopens after ten minutes.
                ContentPreference.popupOpenDate(id, today + nextInterVal)
                return true
            }
        }
        return false
    }

    val themeColorValue: Int
        get() {
            // A value with "#" anywhere is parsed as is; otherwise "#" is added, so "FF0000"
            // becomes "#FF0000".
            return if (themeColor != null) {
                if (themeColor!!.contains("#")) {
                    Color.parseColor(themeColor)
                } else {
                    Color.parseColor("#$themeColor")
                }
            } else {
                util.getColorFromRes(this, R.color.black_12)
            }
        }

    fun onClick(context: Context) {
        // The click is logged even when appLinkUrl is null and nothing opens.
        nclick(NClick.BANNER, contentId, chapterId, "$area&id=$id", contentType)
        appLinkUrl?.let {
            context.openScheme(it)
        }
    }
}

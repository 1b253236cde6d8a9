/*
 * Inbox message that, when it has a URL scheme, logs an analytics click and opens that scheme on
 * click.
 */
package io.drasavia.model

import android.content.Context

import androidx.annotation.Keep

import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.library.extensions.formatDate
import io.drasavia.preferences.AppPreference
import io.drasavia.utils.openScheme

import java.util.Date

@Keep
data class MessageItem(
        @Keep var id: Int,
        @Keep var item: String,
        @Keep var title: String,
        @Keep var description: String,
        @Keep var urlScheme: String?,
        @Keep var imageUrl: String,
        @Keep var received: Boolean,
        @Keep var distributedAt: Date
) {
    /**
     * True only for a non-null, non-empty urlScheme, so null or "" gives false.
     */
    @Keep
    fun clickable(context: Context): Boolean = (urlScheme?.length ?: 0) > 0
    @Keep
    fun distributedAtTime(): String {
        // Formats distributedAt with the locale code read from AppPreference.
        return distributedAt.formatDate(AppPreference.getLocaleCode())
    }
    @Keep
    fun onClick(context: Context) {
        // With a null urlScheme nothing is logged or opened, and the id is sent as text.
        urlScheme?.let {
            nclick(NClick.INBOX_MESSAGE, idx = id.toString())
            openScheme(context, it)
        }
    }
}

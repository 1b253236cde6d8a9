/*
 * Maps each content status id to a text style resource and a label string resource.
 */
package io.drasavia.model.item

import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import io.drasavia.R

enum class StatusType(val id: String, @StyleRes val styleResId: Int, @StringRes val labelResId: Int) {
    started("started", R.style.ContentStatus_Started, R.string.content_status_started),
    updated("updated", R.style.ContentStatus_Updated, R.string.content_status_updated),
    completed("completed", R.style.ContentStatus_Completed, R.string.content_status_completed),
    /**
     * Backticks let this entry use the name suspend, which Kotlin also uses as a modifier.
     */
    `suspend`("suspend", R.style.ContentStatus_Suspend, R.string.content_status_suspend),
    /**
     * Unlike the other entries, this one has an empty string as its id.
     */
    none("", R.style.ContentStatus_None, R.string.content_status_none);
}

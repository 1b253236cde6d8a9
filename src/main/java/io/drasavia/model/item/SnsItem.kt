/*
 * Data class for a post's text, tag list and link.
 */
package io.drasavia.model.item

import android.view.View

data class SnsItem(
    var text: String,
    var tags: List<String>,
    var link: String,
) {
    fun onClick(v: View) {
    }
}

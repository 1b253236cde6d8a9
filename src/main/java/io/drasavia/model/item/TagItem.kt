/*
 * Holds one tag value string and exposes an onClick(View) handler.
 */
package io.drasavia.model.item

import android.view.View

data class TagItem(
    var value: String
) {
    fun onClick(v: View) {
    }
}

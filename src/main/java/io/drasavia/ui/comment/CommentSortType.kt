/*
 * Comment sort orders; constant names match API sort codes, and labels come from string resources.
 */
package io.drasavia.ui.comment

import io.drasavia.R
import io.drasavia.library.extensions.getToStringFromRes

enum class CommentSortType constructor(private val label: String) {
    recent(getToStringFromRes(R.string.newest)),
    likes(getToStringFromRes(R.string.popular));

    fun getLabel(): String {
        return label
    }
}

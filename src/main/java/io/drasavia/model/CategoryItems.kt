/*
 * Turns four lists of category items into label and code lists for selection screens, rebuilt on
 * every getter call from the current var lists.
 */
package io.drasavia.model

import io.drasavia.R
import io.drasavia.library.extensions.getToStringFromRes

data class CategoryItems(
    var inquiry: List<CategoryItem>,
    var deleteAccount: List<CategoryItem>,
    var contentIssues: List<CategoryItem>,
    var commentIssues: List<CategoryItem>
) {
    val inquiryLabels: List<String>
        get() = mutableListOf<String>().apply {
            add(getToStringFromRes(R.string.all))
            inquiry.forEach { add(it.label) }
        }

    val inquiryCodes: List<String>
        get() = mutableListOf<String>().apply {
            // A blank code sits at index 0 to pair with the "all" label, so each label index
            // matches its code index; e.g. the first inquiry item is at index 1 in both.
            add("")
            inquiry.forEach { add(it.code) }
        }

    val deleteAccountLabels: List<String>
        get() = mutableListOf<String>().apply {
            add(getToStringFromRes(R.string.all))
            deleteAccount.forEach { add(it.label) }
        }

    val deleteAccountCodes: List<String>
        get() = mutableListOf<String>().apply {
            add("")
            deleteAccount.forEach { add(it.code) }
        }

    /**
     * An out-of-range index, including -1, gives an empty string instead of throwing; there is no
     * "all" entry here, so index 0 is the first item.
     */
    fun getContentIssuesCode(index: Int) =
        contentIssues.map { it.code }.getOrNull(index).orEmpty()

    val contentIssuesLabels: Array<String>
        get() = contentIssues.map { it.label }.toTypedArray()

    fun getCommentReportCode(index: Int) =
        commentIssues.map { it.code }.getOrNull(index).orEmpty()

    val commentReport: Array<String>
        get() = commentIssues.map { it.label }.toTypedArray()
}

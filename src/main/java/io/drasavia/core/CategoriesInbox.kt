/*
 * Inbox tabs that pair localized titles with the codes gift, message and mission.
 */
package io.drasavia.core

import io.drasavia.R
import io.drasavia.library.extensions.getToStringFromRes

enum class CategoriesInbox(val label: String, val code: String) {
    gifts(getToStringFromRes(R.string.inbox_gifts_title), "gift"),
    messages(getToStringFromRes(R.string.inbox_messages_title), "message"),
    missions(getToStringFromRes(R.string.inbox_missions_title), "mission");

    /**
     * An overload, not Any.equals, that matches the enum name, so gifts.equals("gift") is false
     * while gifts.equals("gifts") is true.
     */
    fun equals(code: String): Boolean = this.name == code
}

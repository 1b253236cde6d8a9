/*
 * Gives each author role a display label taken from string resources.
 */
package io.drasavia.model.item

import io.drasavia.R
import io.drasavia.library.extensions.getToStringFromRes

enum class AuthorRole(val label: String) {
    /**
     * Each label is looked up once, when the enum class is first initialized, and kept as a fixed
     * string. Constant names are lowercase, so valueOf and name use these exact spellings.
     */
    creator(getToStringFromRes(R.string.content_role_creator)),
    writer(getToStringFromRes(R.string.content_role_writer)),
    artist(getToStringFromRes(R.string.content_role_artist)),
    assistant(getToStringFromRes(R.string.content_role_assistant)),
    original_creator(getToStringFromRes(R.string.content_role_original_creator)),
    studio(getToStringFromRes(R.string.content_role_studio)),
    publisher(getToStringFromRes(R.string.content_role_publisher)),
    other(getToStringFromRes(R.string.content_role_other))
}

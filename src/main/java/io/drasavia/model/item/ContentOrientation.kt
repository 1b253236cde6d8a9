/*
 * Maps orientation names to a file format and an integer direction, with companion helpers that
 * classify a name.
 */
package io.drasavia.model.item

import java.util.Locale

enum class ContentOrientation(var fileFormat: String, var direction: Int) {
    IGNORE("epub",-1),
    RTL("image", 1),
    LTR("image", 0),
    TTB("image",-1)
    ;

    companion object {
        /**
         * Compares with the format string "epub" rather than a constant name, and does not
         * upper-case its input as the other helpers do.
         */
        fun isEpubContent(name: String): Boolean {
            return name == IGNORE.fileFormat
        }

        fun isRtlContent(name: String): Boolean {
            return name.toUpperCase(Locale.getDefault()) == RTL.name
        }

        fun isTtbContent(name: String): Boolean {
            return name.toUpperCase(Locale.getDefault()) == TTB.name
        }

        /**
         * Unmatched names fall through to -1, the same value IGNORE and TTB give; for example
         * "ltr" gives 0.
         */
        fun getContentDirection(name: String): Int {
            when (name.toUpperCase(Locale.getDefault())) {
                RTL.name -> return RTL.direction
                LTR.name -> return LTR.direction
                IGNORE.name -> return IGNORE.direction
                TTB.name -> return TTB.direction
            }
            return -1
        }
    }
}

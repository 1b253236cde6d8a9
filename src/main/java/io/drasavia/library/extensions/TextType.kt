package io.drasavia.library.extensions

/**
 * The style TextView.add and TextView.replace give their part of the text.
 */
enum class TextType {
    BOLD, BOLD_UNDERLINE, STRIKE_THRU
}

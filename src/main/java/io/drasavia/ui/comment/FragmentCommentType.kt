package io.drasavia.ui.comment

/**
 * Selects which comment screen a fragment shows.
 */
enum class FragmentCommentType {
    list,
    history,
    author
}

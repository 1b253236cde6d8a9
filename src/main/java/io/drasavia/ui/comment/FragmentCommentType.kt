package io.drasavia.ui.comment

/**
 * Selects which comment screen a fragment shows: a chapter's list, the member's own history, or
 * one author's comments (fragmentType "author").
 */
enum class FragmentCommentType {
    list,
    history,
    my
}

package io.drasavia.ui.comment.fragment

// Callback Funcs
private val onClickItemNoop = { }

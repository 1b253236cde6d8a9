package io.drasavia.ui.main.account.myaccount.member.view

import android.text.InputFilter
import android.text.Spanned

/**
 * Password input filter: only visible ASCII characters ('!' to '~') get through, so letters of
 * other scripts and spaces are dropped as they are typed.
 */
class CustomInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = source.subSequence(start, end).filter { it in '!'..'~' }
        return if (kept.length == end - start) null else kept
    }
}

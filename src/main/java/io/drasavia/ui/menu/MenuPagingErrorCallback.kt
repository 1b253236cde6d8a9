/*
 * On a paging error, ignores the details and reports zero items to the fragment.
 */
package io.drasavia.ui.menu

class MenuPagingErrorCallback internal constructor(private val fragment: MenuPagingFragment) :
    Function3<String, Int, String, Unit> {
    override fun invoke(string: String, int: Int, message: String) {
        fragment.contentItemSize(0)
    }
}

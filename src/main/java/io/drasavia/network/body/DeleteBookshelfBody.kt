/*
 * Holds ids; each read of titles clears and refills one shared list with a DeleteBookshelfItem per
 * id.
 */
package io.drasavia.network.body

data class DeleteBookshelfBody(
    val id: List<Int>
) {
    var titles: ArrayList<DeleteBookshelfItem> = ArrayList()
        get() {
            field.clear()
            id.forEach {
                field.add(
                    DeleteBookshelfItem(it)
                )
            }
            return field
        }
}

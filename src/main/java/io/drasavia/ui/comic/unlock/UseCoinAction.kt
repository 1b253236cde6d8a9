/*
 * Dialog confirm action that rents by calling useCoin(true) on the mode.
 */
package io.drasavia.ui.comic.unlock

internal class UseCoinAction(
    private val mode: UnlockSingleMode
) : () -> Unit {
    override fun invoke() {
        mode.useCoin(true)
    }
}

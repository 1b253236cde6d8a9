/*
 * Confirm action for the coin dialog; spends coins through useCoin(false).
 */
package io.drasavia.ui.comic.unlock

internal class UnlockSingleModeUseCoinAction(private val mode: UnlockSingleMode) : () -> Unit {
    override fun invoke() {
        mode.useCoin(false)
    }
}

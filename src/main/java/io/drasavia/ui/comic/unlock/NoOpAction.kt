/*
 * Callback that does nothing, used where a failure needs no handling.
 */
package io.drasavia.ui.comic.unlock

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}

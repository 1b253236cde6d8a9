package io.drasavia.ui.comic.unlock

import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import io.drasavia.ui.player.PlayerActivity

// Shared listener: type 0 forwards to the unlock list item, any other type mutes or unmutes the player.
class CheckedChangeHandler(
    val target: KeyEvent.Callback,
    val type: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        val target: Any = this.target
        when (type) {
            // With type 0 the target must be a View, and with any other type a PlayerActivity;
            // otherwise the cast throws.
            0 -> UnlockListItem.dispatchUnlockCheckChanged(target as View, button, isChecked)
            else -> (target as PlayerActivity).player?.volume = if (isChecked) 1f else 0f
        }
    }
}

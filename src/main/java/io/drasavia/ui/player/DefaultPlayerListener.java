/*
 * Player listener whose two overrides only call the interface defaults, so neither playing changes
 * nor state changes trigger any work of its own.
 */
package io.drasavia.ui.player;

import com.google.android.exoplayer2.Player;

public final class DefaultPlayerListener implements Player.Listener {

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }
}

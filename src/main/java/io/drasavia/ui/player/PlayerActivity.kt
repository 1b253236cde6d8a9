/*
 * Plays one video in a muted ExoPlayer view with no controller and zoom resizing. The URL comes
 * from the launching intent's "intentUrl" extra, or a built-in sample is used instead. onCreate
 * builds the player, wires the buttons and starts a progressive source; the lifecycle callbacks
 * then pause, resume and release it.
 */
package io.drasavia.ui.player

import android.net.Uri
import android.os.Bundle

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import io.drasavia.databinding.ActivityPlayerBinding
import io.drasavia.library.extensions.safeClick
import io.drasavia.ui.base.BaseActivity

class PlayerActivity : BaseActivity() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    var player: SimpleExoPlayer? = null
    private var videoUrl: String =
        "https://www.learningcontainer.com/wp-content/uploads/2020/05/sample-mp4-file.mp4"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The intent's URL is played; without one, the sample URL is.
        try {
            // Any exception thrown while reading the extra is swallowed, which leaves the sample
            // URL in place.
            intent.getStringExtra("intentUrl")?.let { videoUrl = it }
        } catch (e: Exception) {
        }

        val trackSelector = DefaultTrackSelector(baseContext)
        player = SimpleExoPlayer.Builder(this)
            .setTrackSelector(trackSelector)
            .build()
        // Playback starts muted, and the volume toggle below starts unchecked to match; checking
        // it sets the volume to 1f.
        player?.setVolume(0f)

        binding.playerVolumeButton.isChecked = false
        binding.playerVolumeButton.setOnCheckedChangeListener { _, isChecked ->
            player?.volume = if (isChecked) 1f else 0f
        }

        // Seeks to the media's duration, which moves playback to its end rather than closing the
        // screen.
        binding.playerCloseButton.safeClick {
            player?.let {
                val totalTime = it.duration
                player?.seekTo(totalTime)
            }
        }

        binding.playerReplayButton.safeClick {
            // Seeks to the start; whether playback then runs depends on the current playWhenReady.
            player?.seekTo(0)
        }

        // Because of the safe call, if the binding has no player view, this setup is skipped and
        // the player still runs without a surface.
        binding.playerExoplayer?.apply {
            setPlayer(this@PlayerActivity.player)
            useController = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
        val uAgent = Util.getUserAgent(this, packageName)
        val uri = Uri.parse(videoUrl)
        // Builds a data source that sends the app's user agent and feeds a progressive,
        // single-file media source for the URI.
        val dataSourceFactory = DefaultDataSourceFactory(this, uAgent)
        val mediaItem = MediaItem.fromUri(uri)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(mediaItem)
        player?.addListener(DefaultPlayerListener())
        player?.prepare(mediaSource)
        player?.playWhenReady = true
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        // Clearing the reference turns every later player?. call into a no-op.
        player = null
    }

    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        player?.playWhenReady = false
        // The player is released early when the activity is finishing; onDestroy then clears the
        // reference.
        if (isFinishing) player?.release()
    }
}

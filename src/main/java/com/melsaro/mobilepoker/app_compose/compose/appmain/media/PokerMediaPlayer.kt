/*
 * Base for the app's players: it owns one nullable MediaPlayer plus the volume, mute, paused and
 * playing state that subclasses check before starting a source. Once release() nulls the player,
 * isPaused, isPlaying and isCreated all report false.
 */
package com.melsaro.mobilepoker.app_compose.compose.appmain.media

import android.media.MediaPlayer
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.ResourceResolver

abstract class PokerMediaPlayer {
    var muteStatus: Boolean = false
    protected var mediaPlayer: MediaPlayer? = MediaPlayer()

    protected var volume: Float = 1f

    private var paused = false
    fun setPaused(isPaused: Boolean) {
        paused = isPaused
    }

    fun isPaused(): Boolean = paused && mediaPlayer != null

    private var playing = false
    fun setPlaying(isPlaying: Boolean) {
        playing = isPlaying
    }

    fun isPlaying(): Boolean = playing && mediaPlayer != null

    fun isCreated(): Boolean = mediaPlayer != null

    /**
     * The flag is set even without a MediaPlayer, but isPaused still reports false then.
     */
    fun pause() {
        mediaPlayer?.pause()
        paused = true
    }

    /**
     * Resumes only a source that was started: start() on a player with none is an error. Either
     * way the player is no longer paused, so later sounds can start.
     */
    fun continuePlaying() {
        if (isPaused() && isPlaying()) {
            mediaPlayer?.start()
        }
        paused = false
    }

    fun setVolume(percent: Int) {
        // Maps a percentage to MediaPlayer's 0..1 scale, e.g. 50 becomes 0.5f. The value is kept
        // for sources set later, even when no player exists.
        volume = if (percent == 0) {
            0f
        } else {
            percent / 100f
        }

        if (isCreated()) {
            mediaPlayer!!.setVolume(volume, volume)
        }
    }

    /**
     * Release is one-way: nothing after construction creates a new MediaPlayer.
     */
    fun release() {
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    protected abstract fun isAbleToPlaySound(): Boolean

    abstract fun playSoundFromPath(path: String, loop: Boolean): Boolean

    abstract fun setSongFromRaw(resId: Int, resourceResolver: ResourceResolver)

    abstract fun setSongFromRaw(
        resId: Int,
        resourceResolver: ResourceResolver,
        loop: Boolean,
        priority: Boolean
    )
}

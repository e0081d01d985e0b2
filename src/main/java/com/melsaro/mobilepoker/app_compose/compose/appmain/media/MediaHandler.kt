/*
 * Plays sounds through two players, one for background music and one for short effects, and ties
 * them to the current screen and the activity lifecycle. playSound picks a player by the Sound's
 * background flag, tries the theme's file first and falls back to the bundled raw resource. Lobby
 * screens keep background music alive; other screens pause it.
 */
package com.melsaro.mobilepoker.app_compose.compose.appmain.media

import android.media.AudioManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation3.runtime.NavKey
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.ResourceResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MediaHandler(
    activity: ComponentActivity?,
    mediaStorage: MediaStorage?
) {
    /**
     * Scope for the load jobs started in init; onDestroy cancels it together with any load still
     * running.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    internal val musicPlayer: PokerMediaPlayer = PokerMediaPlayerImpl()
    internal val backgroundMusicPlayer: PokerMediaPlayer = PokerMediaPlayerImpl()

    /**
     * The three loads run as separate jobs on the IO dispatcher, so they may finish in any order.
     * Each is skipped when mediaStorage is null.
     */
    init {
        activity?.volumeControlStream = AudioManager.STREAM_MUSIC
        coroutineScope.launch {
            mediaStorage?.loadSounds(this@MediaHandler)
        }
        coroutineScope.launch {
            mediaStorage?.loadMusic(this@MediaHandler)
        }
        coroutineScope.launch {
            mediaStorage?.loadBackgroundMusic(this@MediaHandler)
        }
    }

    fun playSound(
        resourcesResolver: ResourceResolver,
        sound: Sound
    ) {
        val fileName = sound.sound.fileName
        val soundFileLocation = resourcesResolver.themeSoundPath(fileName)
        // playSoundFromPath also returns true when it skips a busy, paused, muted or released
        // player. So the raw fallback runs only when the theme has no file or loading it failed.
        val startedFromFile = soundFileLocation != null &&
            player(sound.isBackgroundMusic).playSoundFromPath(soundFileLocation, sound.loop)

        // Fall back to the bundled raw resource when the theme has no playable file
        if (startedFromFile.not()) {
            player(sound.isBackgroundMusic).setSongFromRaw(
                sound.fallbackResId,
                resourcesResolver,
                sound.loop,
                sound.withPriority
            )
        }
    }

    /**
     * Lobby screens resume background music only while its player still exists; any other screen,
     * null included, pauses it.
     */
    fun onScreenChanged(navKey: PokerNavKey?) {
        if (listOf(PokerNavKey.Lobby, PokerNavKey.TileLobby).contains(navKey)) {
            if (backgroundMusicPlayer.isCreated()) {
                backgroundMusicPlayer.continuePlaying()
            }
        } else {
            backgroundMusicPlayer.pause()
        }
    }

    private fun onStart() {
        if (backgroundMusicPlayer.isCreated() && backgroundMusicPlayer.isPaused()) {
            backgroundMusicPlayer.continuePlaying()
        }
    }

    /**
     * In a lobby the music is only paused, so onStart can resume it. Elsewhere both players are
     * released and keep no MediaPlayer.
     */
    private fun onStop(currentScreen: NavKey?) {
        if (listOf(PokerNavKey.Lobby, PokerNavKey.TileLobby).contains(currentScreen)) {
            backgroundMusicPlayer.pause()
        } else {
            backgroundMusicPlayer.release()
            musicPlayer.release()
        }
    }

    private fun onDestroy() {
        coroutineScope.cancel()
        backgroundMusicPlayer.release()
        musicPlayer.release()
    }

    private fun player(
        isBackgroundMusic: Boolean
    ): PokerMediaPlayer {
        return when (isBackgroundMusic) {
            true -> {
                backgroundMusicPlayer
            }

            false -> {
                musicPlayer
            }
        }
    }

    fun onLifecycleEvent(event: Lifecycle.Event, currentScreen: NavKey?) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_STOP -> onStop(currentScreen)
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> Unit
        }
    }
}

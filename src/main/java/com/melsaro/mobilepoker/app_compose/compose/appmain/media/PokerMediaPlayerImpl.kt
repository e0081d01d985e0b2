/*
 * Backs a player with one MediaPlayer and a queue of raw resource ids. A theme file plays only on
 * an idle player. A raw resource starts at once or, on a busy or muted player, is queued. The
 * completion listener then pops the queue and starts the next id, chaining sounds one after
 * another.
 */
package com.melsaro.mobilepoker.app_compose.compose.appmain.media

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.ResourceResolver
import com.melsaro.mobilepoker.util.PokerLog
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

class PokerMediaPlayerImpl : PokerMediaPlayer() {
    private val soundsList = CopyOnWriteArrayList<Int>()

    /**
     * The base initializer, which runs first, already built a MediaPlayer; it is released and
     * replaced here.
     */
    init {
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()
    }

    override fun isAbleToPlaySound(): Boolean {
        return mediaPlayer != null && !muteStatus
    }

    override fun playSoundFromPath(path: String, loop: Boolean): Boolean {
        // Returning true when nothing was started stops MediaHandler from falling back to the raw
        // resource. Only an IOException gives false.
        if (isPlaying().not() && isPaused().not() && isAbleToPlaySound()) {
            val currentMediaPlayer = mediaPlayer ?: return true
            currentMediaPlayer.reset()
            return try {
                currentMediaPlayer.setDataSource(path)
                currentMediaPlayer.isLooping = loop
                currentMediaPlayer.setVolume(volume, volume)
                currentMediaPlayer.setOnPreparedListener { mp ->
                    mp.start()
                }
                currentMediaPlayer.prepareAsync()
                true
            } catch (e: IOException) {
                PokerLog.e(TAG, "Error while playing sound from path: ", e)
                false
            }
        }
        return true
    }

    override fun setSongFromRaw(resId: Int, resourceResolver: ResourceResolver) {
        setSongFromRaw(resId, resourceResolver, false, false)
    }

    override fun setSongFromRaw(
        resId: Int,
        resourceResolver: ResourceResolver,
        loop: Boolean,
        priority: Boolean
    ) {
        // A priority sound resets and interrupts whatever is playing. Otherwise a busy or muted
        // player sends the id to the queue below.
        if (isAbleToPlaySound() && (isPlaying().not() || priority)) {
            setPlaying(true)
            mediaPlayer!!.reset()
            try {
                val afd: AssetFileDescriptor =
                    resourceResolver.openRawResourceFd(resId) ?: return setPlaying(false)
                mediaPlayer!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                mediaPlayer!!.setVolume(volume, volume)
                mediaPlayer!!.isLooping = loop
                mediaPlayer!!.setOnPreparedListener { mp ->
                    mp.start()
                }
                // Once finished, play the next queued sound if there is one
                mediaPlayer!!.setOnCompletionListener {
                    // A looping source never completes, so this listener does not run for it.
                    setPlaying(false)
                    // 0 stands for an empty queue, since Android resource ids are never 0. Chained
                    // sounds use the short overload, so they neither loop nor interrupt.
                    val soundFromList = if (soundsList.isNotEmpty()) {
                        soundsList[0]
                    } else 0

                    if (soundFromList != 0) {
                        soundsList.removeAt(0)
                        // A queued copy of the id that just finished is dropped, not replayed,
                        // and the next one plays instead.
                        if (soundFromList != resId) {
                            setSongFromRaw(soundFromList, resourceResolver)
                        } else if (soundsList.isNotEmpty()) {
                            setSongFromRaw(soundsList.removeAt(0), resourceResolver)
                        }
                    }
                }
                // Closing here is allowed because setDataSource has already taken what it needs
                // from the descriptor.
                afd.close()
                mediaPlayer!!.prepareAsync()
            } catch (e: Exception) {
                PokerLog.d(TAG, "create failed:", e)
                setPlaying(false)
            }
        } else {
            // Duplicates are ignored. Suppose Chips is playing and then two more Chips requests
            // and a Fold arrive: the queue holds [Chips, Fold]. When Chips ends, the queued Chips
            // matches the finished id and is dropped, so Fold plays next.
            if (soundsList.contains(resId).not()) {
                soundsList.add(resId)
            }
        }
    }

    companion object {
        private const val TAG = "PokerMediaPlayerImpl"
    }
}

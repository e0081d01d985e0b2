/*
 * Exercises MediaHandler, PokerMediaPlayer and AppSounds under Robolectric's ShadowMediaPlayer,
 * using the main looper's clock as playback time. The media info provider gives every source a
 * length of 500 ms, so a sound ends once half a second has been idled. The tests reach the private
 * mediaPlayer field by reflection to read the shadow's state and data source. They mimic screen
 * changes by calling MediaHandler.onScreenChanged and AppSounds.onScreenChanged together.
 */
package com.melsaro.mobilepoker.app_compose.compose.appmain.media

import android.media.MediaPlayer
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.melsaro.lib.domain.model.SummarySnapshot
import com.melsaro.lib.domain.model.ring.Ring
import com.melsaro.lib.domain.model.ring.RingDetails
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.lib.domain.model.table.common.PlayerOnTurn
import com.melsaro.mobilepoker.app_compose.app.PokerApplication
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.ResourceResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediaHandlerTest {
    private val app = ApplicationProvider.getApplicationContext<PokerApplication>()
    private val res = ResourceResolver(app)

    /**
     * Runs before each test, and one test calls it again to restore the provider after replacing
     * it.
     */
    @Before
    fun sourcesLastHalfASecond() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }

    /**
     * Reads the field by its name, so renaming mediaPlayer in PokerMediaPlayer breaks this helper.
     */
    private fun PokerMediaPlayer.shadow(): ShadowMediaPlayer = shadowOf(
        PokerMediaPlayer::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(this) as MediaPlayer
    )

    /**
     * idleFor moves the looper clock forward, so a sound's completion fires once its 500 ms have
     * passed.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun rawFallbackPlaysASecondSoundWaitsForTheFirstAndARepeatIsDropped() {
        val handler = MediaHandler(null, null)
        handler.playSound(res, Sound.Chips)
        idle()
        val player = handler.musicPlayer.shadow()
        val chips = player.dataSource
        assertEquals(State.STARTED, player.state)

        handler.playSound(res, Sound.Fold)
        // After 100 ms the chips sound is still playing, so Fold waits and the source is
        // unchanged.
        idle(100)
        assertEquals(chips, player.dataSource)
        // By 600 ms in total, chips has ended and the queued Fold has replaced it.
        idle(500)
        assertNotEquals(chips, player.dataSource)
        assertEquals(State.STARTED, player.state)
        // A repeat of the sound still playing is dropped when it ends, and the next queued one plays
        val fold = player.dataSource
        handler.playSound(res, Sound.Fold)
        handler.playSound(res, Sound.Chips)
        // Fold ends within these 600 ms, so the player now plays Chips, not Fold again.
        idle(600)
        assertNotEquals(fold, player.dataSource)
        assertEquals(State.STARTED, player.state)
        // Another 600 ms lets Chips end with nothing queued, so the player stops.
        idle(600)
        assertFalse(handler.musicPlayer.isPlaying())
    }

    @Test
    fun aSoundThatCannotBeSetOrOpenedLeavesThePlayerFreeForTheNext() {
        val handler = MediaHandler(null, null)
        // With no media info the shadow cannot load the Fold source.
        ShadowMediaPlayer.setMediaInfoProvider { null }
        handler.playSound(res, Sound.Fold)
        // A raw resource id of 0 cannot be opened either, and the player must still accept the
        // next sound.
        handler.musicPlayer.setSongFromRaw(0, res)
        // Restores the 500 ms provider so that Chips can load.
        sourcesLastHalfASecond()
        handler.playSound(res, Sound.Chips)
        idle()
        assertEquals(State.STARTED, handler.musicPlayer.shadow().state)
    }

    @Test
    fun theThemesLobbyMusicStartsAfterAPauseOffTheLobby() {
        // An empty file is enough, since the shadow supplies its 500 ms media info.
        File(app.filesDir, "theme/sounds").apply { mkdirs() }.resolve(PokerSound.LobbyMusic.fileName).writeText("")
        val handler = MediaHandler(null, null)
        // Dispatchers.Unconfined runs the collectors at once on the calling thread, so no extra
        // waiting is needed before idling.
        val sounds = AppSounds(handler, res, emptyFlow(), CoroutineScope(Dispatchers.Unconfined))
        // The lobby music is asserted after moving from Login to Lobby, with both handlers told of
        // each screen in turn.
        listOf(PokerNavKey.Login, PokerNavKey.Lobby).forEach { handler.onScreenChanged(it); sounds.onScreenChanged(it) }
        idle()
        assertEquals(State.STARTED, handler.backgroundMusicPlayer.shadow().state)
    }

    @Test
    fun theTableMuteSilencesTheSounds() {
        app.appController.mediaStorage.updateTableMuteStatus(true)
        val handler = MediaHandler(null, app.appController.mediaStorage)
        // Polls every 20 ms, for up to 5 s, until the player reports mute from the stored setting.
        val deadline = System.currentTimeMillis() + 5_000
        while (!handler.musicPlayer.muteStatus && System.currentTimeMillis() < deadline) Thread.sleep(20)

        handler.playSound(res, Sound.Chips)
        idle()
        // A muted player never starts, so it stays IDLE.
        assertEquals(State.IDLE, handler.musicPlayer.shadow().state)
    }

    @Test
    fun lobbyMusicPausesOffTheLobbyResumesOnReturnAndStopOffTheLobbyReleases() {
        val handler = MediaHandler(null, null)
        val sounds = AppSounds(handler, res, emptyFlow(), CoroutineScope(Dispatchers.Unconfined))
        fun show(screen: PokerNavKey) = handler.onScreenChanged(screen).also { sounds.onScreenChanged(screen) }
        show(PokerNavKey.Login)
        show(PokerNavKey.Lobby)
        idle()
        val music = handler.backgroundMusicPlayer.shadow()
        assertEquals(State.STARTED, music.state)
        show(PokerNavKey.Table)
        // Moving to Table pauses the music rather than stopping it, so the return to Lobby resumes
        // it.
        assertEquals(State.PAUSED, music.state)
        show(PokerNavKey.Lobby)
        assertEquals(State.STARTED, music.state)

        show(PokerNavKey.Table)
        // ON_STOP while away from the lobby releases both players, so neither reports being
        // created.
        handler.onLifecycleEvent(Lifecycle.Event.ON_STOP, PokerNavKey.Table)
        assertFalse(handler.backgroundMusicPlayer.isCreated() || handler.musicPlayer.isCreated())
    }

    @Test
    fun ownTurnPlaysItsSound() {
        val handler = MediaHandler(null, null)
        val table = Table.dummyTable.copy(id = 11)
        // Ring 11 holds a dummy table with no one on turn, so no sound plays yet.
        val summaries = MutableStateFlow(SummarySnapshot(rings = listOf(Ring(RingDetails(11), table))))
        AppSounds(handler, res, summaries, CoroutineScope(Dispatchers.Unconfined))
        idle()
        assertEquals(State.IDLE, handler.musicPlayer.shadow().state)

        // A turn for a player marked isMe makes AppSounds play through musicPlayer.
        val turn = table.copy(currentPlayerTurn = 1, playerOnTurn = PlayerOnTurn(playerId = 1, isMe = true))
        summaries.value = SummarySnapshot(rings = listOf(Ring(RingDetails(11), turn)))
        idle()
        assertEquals(State.STARTED, handler.musicPlayer.shadow().state)
    }
}

package com.melsaro.mobilepoker.app_compose.compose.appmain.media

import com.melsaro.mobilepoker.app_compose.repository.storage.PokerStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * The sound settings in the Media store of PokerStorage, and their loading into a MediaHandler's
 * players.
 */
class MediaStorage(private val storage: PokerStorage) {
    val tableMuteStatusFlow: Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Media,
        key = TABLE_MUTE_PREF,
        defaultValue = false
    )

    val musicVolumeFlow: Flow<Int> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Media,
        key = MUSIC_VOLUME_PREF,
        defaultValue = FULL_VOLUME
    )

    val backgroundMusicVolumeFlow: Flow<Int> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Media,
        key = BACKGROUND_MUSIC_VOLUME_PREF,
        defaultValue = FULL_VOLUME
    )

    fun updateTableMuteStatus(value: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Media,
            key = TABLE_MUTE_PREF,
            value = value
        )
    }

    /**
     * Follows the table mute for as long as the handler lives, so the drawer's toggle silences the
     * table sounds at once.
     */
    suspend fun loadSounds(mediaHandler: MediaHandler) {
        tableMuteStatusFlow.collect { mediaHandler.musicPlayer.muteStatus = it }
    }

    suspend fun loadMusic(mediaHandler: MediaHandler) {
        mediaHandler.musicPlayer.setVolume(musicVolumeFlow.first())
    }

    suspend fun loadBackgroundMusic(mediaHandler: MediaHandler) {
        mediaHandler.backgroundMusicPlayer.setVolume(backgroundMusicVolumeFlow.first())
    }

    private companion object {
        const val TABLE_MUTE_PREF = "table_mute_pref"
        const val MUSIC_VOLUME_PREF = "music_volume_pref"
        const val BACKGROUND_MUSIC_VOLUME_PREF = "background_music_volume_pref"
        const val FULL_VOLUME = 100
    }
}

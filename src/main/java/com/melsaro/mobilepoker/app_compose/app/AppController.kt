package com.melsaro.mobilepoker.app_compose.app

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.melsaro.lib.core.repository.RepositoryImpl
import com.melsaro.lib.core.repository.data.configuration.ConfigurationSnapshot
import com.melsaro.mobilepoker.BuildConfig
import com.melsaro.mobilepoker.app_compose.compose.appmain.media.MediaStorage
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.model.LobbyStorage
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.TableStorage
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog.banner.FeatureBannerStorage
import com.melsaro.mobilepoker.app_compose.repository.storage.PokerStorage
import com.melsaro.mobilepoker.communication.server.messages.data.AppUpdateData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Created once by PokerApplication: the repository and the stores the view models are built with,
 * and the app update the remote config announced.
 */
class AppController(context: Context) {
    val repository = RepositoryImpl(
        PreferencesStorage(context),
        configuration(context)
    )
    val pokerStorage = PokerStorage(context)
    val tableStorage = TableStorage(pokerStorage)
    val lobbyStorage = LobbyStorage(pokerStorage)
    val mediaStorage = MediaStorage(pokerStorage)
    val featureBannerStorage = FeatureBannerStorage(pokerStorage)

    private val _appUpdate = MutableStateFlow<AppUpdateData?>(null)

    /**
     * The newest build the remote config names; null until it has been read.
     */
    val appUpdate: StateFlow<AppUpdateData?> = _appUpdate

    fun onAppUpdate(update: AppUpdateData?) {
        _appUpdate.value = update
    }

    private companion object {
        const val PLATFORM_ANDROID = 1
        const val SERVER_PING_INTERVAL_MS = 10_000L

        @SuppressLint("HardwareIds")
        fun configuration(context: Context) = ConfigurationSnapshot(
            baseUrl = BuildConfig.SERVER_HTTP,
            deviceName = "${Build.MANUFACTURER} ${Build.MODEL}",
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
            clientName = BuildConfig.APP_NAME,
            appVersion = BuildConfig.APP_VERSION,
            skinName = BuildConfig.SERVER_SKIN_NAME,
            serverPingInterval = SERVER_PING_INTERVAL_MS,
            platform = PLATFORM_ANDROID
        )
    }
}

/*
 * Feeds a remote-config file through RemoteConfig and AppMessageHandler, then checks that the app
 * controller applies the server config and the app update it carries. The remoteConfig helper
 * writes a single line holding a JSON message into a temporary file and points the
 * FirebaseRemoteConfig.FILE_PROPERTY system property at it. It then builds a RemoteConfig and
 * idles the main looper, so queued work runs before the assertions. The property is cleared after
 * each test.
 */
package com.melsaro.mobilepoker.app_compose.app

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.melsaro.mobilepoker.app_compose.compose.screen.login.update.UpdateViewModel
import com.melsaro.mobilepoker.communication.remoteconfig.RemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppMessageHandlerTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val appController = ApplicationProvider.getApplicationContext<PokerApplication>().appController

    @After
    fun clearSetting() {
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
    }

    private fun remoteConfig(versionCode: Int, force: Boolean) {
        val file = folder.newFile()
        file.writeText(
            "remoteConfig_release={\"Type\":1001,\"Data\":{" +
                "\"ServerConfig\":{\"Data\":{\"ServerHttp\":\"http://127.0.0.1:8080/\",\"SkinName\":\"test\"}}," +
                "\"AppUpdate\":{\"Data\":{\"VersionCode\":$versionCode,\"DownloadUrl\":\"http://127.0.0.1:8080/app.apk\",\"Force\":$force}}}}\n"
        )
        // The property must be set before RemoteConfig is built, so the new file is the one it
        // reads.
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
        RemoteConfig(AppMessageHandler(appController))
        // Runs work queued on the main looper, so the handler's updates reach the snapshots before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun serverConfigPointsTheRepositoryAtItsServer() {
        remoteConfig(versionCode = 1, force = false)
        val configuration = appController.repository.pokerSnapshot.configurationSnapshot.value
        assertEquals("http://127.0.0.1:8080/", configuration.baseUrl)
        assertEquals("test", configuration.skinName)
    }

    @Test
    fun newerUpdateIsOfferedUntilPutOffUnlessForced() {
        // The view model exists before any config arrives, so it has to follow later updates
        // through its update state.
        val updateViewModel = UpdateViewModel(appController)
        remoteConfig(versionCode = 1, force = false)
        // Version code 1 brings no offer, while Int.MAX_VALUE below is above any installed version
        // and does bring one.
        assertNull(updateViewModel.update.value)

        remoteConfig(versionCode = Int.MAX_VALUE, force = false)
        assertEquals(Int.MAX_VALUE, updateViewModel.update.value?.versionCode)
        // postpone hides a non-forced update, even one that is newer.
        updateViewModel.postpone()
        assertNull(updateViewModel.update.value)

        // A forced update is offered again despite the earlier postpone.
        remoteConfig(versionCode = Int.MAX_VALUE, force = true)
        assertEquals(true, updateViewModel.update.value?.isForce)
    }
}

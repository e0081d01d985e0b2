/*
 * Checks that UpdateViewModel turns a DownloadManager download into progress and completion
 * states. The app controller is given a forced update with the highest version code, and the view
 * model then starts the download from a launcher activity. The test edits the shadow request's
 * sizes and status, then idles the main looper for a second so the view model picks each change
 * up.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.login.update

import android.app.DownloadManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.melsaro.mobilepoker.app_compose.app.PokerApplication
import com.melsaro.mobilepoker.communication.server.messages.data.AppUpdateData
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity
import com.melsaro.mobilepoker.util.JsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UpdateViewModelTest {
    @Test
    fun updateDownloadReportsItsProgressThenCompletion() {
        val app = ApplicationProvider.getApplicationContext<PokerApplication>()
        val url = "http://127.0.0.1:8080/download/app.apk"
        app.appController.onAppUpdate(
            JsonUtil.fromJson("""{"VersionCode":${Int.MAX_VALUE},"DownloadUrl":"$url","Force":true}""", AppUpdateData::class.java)
        )
        val viewModel = UpdateViewModel(app.appController)
        // Lets the view model receive the update posted on the main looper before the download
        // starts.
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.startUpdate(Robolectric.buildActivity(LauncherActivity::class.java).setup().get())

        // Request 0 in the shadow DownloadManager is the one the view model enqueued, and its URI
        // must be the update's URL.
        val download = shadowOf(shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(0))
        assertEquals(url, download.uri.toString())
        download.totalSize = 200
        download.bytesSoFar = 50
        download.status = DownloadManager.STATUS_RUNNING
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // 50 of 200 bytes is 50 / 200 = 25 percent.
        assertEquals(25, viewModel.progress.value)

        // A successful status must set downloaded.
        download.status = DownloadManager.STATUS_SUCCESSFUL
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(viewModel.downloaded.value)
    }
}

/*
 * Holds the update offer and the download state for the login screen's dialog. The update flow
 * combines the update announced by AppController with a local postponed flag. startUpdate creates
 * an AppUpdateManager, which reports back through the InstallerCallback methods; these write
 * progress and downloaded. install then opens the downloaded APK with an ACTION_VIEW intent.
 * startUpdate must come first, because install and onCleared do nothing while no manager exists.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.login.update

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsaro.mobilepoker.BuildConfig
import com.melsaro.mobilepoker.app_compose.app.AppController
import com.melsaro.mobilepoker.communication.server.messages.data.AppUpdateData
import com.melsaro.mobilepoker.installers.AppUpdateManager
import com.melsaro.mobilepoker.installers.InstallerCallback
import com.melsaro.mobilepoker.installers.InstallerPhase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Offers the update the remote config announced when it is newer than this build. A forced update
 * cannot be put off. Updating downloads it through an AppUpdateManager, whose progress (0-100, null
 * when no download runs) and completion show here; the downloaded file then goes to the installer.
 */
class UpdateViewModel(appController: AppController) : ViewModel(), InstallerCallback {
    /**
     * Only postpone sets this flag and nothing resets it, so a postponed non-forced update stays
     * hidden for the life of this view model.
     */
    private val postponed = MutableStateFlow(false)
    private val _progress = MutableStateFlow<Int?>(null)
    private val _downloaded = MutableStateFlow(false)
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * This holds the application context rather than the activity, so no activity is kept alive
     * past its lifetime. onCleared needs it to stop the manager.
     */
    private var appContext: Context? = null

    /**
     * Example with VERSION_CODE 10: an update with versionCode 11 shows unless postponed, a forced
     * 11 shows even after postpone, and 10 never shows. Eager sharing keeps update.value current
     * even when nothing collects it, and startUpdate relies on that.
     */
    val update: StateFlow<AppUpdateData?> = combine(appController.appUpdate, postponed) { update, postponed ->
        update?.takeIf { it.versionCode > BuildConfig.VERSION_CODE && (it.isForce || !postponed) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val progress: StateFlow<Int?> = _progress
    val downloaded: StateFlow<Boolean> = _downloaded

    fun postpone() {
        postponed.value = true
    }

    fun startUpdate(activity: FragmentActivity) {
        val update = update.value ?: return
        appContext = activity.applicationContext
        // Progress is set to 0 before the manager reports anything, so the dialog hides the Update
        // button at once and shows 0.
        _progress.value = 0
        appUpdateManager = AppUpdateManager(activity.applicationContext, this, update.isForce).also {
            it.startInstall(activity, update.downloadUrl, false)
        }
    }

    fun install(activity: FragmentActivity) {
        // Returns silently when no manager exists or when it yields no URI for the download.
        val uri = appUpdateManager?.getUriForDownloadedFile(activity) ?: return
        // FLAG_GRANT_READ_URI_PERMISSION lets the activity that handles the intent read the
        // content URI.
        activity.startActivity(
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, APK_MIME_TYPE).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }

    override fun onInstallProgress(name: String, progress: Int, phase: InstallerPhase) {
        _progress.value = progress
    }

    override fun onInstallFinished(name: String) {
        // Clearing progress and setting downloaded replaces the progress line with the Install
        // button.
        _progress.value = null
        _downloaded.value = true
    }

    override fun onInstallCanceled(name: String) {
        // A canceled download resets progress to null but leaves downloaded false, so the Update
        // button comes back.
        _progress.value = null
    }

    override fun onCleared() {
        // Runs only when startUpdate stored a context, which means a manager was created.
        appContext?.let { appUpdateManager?.onStop(it) }
    }

    private companion object {
        const val APK_MIME_TYPE = "application/vnd.android.package-archive"
    }
}

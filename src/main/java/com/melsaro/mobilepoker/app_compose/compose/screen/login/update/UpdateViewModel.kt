package com.melsaro.mobilepoker.app_compose.compose.screen.login.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsaro.mobilepoker.BuildConfig
import com.melsaro.mobilepoker.app_compose.app.AppController
import com.melsaro.mobilepoker.communication.server.messages.data.AppUpdateData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Offers the update the remote config announced when it is newer than this build. A forced update
 * cannot be put off.
 */
class UpdateViewModel(appController: AppController) : ViewModel() {
    private val postponed = MutableStateFlow(false)

    val update: StateFlow<AppUpdateData?> = combine(appController.appUpdate, postponed) { update, postponed ->
        update?.takeIf { it.versionCode > BuildConfig.VERSION_CODE && (it.isForce || !postponed) }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun postpone() {
        postponed.value = true
    }
}

/*
 * Gives subclasses the repository's snapshot state flows as public properties, plus small helpers
 * to collect flows in viewModelScope and to send requests. The snapshot properties are the
 * repository's own flow references, read once at construction, so every view model built on the
 * same repository sees the same state.
 */
package com.melsaro.mobilepoker.app_compose.repository.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.data.request.ws.WsAutoMuckRequest
import com.melsaro.lib.data.request.ws.WsJumpToTableRequest
import com.melsaro.lib.domain.Repository
import com.melsaro.lib.domain.model.AccountSnapshot
import com.melsaro.lib.domain.model.ConnectionSnapshot
import com.melsaro.lib.domain.model.NotificationSnapshot
import com.melsaro.lib.domain.model.SettingsSnapshot
import com.melsaro.lib.domain.model.SummarySnapshot
import com.melsaro.lib.domain.model.TransactionsSnapshot
import com.melsaro.lib.domain.model.TrbSnapshot
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Base of the view models that read the repository's snapshots and send its requests.
 */
open class RepoViewModel(protected val repository: Repository) : ViewModel() {
    val accountSnapshot: StateFlow<AccountSnapshot> = repository.accountSnapshot
    val connectionSnapshot: StateFlow<ConnectionSnapshot> = repository.connectionSnapshot
    val notificationSnapshot: StateFlow<NotificationSnapshot> = repository.notificationSnapshot
    val settingsSnapshot: StateFlow<SettingsSnapshot> = repository.settingsSnapshot
    val summarySnapshot: StateFlow<SummarySnapshot> = repository.summarySnapshot
    val transactionsSnapshot: StateFlow<TransactionsSnapshot> = repository.transactionsSnapshot
    val trbSnapshot: StateFlow<TrbSnapshot> = repository.trbSnapshot

    /**
     * Collects the flow for as long as the view model lives, or until the returned job is
     * cancelled.
     */
    protected fun <T> launch(flow: Flow<T>, onEach: suspend (T) -> Unit): Job =
        viewModelScope.launch { flow.collect { onEach(it) } }

    /**
     * The lambda builds the request at the moment of this call, and the request goes straight to
     * the repository; e.g. sendRequest { changeAutoMuckSettingRequest(true) }.
     */
    protected fun sendRequest(request: () -> MessageRequest) {
        repository.sendRequest(request())
    }

    /**
     * Only builds the message; nothing is sent until it passes through sendRequest.
     */
    protected fun updateJumpToTableSettingRequest(enabled: Boolean): MessageRequest =
        WsJumpToTableRequest(enabled)

    protected fun changeAutoMuckSettingRequest(enabled: Boolean): MessageRequest =
        WsAutoMuckRequest(enabled)
}

/*
 * Mirrors repository snapshots into read-only state flows for the main screen, and forwards login,
 * logout and transaction-history requests to the repository. The init block hands each snapshot
 * source to the inherited launch with a block that copies one field into a private
 * MutableStateFlow. Notification repeats are filtered locally: clearNotification records a type,
 * and shouldShowNotification compares against it.
 */
package com.melsaro.mobilepoker.app_compose.compose.appmain.main

import com.melsaro.lib.data.request.ws.WsTransactionsHistoryRequest
import com.melsaro.lib.domain.Repository
import com.melsaro.lib.domain.model.CurrencySnapshot
import com.melsaro.lib.domain.model.account.Details
import com.melsaro.lib.domain.model.connection.SocketState
import com.melsaro.lib.domain.model.notification.NotificationType
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.mobilepoker.app_compose.app.AppController
import com.melsaro.mobilepoker.app_compose.compose.appmain.permission.NotificationPermissionState
import com.melsaro.mobilepoker.app_compose.repository.viewmodel.RepoViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class MainViewModel(repository: Repository, appController: AppController) : RepoViewModel(repository) {
    /**
     * Stays null until the UI first calls onNotificationPermissionChanged.
     */
    private val _permissionState = MutableStateFlow<NotificationPermissionState?>(null)
    private val _notificationState = MutableStateFlow<NotificationType?>(null)

    /**
     * A plain field rather than a flow, so changing it emits nothing to observers.
     */
    private var lastShownNotification: NotificationType? = null

    private val _settingsValid = MutableStateFlow(false)
    private val _isLoggedIn = MutableStateFlow(false)
    /**
     * Reads Unavailable until the first connection snapshot is copied in.
     */
    private val _socketConnection: MutableStateFlow<SocketState> = MutableStateFlow(SocketState.Unavailable())
    private val _openTables = MutableStateFlow(listOf<Table>())
    private val _accountDetails = MutableStateFlow<Details?>(null)

    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn
    val notifications: StateFlow<NotificationType?> = _notificationState
    val notificationPermissionState: StateFlow<NotificationPermissionState?> = _permissionState
    val settingsValidState: StateFlow<Boolean> = _settingsValid

    val socketConnection: StateFlow<SocketState> = _socketConnection

    val openTables: StateFlow<List<Table>> = _openTables

    val accountDetails: StateFlow<Details?> = _accountDetails
    /**
     * Exposed directly from the repository instead of being mirrored through launch like the other
     * flows.
     */
    val currencySnapshot: StateFlow<CurrencySnapshot> = repository.currencySnapshot

    init {
        launch(connectionSnapshot) { snapshot ->
            _socketConnection.update { snapshot.state }
        }

        // accountSnapshot is launched twice: this block feeds isLoggedIn, and the later one feeds
        // accountDetails.
        launch(accountSnapshot) { snapshot ->
            _isLoggedIn.update { snapshot.isLoggedIn }
        }
        launch(notificationSnapshot) { snapshot ->
            _notificationState.update { snapshot.type }
        }
        launch(settingsSnapshot) { snapshot ->
            _settingsValid.update { snapshot.settingsValid }
        }
        launch(summarySnapshot) { snapshot ->
            _openTables.update { snapshot.allOpenTables }
        }
        launch(accountSnapshot) { snapshot ->
            _accountDetails.update { snapshot.details }
        }
    }

    fun onNotificationPermissionChanged(state: NotificationPermissionState) {
        _permissionState.value = state
    }

    fun login(username: String, password: String, isWebLogin: Boolean) {
        repository.login(username, password, isWebLogin)
    }

    fun logout() {
        repository.logout()
    }

    /**
     * The answer fills transactionsSnapshot.
     */
    fun requestTransactions() = sendRequest { WsTransactionsHistoryRequest() }

    /**
     * Leaves _notificationState unchanged and only records the type that shouldShowNotification
     * then rejects.
     */
    fun clearNotification(notification: NotificationType) {
        lastShownNotification = notification
    }

    /**
     * After clearNotification(A), this returns false for A and true for any unequal B. Before any
     * call, null differs from every notification, so the result is true.
     */
    fun shouldShowNotification(notification: NotificationType) = lastShownNotification != notification
}

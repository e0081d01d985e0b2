package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.settings

import com.melsaro.lib.domain.model.account.AccountStatus
import com.melsaro.lib.domain.model.r2t.Run2TimesState

/**
 * What the lobby's settings drawer shows; balance and onlinePlayers stay hidden while null.
 */
data class LobbyUiSettingsState(
    val avatarUrl: String = "",
    val username: String = "",
    val verified: Boolean = false,
    val showVerified: Boolean = false,
    val useDocumentsVerification: Boolean = false,
    val accountStatus: AccountStatus = AccountStatus.Unverified,
    val r2tGlobalState: Run2TimesState = Run2TimesState.Ask,
    val balance: String? = null,
    val onlinePlayers: Int? = null,
)

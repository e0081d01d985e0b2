package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.settings

import com.melsaro.lib.domain.model.account.AccountStatus
import com.melsaro.lib.domain.model.currency.Currency
import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.lib.domain.model.settings.app.AppSettings
import com.melsaro.lib.domain.model.trb.TrbTheme

/**
 * What the lobby's settings drawer shows: appSettings decides which items it lists; the balance
 * is that of selectedCurrencyId (-1: the first currency), onlinePlayers stays hidden while null.
 */
data class LobbyUiSettingsState(
    val avatarUrl: String = "",
    val username: String = "",
    val verified: Boolean = false,
    val showVerified: Boolean = false,
    val useDocumentsVerification: Boolean = false,
    val accountStatus: AccountStatus = AccountStatus.Unverified,
    val r2tGlobalState: Run2TimesState = Run2TimesState.NotSet,
    val appSettings: AppSettings = AppSettings(),
    val trbThemes: List<TrbTheme> = listOf(),
    val currencies: List<Currency> = listOf(),
    val balances: Map<Int, Long> = mapOf(),
    val selectedCurrencyId: Int = -1,
    val showBalance: Boolean = false,
    val onlinePlayers: Int? = null,
)

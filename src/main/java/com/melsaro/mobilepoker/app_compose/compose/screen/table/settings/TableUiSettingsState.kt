/*
 * Holds one immutable snapshot of the table settings screen's values, with a default for every
 * field, so `TableUiSettingsState()` alone gives a usable start state. As a data class, changes
 * are made through `copy`, and two states compare equal field by field.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.settings

import com.melsaro.lib.domain.model.account.AccountStatus
import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.lib.domain.model.table.common.TimeBankSetting
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.PlayerCardSort

/**
 * Defaults: card sorting is enabled, run-twice is `Ask` and the time bank is `TIME_BANK_ALWAYS`.
 * Every other flag defaults to false. `verified`, `shouldShowVerified` and `accountStatus` are
 * separate fields, and nothing here keeps them in agreement.
 */
data class TableUiSettingsState(
    val avatarUrl: String = "",
    val username: String = "",
    val shouldShowVerified : Boolean = false,
    val isTournament : Boolean = false,
    val accountStatus: AccountStatus = AccountStatus.Unverified,
    val verified: Boolean = false,
    val useDocumentsVerification: Boolean = false,
    val isCardSortEnabled: Boolean = true,
    val isTableR2TEnabled: Boolean = false,
    val isAlwaysBringInEnabled: Boolean = false,
    val cardSortState: PlayerCardSort = PlayerCardSort.Default,
    val r2tState: Run2TimesState = Run2TimesState.Ask,
    val timeBankState: TimeBankSetting = TimeBankSetting.TIME_BANK_ALWAYS,
    val ringBBState: Boolean = false,
    val tournamentBBState: Boolean = false,
    val alwaysBringInState: Boolean = false,
    val allInConfirmationState: Boolean = false,
    val autoMuckState: Boolean = false,
    val neverRabbitHuntState: Boolean = false,
    val autoPostBBState: Boolean = false,
    val autoRebuyState: Boolean = false,
    val jumpToTableState: Boolean = false,
    val swipeTableState: Boolean = false,
    val showEmptySeatsState: Boolean = false,
    val muteState: Boolean = false,
    val warnWhenFoldingState: Boolean = false,
    val keepScreenOnState: Boolean = false,
)

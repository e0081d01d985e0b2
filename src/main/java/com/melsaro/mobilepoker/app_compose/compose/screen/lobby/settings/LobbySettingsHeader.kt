/*
 * Draws three sections of the lobby settings drawer from LobbyUiSettingsState: the rakeback
 * themes, the currency and balance row, and the online player count. None of them keeps state of
 * its own; taps only send a LobbyAction through the callback. In the lobby those actions go to
 * LobbyViewModel, which writes LobbyStorage, so the display changes once the storage flow returns
 * the new value.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melsaro.lib.domain.model.trb.TrbTheme
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.actions.LobbyAction
import com.melsaro.mobilepoker.app_compose.compose.shared.currency
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextColor
import com.melsaro.mobilepoker.app_compose.compose.shared.userFriendlyValue

/**
 * The TRB themes, while the settings enable rakeback; a tap opens TrueRakeback.
 */
@Composable
internal fun RakeBackContent(state: LobbyUiSettingsState, onClick: (LobbyAction) -> Unit) {
    // Returns before drawing anything, so while rakeback is off there is no clickable area and no
    // test tag.
    if (!state.appSettings.rakebackEnabled) return
    Column(
        modifier = Modifier
            .testTag("lobby_trb")
            .clickable { onClick(LobbyAction.ChangeScreen(PokerNavKey.TrueRakeback)) }
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // With an empty theme list the padded, clickable column is still drawn, just without text.
        // Labels drop a trailing .0, so 25.0 shows as 25 while 12.5 stays 12.5.
        state.trbThemes.forEach {
            PokerText(
                text = it.label(),
                color = PokerTextColor.Accent,
            )
        }
    }
}

/**
 * A theme's name with its rakeback percentage, as the drawer and the true rakeback screen show it.
 */
@Composable
internal fun TrbTheme.label() = stringResource(R.string.trb_theme_value, name, maxRakebackPercentage.toString().removeSuffix(".0"))

/**
 * One symbol per currency to choose from, the chosen currency's balance (or stars while hidden)
 * and the show/hide switch.
 */
@Composable
internal fun BalanceContent(state: LobbyUiSettingsState, onClick: (LobbyAction) -> Unit = {}) {
    // Resolution order: the selected currency, else the first one, else nothing is drawn. Example:
    // a selectedCurrencyId that is not in the list highlights the first currency and shows its
    // balance.
    val currency = state.currencies.currency(state.selectedCurrencyId) ?: state.currencies.firstOrNull() ?: return
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Every currency is offered, and the resolved one is drawn in Primary even when it was
        // only the fallback.
        state.currencies.forEach {
            PokerText(
                text = it.symbol,
                modifier = Modifier
                    .testTag("lobby_currency_${it.id}")
                    .clickable { onClick(LobbyAction.SelectCurrency(it.id)) },
                color = if (it == currency) PokerTextColor.Primary else PokerTextColor.Main,
            )
        }
        // A currency with no balance entry shows 0. While the balance is hidden, the
        // hidden_balance string is placed inside balance_value instead.
        PokerText(
            text = stringResource(
                R.string.balance_value,
                if (state.showBalance) currency.userFriendlyValue(state.balances[currency.id] ?: 0L) else stringResource(R.string.hidden_balance)
            ),
            modifier = Modifier.testTag("lobby_balance"),
        )
        // The label names the opposite of the current state, and a tap sends its negation.
        PokerText(
            text = stringResource(if (state.showBalance) R.string.hide_balance else R.string.show_balance),
            modifier = Modifier
                .testTag("lobby_balance_toggle")
                .clickable { onClick(LobbyAction.ShowBalance(!state.showBalance)) },
            color = PokerTextColor.Accent,
        )
    }
}

@Composable
internal fun OnlineContent(state: LobbyUiSettingsState) {
    // Null, which the view model uses for a count of zero or less, draws nothing at all.
    state.onlinePlayers?.let {
        PokerText(
            text = stringResource(R.string.players_online, it),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        )
    }
}

package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.actions.LobbyAction
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextColor

@Composable
internal fun RakeBackContent(state: LobbyUiSettingsState, onClick: (LobbyAction) -> Unit) {
    PokerText(
        text = stringResource(R.string.true_rakeback),
        modifier = Modifier
            .clickable { onClick(LobbyAction.ChangeScreen(PokerNavKey.TrueRakeback)) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = PokerTextColor.Accent,
    )
}

@Composable
internal fun BalanceContent(state: LobbyUiSettingsState) {
    state.balance?.let {
        PokerText(
            text = stringResource(R.string.balance_value, it),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        )
    }
}

@Composable
internal fun OnlineContent(state: LobbyUiSettingsState) {
    state.onlinePlayers?.let {
        PokerText(
            text = stringResource(R.string.players_online, it),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        )
    }
}

/*
 * Renders the lobby settings drawer from one LobbyUiSettingsState: a centred logo, the user
 * summary, rakeback, balance and online blocks, then a settings list. All clicks leave through the
 * single onLobbyAction callback as LobbyAction values.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.actions.LobbyAction
import com.melsaro.mobilepoker.app_compose.compose.shared.drawersettings.SettingsContainer
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.image.PokerImage
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

@Preview
@Composable
private fun LobbySettingsPreview() {
    // Uses a default state and a no-op callback, so clicks in the preview do nothing.
    val state = LobbyUiSettingsState()
    LobbySettings(state, {})
}

@Composable
fun LobbySettings(state: LobbyUiSettingsState, onLobbyAction: (LobbyAction) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The box spans the full width so the 120dp logo is centred horizontally.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            PokerImage(
                modifier = Modifier.size(120.dp),
                painter = AppTheme.res.painter(R.drawable.logo_white),
                contentScale = ContentScale.Crop,
            )
        }

        UserContent(
            avatarUrl = state.avatarUrl,
            username = state.username,
            verified = state.verified,
            showVerified = state.showVerified,
            useDocumentsVerification = state.useDocumentsVerification,
            accountStatus = state.accountStatus
        ) {
            // Whatever part of the user block is clicked, it always navigates to AccountDetails.
            onLobbyAction(LobbyAction.ChangeScreen(PokerNavKey.AccountDetails))
        }

        // Rakeback and balance receive the raw callback, so they pick their own actions.
        RakeBackContent(
            state = state,
            onClick = onLobbyAction
        )

        BalanceContent(state = state, onClick = onLobbyAction)

        // Gets no callback, so this block only displays data.
        OnlineContent(state = state)

        // The list is rebuilt from the state on each recomposition, so it tracks state changes.
        val parentList = LobbySettingItemType.makeParents(state)

        // The container reports only an item id, and handleItemClick maps it to an action using
        // the same state.
        SettingsContainer(parentList) { itemId ->
            LobbySettingItemType.handleItemClick(itemId, state, onLobbyAction)
        }
    }
}

package com.melsaro.mobilepoker.app_compose.compose.screen.lobby

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.model.LobbyViewModel
import com.melsaro.mobilepoker.app_compose.compose.shared.toStringResourceId
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextColor
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localNavigator
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localOpenTablesHandler
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localViewModelFactory

/**
 * The ring tables and tournaments of the summary; a tap on a ring joins its table and opens it.
 */
@Composable
fun LobbyScreen() {
    val navigator = localNavigator.current
    val openTablesHandler = localOpenTablesHandler.current
    val lobbyViewModel: LobbyViewModel = viewModel(factory = localViewModelFactory.current)
    val summary by lobbyViewModel.summarySnapshot.collectAsStateWithLifecycle()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(16.dp)
    ) {
        item {
            PokerText(text = stringResource(R.string.ring_games), color = PokerTextColor.Primary, style = AppTheme.typography.displaySmall)
        }
        items(summary.rings) { ring ->
            PokerText(
                text = stringResource(R.string.ring_title, ring.details.id, stringResource(ring.details.variant.toStringResourceId())),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        lobbyViewModel.joinTable(ring.details.id)
                        openTablesHandler.onTableSelected(ring.details.id)
                        navigator.backStack.add(PokerNavKey.Table)
                    }
                    .padding(vertical = 12.dp)
            )
        }
        item {
            PokerText(text = stringResource(R.string.tournaments), color = PokerTextColor.Primary, style = AppTheme.typography.displaySmall)
        }
        items(summary.tournaments) { tournament ->
            PokerText(text = tournament.details.name, modifier = Modifier.padding(vertical = 12.dp))
        }
    }
}

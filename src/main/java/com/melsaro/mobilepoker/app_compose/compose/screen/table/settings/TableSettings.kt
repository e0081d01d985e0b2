/*
 * Renders the table settings drawer as a single top-aligned column: a user header, a buy-chips
 * button, a tournament-info button on tournament tables only, then grouped setting items. Every
 * tap becomes a TableAction handed to onTableAction, so the composable keeps no state of its own
 * and redraws from whatever TableUiSettingsState the caller supplies. The setting groups are both
 * built and resolved by TableSettingItemType from that same state, with the table id added when a
 * click is handled.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.melsaro.lib.domain.model.account.AccountStatus
import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.lib.domain.model.table.common.TimeBankSetting
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.settings.UserContent
import com.melsaro.mobilepoker.app_compose.compose.screen.table.action.TableAction
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.PlayerCardSort
import com.melsaro.mobilepoker.app_compose.compose.shared.drawersettings.SettingsContainer
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerButton
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import com.melsaro.mobilepoker.app_compose.compose.theme.button.PokerButtonType

@Composable
fun TableSettings(
    uiSettingsState: TableUiSettingsState,
    tableId: Int,
    onTableAction: (TableAction) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                top = 16.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The six state fields are passed by position, so their order must match UserContent's
        // parameter list; the trailing lambda is its tap handler and opens account details.
        UserContent(
            uiSettingsState.avatarUrl,
            uiSettingsState.username,
            uiSettingsState.verified,
            uiSettingsState.shouldShowVerified,
            uiSettingsState.useDocumentsVerification,
            uiSettingsState.accountStatus,
        ) {
            onTableAction(TableAction.OpenAccountDetails())
        }

        Spacer(modifier = Modifier.height(8.dp))

        PokerButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                ),
            colors = AppTheme.res.buttonColor(PokerButtonType.Accent),
            text = stringResource(R.string.buy_chips_text),
        ) {
            onTableAction(TableAction.BuyChips())
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The button and its spacer sit inside this branch together, so cash tables get neither
        // the button nor the extra 8 dp gap.
        if (uiSettingsState.isTournament) {
            PokerButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp,
                    ),
                colors = AppTheme.res.buttonColor(PokerButtonType.Disabled),
                text = stringResource(R.string.tourney_info),
            ) {
                onTableAction(TableAction.TourneyInfo())
            }

            Spacer(modifier = Modifier.height(8.dp))
        }

        // The parent list is rebuilt from the state on each recomposition, so a toggled setting
        // appears only after the caller passes a new state object.
        val parentList = TableSettingItemType.makeParents(uiSettingsState)

        // The container reports only the tapped child's id, and handleItemClick maps it back to an
        // action using the table id and the current state.
        SettingsContainer(parentList) { childId ->
            TableSettingItemType.handleItemClick(childId, tableId, uiSettingsState, onTableAction)
        }
    }
}

/**
 * Builds a fixed sample state for the design preview; the empty lambda drops every action and the
 * table id is 1.
 */
@Preview
@Composable
private fun TableSettingsPreview() {
    val state = TableUiSettingsState(
        username = "JohnDoe123",
        verified = true,
        shouldShowVerified = false,
        accountStatus = AccountStatus.Verified,
        useDocumentsVerification = true,
        isTableR2TEnabled = false,
        neverRabbitHuntState = true,
        cardSortState = PlayerCardSort.HighToLow,
        r2tState = Run2TimesState.On,
        timeBankState = TimeBankSetting.TIME_BANK_5BB,
        isTournament = true,
        autoMuckState = true,
        autoPostBBState = true,
        ringBBState = true,
    )
    TableSettings(state, 1) {}
}

/*
 * Turns a TableAction raised by the table screen into its effect: a TableViewModel update, a
 * change to the PokerNavigator back stack, or closing the left drawer. The caller passes in the
 * navigator, the view model, the drawer state and a coroutine scope, and only the BuyChips branch
 * uses the scope and the drawer. TourneyInfo and ChangeAutoRebuySettings have empty branches, so
 * dispatching them changes nothing.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.action

import androidx.compose.material3.DrawerState
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavigator
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.TableViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object TableActionHandler {
    /**
     * This is a member extension of the object, so callers must bring TableActionHandler into
     * scope before calling action.handleAction(...), either with an import or
     * with(TableActionHandler).
     */
    fun TableAction.handleAction(
        navigator: PokerNavigator,
        tableViewModel: TableViewModel,
        drawerLeft: DrawerState,
        scope: CoroutineScope
    ) {
        when (this) {
            is TableAction.BuyChips -> {
                // DrawerState.close suspends while the drawer animates, so it runs in a coroutine
                // on the given scope, and this function returns before the drawer has finished
                // closing.
                scope.launch {
                    // The isOpen check leaves an already closed drawer alone, and closing the
                    // drawer is the only effect BuyChips has here.
                    if (drawerLeft.isOpen) {
                        drawerLeft.close()
                    }
                }
            }

            is TableAction.TourneyInfo -> {}
            is TableAction.ChangeSwipeTableSettings -> tableViewModel.updateSwipeTableSetting(enabled)
            is TableAction.ChangeJumpToTableSettings -> tableViewModel.updateJumpToTableSetting(enabled)
            is TableAction.ChangeBBTournamentStackSettings -> tableViewModel.updateTournamentBBSetting(enabled)
            is TableAction.ChangeBBRingStackSettings -> tableViewModel.updateRingBBSetting(enabled)
            is TableAction.ChangeAutoRebuySettings -> {}
            is TableAction.ChangeNeverRabbitHuntSettings -> tableViewModel.updateNeverRabbitHuntSetting(
                enabled
            )

            is TableAction.ChangeAutoMuckSettings -> tableViewModel.changeAutoMuckSetting(enabled)
            is TableAction.ChangeWarnWhenFoldSettings -> tableViewModel.updateWarnWhenFoldingSetting(
                enabled
            )

            is TableAction.ChangeAutoPostBBSettings -> tableViewModel.updateAutoPostBBSetting(
                enabled
            )

            is TableAction.ChangeShowEmptySettings -> tableViewModel.updateShowEmptySeatsSetting(
                enabled
            )

            is TableAction.ChangeAllInConfirmationSettings -> tableViewModel.updateAllInConfirmationSetting(
                enabled
            )

            is TableAction.ChangeSortCardsSetting -> tableViewModel.updateCardSortState(sortCards)
            is TableAction.ChangeAlwaysBringInSettings -> tableViewModel.updateAlwaysBringInSetting(
                enabled
            )

            is TableAction.ChangeMuteSettings -> tableViewModel.updateMuteSetting(enabled)
            is TableAction.ChangeKeepScreenOnSettings -> tableViewModel.updateKeepScreenOnSetting(
                enabled
            )

            is TableAction.OpenAccountDetails -> navigator.backStack.add(PokerNavKey.AccountDetails)
            is TableAction.ChangeR2TState -> tableViewModel.updateR2TState(idTable, r2t)
            is TableAction.CloseTable -> {
                // leaveTable is called first, and only then is the Table key removed from the back
                // stack, so the leave is requested before the table screen drops out of
                // navigation.
                tableViewModel.leaveTable(tableId)
                navigator.backStack.remove(PokerNavKey.Table)
            }

            is TableAction.ChangeTimeBankSetting -> {
                tableViewModel.updateTimeBankState(tableId, timeBank)
            }
        }
    }
}

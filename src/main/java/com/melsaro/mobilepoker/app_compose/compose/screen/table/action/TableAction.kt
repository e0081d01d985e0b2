/*
 * Lists every user intent the poker table screen can raise, as a closed set of subclasses of one
 * sealed class. Setting toggles carry the new Boolean, and table-specific actions also carry a
 * table id. TableActionHandler.handleAction consumes them with one when branch per subclass, so a
 * new subclass needs a matching branch there.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.action

import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.lib.domain.model.table.common.TimeBankSetting
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.PlayerCardSort

sealed class TableAction {
    /**
     * Actions without a payload are plain classes rather than objects, so every instance is
     * distinct and compares by identity.
     */
    class BuyChips: TableAction()
    class TourneyInfo: TableAction()
    class ChangeAutoRebuySettings(val enabled: Boolean): TableAction()
    class ChangeKeepScreenOnSettings(val enabled: Boolean): TableAction()
    class ChangeMuteSettings(val enabled: Boolean): TableAction()
    class ChangeAlwaysBringInSettings(val enabled: Boolean): TableAction()
    class ChangeAllInConfirmationSettings(val enabled: Boolean): TableAction()
    class ChangeShowEmptySettings(val enabled: Boolean): TableAction()
    class ChangeAutoPostBBSettings(val enabled: Boolean): TableAction()
    class ChangeWarnWhenFoldSettings(val enabled: Boolean): TableAction()
    class ChangeAutoMuckSettings(val enabled: Boolean): TableAction()
    class ChangeNeverRabbitHuntSettings(val enabled: Boolean): TableAction()
    class ChangeBBRingStackSettings(val enabled: Boolean): TableAction()
    class ChangeBBTournamentStackSettings(val enabled: Boolean): TableAction()
    class ChangeJumpToTableSettings(val enabled: Boolean): TableAction()
    class ChangeSwipeTableSettings(val enabled: Boolean): TableAction()
    class ChangeSortCardsSetting(val sortCards: PlayerCardSort): TableAction()
    class OpenAccountDetails: TableAction()
    /**
     * The id tells the view model which table to leave.
     */
    class CloseTable(val tableId: Int): TableAction()

    class ChangeR2TState(val idTable: Int, val r2t: Run2TimesState): TableAction()

    class ChangeTimeBankSetting(val tableId: Int, val timeBank: TimeBankSetting): TableAction()
}

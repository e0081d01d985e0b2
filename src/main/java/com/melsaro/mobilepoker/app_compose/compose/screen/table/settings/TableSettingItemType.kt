/*
 * Defines every row of the table settings drawer as one enum entry, turns those entries into the
 * Parent/Child tree the drawer renders, and produces the TableAction for a tap. Entries form a
 * tree through id and parentId: top-level groups set isParent, their rows point at the group id,
 * and rows with hasSubChildren act as headers whose options point at the header's id. makeParents
 * walks the groups in declaration order and asks makeChildren for each group's rows. makeChildren
 * recurses once into header rows and drops rows that TableUiSettingsState marks as disabled or
 * that do not apply in a tournament. Each row's checked flag is its childChecked applied to the
 * state field picked by childSettingsValue, and taps come back through handleItemClick, which
 * looks an entry up by id and forwards whatever its handleTableItemClick returns.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.lib.domain.model.table.common.TimeBankSetting
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.screen.table.action.TableAction
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.PlayerCardSort
import com.melsaro.mobilepoker.app_compose.compose.shared.drawersettings.SettingItemType
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.column.Child
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.column.Parent
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextColor

/**
 * Each entry carries its drawer metadata through this constructor. Top-level groups keep the
 * default parentId of -1 and set isParent; makeParents selects them by isParent, and because
 * makeChildren is only called with a group or header id, -1 keeps them out of every child list.
 * isClickable false marks header rows that only group options, and isToggle marks switch rows. Ids
 * run 0 to 32 in declaration order, so each id equals the entry's ordinal and resolves to a single
 * entry in handleItemClick.
 */
enum class TableSettingItemType(
    override val id: Int,
    override val parentId: Int = -1,
    override val iconResId: Int? = null,
    override val titleResId: Int,
    override val isClickable: Boolean = true,
    override val isToggle: Boolean = false,
    override val isParent: Boolean,
    override val hasSubChildren: Boolean = false,  // indicates if children have their own children
    override val addDivider: Boolean = false,
    override val pokerTextColor: PokerTextColor = PokerTextColor.Accent
) : SettingItemType {
    /**
     * Group with no click handler of its own, so tapping it sends nothing; makeParents drops the
     * whole group when card sorting is disabled.
     */
    CardsSetting(
        id = 0,
        iconResId = com.melsaro.mobilepoker.R.drawable.navigation_side_menu_cards,
        titleResId = com.melsaro.mobilepoker.R.string.cards_display,
        isParent = true
    ),
    /**
     * Non-clickable header under the cards group; hasSubChildren makes makeChildren recurse with
     * id 1 to collect the four sort options below as its subChildren.
     */
    SortCardsSetting(
        id = 1,
        parentId = 0,
        titleResId = com.melsaro.mobilepoker.R.string.sort_cards,
        isClickable = false,
        isParent = false,
        hasSubChildren = true,
        addDivider = false
    ),
    /**
     * First of four mutually exclusive sort options: each reports checked only when cardSortState
     * equals its own PlayerCardSort, so for a given state at most one is checked, and a tap sends
     * that value no matter what is currently selected.
     */
    SortCardsDefaultSetting(
        id = 2,
        parentId = 1,
        titleResId = com.melsaro.mobilepoker.R.string.word_default,
        isClickable = true,
        isParent = false,
        addDivider = false
    ) {
        // Receives cardSortState from childSettingsValue; the is check makes a value of any other
        // type come out false, and cardSortState HighToLow gives false here but true in
        // SortCardsHighToLowSetting.
        override fun childChecked(settingValue: Any): Boolean {
            return settingValue is PlayerCardSort && settingValue == PlayerCardSort.Default
        }

        // Neither tableId nor the current state is used, so repeated taps re-send the same sort
        // choice.
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeSortCardsSetting(PlayerCardSort.Default)
        }
    },
    SortCardsHighToLowSetting(
        id = 3,
        parentId = 1,
        titleResId = com.melsaro.mobilepoker.R.string.high_to_low,
        isClickable = true,
        isParent = false,
        addDivider = false
    ) {
        override fun childChecked(settingValue: Any): Boolean {
            return settingValue is PlayerCardSort && settingValue == PlayerCardSort.HighToLow
        }
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeSortCardsSetting(PlayerCardSort.HighToLow)
        }
    },
    SortCardsLowToHighSetting(
        id = 4,
        parentId = 1,
        titleResId = com.melsaro.mobilepoker.R.string.low_to_high,
        isClickable = true,
        isParent = false,
        addDivider = false
    ) {
        override fun childChecked(settingValue: Any): Boolean {
            return settingValue is PlayerCardSort && settingValue == PlayerCardSort.LowToHigh
        }

        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeSortCardsSetting(PlayerCardSort.LowToHigh)
        }
    },
    SortCardsBySuitSetting(
        id = 5,
        parentId = 1,
        titleResId = com.melsaro.mobilepoker.R.string.by_suit,
        isClickable = true,
        isParent = false,
        addDivider = false
    ) {
        override fun childChecked(settingValue: Any): Boolean {
            return settingValue is PlayerCardSort && settingValue == PlayerCardSort.BySuit
        }

        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeSortCardsSetting(PlayerCardSort.BySuit)
        }
    },
    /**
     * Stack display group; the two switches below it toggle separate flags for ring and tournament
     * tables.
     */
    StackSetting(
        id = 6,
        iconResId = com.melsaro.mobilepoker.R.drawable.navigation_side_menu_stacks,
        titleResId = com.melsaro.mobilepoker.R.string.stack_display,
        isParent = true
    ),
    BBRingStackSetting(
        id = 7,
        parentId = 6,
        titleResId = com.melsaro.mobilepoker.R.string.stacks_in_bbs_ring,
        isToggle = true,
        isParent = false
    ) {
        // Switch rows send the negation of their current flag, so the action carries the new
        // value: ringBBState true yields ChangeBBRingStackSettings(false). The state passed in has
        // to be the one currently shown, since a stale flag would be negated into the wrong value.
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeBBRingStackSettings(uiSettingsState.ringBBState.not())
        }
    },
    /**
     * Independent of the ring switch above; a tap sends the negated tournamentBBState.
     */
    BBTournamentStackSetting(
        id = 8,
        parentId = 6,
        titleResId = com.melsaro.mobilepoker.R.string.stacks_in_bbs_tournament,
        isToggle = true,
        isParent = false
    ) {
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeBBTournamentStackSettings(uiSettingsState.tournamentBBState.not())
        }
    },
    GameplaySetting(
        id = 9,
        iconResId = com.melsaro.mobilepoker.R.drawable.navigation_side_menu_gameplay,
        titleResId = com.melsaro.mobilepoker.R.string.gameplay,
        isParent = true
    ),
    /**
     * Time bank header; like the sort header it is not clickable and only holds the five options
     * whose parentId is 10.
     */
    TimeBankTableSetting(
        id = 10,
        parentId = 9,
        titleResId = com.melsaro.mobilepoker.R.string.time_bank,
        isClickable = false,
        isParent = false,
        hasSubChildren = true,
        addDivider = false
    ),
    /**
     * Unlike the sort options, the time bank options pass tableId along with the chosen
     * TimeBankSetting, so the action names the table as well as the choice.
     */
    TimeBankAlwaysSetting(
        id = 11,
        parentId = 10,
        titleResId = com.melsaro.mobilepoker.R.string.time_bank_always,
        isParent = false,
        addDivider = false
    ) {
        // Checked when timeBankState is TIME_BANK_ALWAYS; the other four options compare against
        // their own constant in the same way.
        override fun childChecked(settingValue: Any): Boolean {
            return settingValue is TimeBankSetting && settingValue == TimeBankSetting.TIME_BANK_ALWAYS
        }

        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeTimeBankSetting(tableId, TimeBankSetting.TIME_BANK_ALWAYS)
        }
    },
    TimeBankAtLeast1BBSetting(
        id = 12,
        parentId = 10,
        titleResId = com.melsaro.mobilepoker.R.string.time_bank_at_least_1BB,
        isParent = false,
        addDivider = false
    ) {
        override fun childChecked(settingValue: Any): Boolean {
            return settingValue is TimeBankSetting && settingValue == TimeBankSetting.TIME_BANK_1BB
        }

        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeTimeBankSetting(tableId, TimeBankSetting.TIME_BANK_1BB)
        }
    },
    TimeBankAtLeast2BBSetting(
        id = 13,
        parentId = 10,
        titleResId = com.melsaro.mobilepoker.R.string.time_bank_at_least_2BB,
        isParent = false,
        addDivider = false
    ) {
        override fun childChecked(settingValue: Any): Boolean {
            return settingValue is TimeBankSetting && settingValue == TimeBankSetting.TIME_BANK_2BB
        }

        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeTimeBankSetting(tableId, TimeBankSetting.TIME_BANK_2BB)
        }
    },
    TimeBankAtLeast5BBSetting(
        id = 14,
        parentId = 10,
        titleResId = com.melsaro.mobilepoker.R.string.time_bank_at_least_5BB,
        isParent = false,
        addDivider = false
    ) {
        override fun childChecked(settingValue: Any): Boolean {
            return settingValue is TimeBankSetting && settingValue == TimeBankSetting.TIME_BANK_5BB
        }

        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeTimeBankSetting(tableId, TimeBankSetting.TIME_BANK_5BB)
        }
    },
    TimeBankAtLeast10BBSetting(
        id = 15,
        parentId = 10,
        titleResId = com.melsaro.mobilepoker.R.string.time_bank_at_least_10BB,
        isParent = false,
        addDivider = false
    ) {
        override fun childChecked(settingValue: Any): Boolean {
            return settingValue is TimeBankSetting && settingValue == TimeBankSetting.TIME_BANK_10BB
        }

        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeTimeBankSetting(tableId, TimeBankSetting.TIME_BANK_10BB)
        }
    },
    /**
     * Header for the three run-twice options with ids 17 to 19, found by makeChildren through
     * parentId 16.
     */
    TableRun2TimesSetting(
        id = 16,
        parentId = 9,
        titleResId = com.melsaro.mobilepoker.R.string.r2t_table_item_label,
        isClickable = false,
        isParent = false,
        hasSubChildren = true,
        addDivider = false
    ),
    TableRun2TimesOnSetting(
        id = 17,
        parentId = 16,
        titleResId = com.melsaro.mobilepoker.R.string.r2t_table_on,
        isParent = false,
        addDivider = false
    ) {
        override fun childChecked(settingValue: Any): Boolean {
            return settingValue is Run2TimesState && settingValue == Run2TimesState.On
        }

        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            // Carries tableId together with the chosen Run2TimesState, like the time bank options.
            return TableAction.ChangeR2TState(tableId, Run2TimesState.On)
        }
    },
    TableRun2TimesOffSetting(
        id = 18,
        parentId = 16,
        titleResId = com.melsaro.mobilepoker.R.string.r2t_table_off,
        isParent = false,
        addDivider = false
    ) {
        override fun childChecked(settingValue: Any): Boolean {
            return settingValue is Run2TimesState && settingValue == Run2TimesState.Off
        }

        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeR2TState(tableId, Run2TimesState.Off)
        }
    },
    TableRun2TimesAskSetting(
        id = 19,
        parentId = 16,
        titleResId = com.melsaro.mobilepoker.R.string.r2t_table_ask,
        isParent = false,
    ) {
        override fun childChecked(settingValue: Any): Boolean {
            return settingValue is Run2TimesState && settingValue == Run2TimesState.Ask
        }

        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeR2TState(tableId, Run2TimesState.Ask)
        }
    },
    /**
     * Switch under the gameplay group; makeChildren omits it when isAlwaysBringInEnabled is false.
     */
    AlwaysBringInSetting(
        id = 20,
        parentId = 9,
        titleResId = com.melsaro.mobilepoker.R.string.always_bring_in,
        isToggle = true,
        isParent = false
    ) {
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeAlwaysBringInSettings(uiSettingsState.alwaysBringInState.not())
        }
    },
    AllInConfirmationSetting(
        id = 21,
        parentId = 9,
        titleResId = com.melsaro.mobilepoker.R.string.all_in_confirmation_lobby,
        isToggle = true,
        isParent = false
    ) {
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeAllInConfirmationSettings(uiSettingsState.allInConfirmationState.not())
        }
    },
    AutoMuckSetting(
        id = 22,
        parentId = 9,
        titleResId = com.melsaro.mobilepoker.R.string.auto_muck,
        isToggle = true,
        isParent = false
    ) {
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeAutoMuckSettings(uiSettingsState.autoMuckState.not())
        }
    },
    /**
     * Hidden by makeChildren at tournament tables, as are ShowEmptySeatsSetting and
     * AutoPostBBSetting.
     */
    NeverRabbitHuntSetting(
        id = 23,
        parentId = 9,
        titleResId = com.melsaro.mobilepoker.R.string.never_rabbit_hunt,
        isToggle = true,
        isParent = false
    ) {
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeNeverRabbitHuntSettings(uiSettingsState.neverRabbitHuntState.not())
        }
    },
    AutoPostBBSetting(
        id = 24,
        parentId = 9,
        titleResId = com.melsaro.mobilepoker.R.string.auto_post_big_blind,
        isToggle = true,
        isParent = false
    ) {
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeAutoPostBBSettings(uiSettingsState.autoPostBBState.not())
        }
    },
    /**
     * The only top-level group that handles a tap: no entry has parentId 25, so it renders with no
     * children, and tapping it through handleItemClick sends the negated autoRebuyState.
     * childSettingsValue also maps it to autoRebuyState, but makeParents builds no checked flag
     * for groups.
     */
    AutoRebuySetting(
        id = 25,
        iconResId = com.melsaro.mobilepoker.R.drawable.navigation_side_menu_autorebuy,
        titleResId = com.melsaro.mobilepoker.R.string.auto_buy_in_and_add_ons,
        isParent = true
    ) {
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeAutoRebuySettings(uiSettingsState.autoRebuyState.not())
        }
    },
    /**
     * Interface group holding the six switches with parentId 26; ShowEmptySeatsSetting is the only
     * one of them makeChildren can hide.
     */
    InterfaceSetting(
        id = 26,
        iconResId = com.melsaro.mobilepoker.R.drawable.navigation_side_menu_interface,
        titleResId = com.melsaro.mobilepoker.R.string.interface_and_experience,
        isParent = true
    ),
    JumpToTableSetting(
        id = 27,
        parentId = 26,
        titleResId = com.melsaro.mobilepoker.R.string.jump_to_table,
        isToggle = true,
        isParent = false
    ) {
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeJumpToTableSettings(uiSettingsState.jumpToTableState.not())
        }
    },
    SwipeTableSetting(
        id = 28,
        parentId = 26,
        titleResId = com.melsaro.mobilepoker.R.string.swipe_table,
        isToggle = true,
        isParent = false
    ) {
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeSwipeTableSettings(uiSettingsState.swipeTableState.not())
        }
    },
    ShowEmptySeatsSetting(
        id = 29,
        parentId = 26,
        titleResId = R.string.show_empty_seat,
        isToggle = true,
        isParent = false
    ) {
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeShowEmptySettings(uiSettingsState.showEmptySeatsState.not())
        }
    },
    MuteSetting(
        id = 30,
        parentId = 26,
        titleResId = R.string.mute_toggle,
        isToggle = true,
        isParent = false,
    ) {
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeMuteSettings(uiSettingsState.muteState.not())
        }
    },
    WarnWhenFoldSetting(
        id = 31,
        parentId = 26,
        titleResId = R.string.warn_when_folding,
        isToggle = true,
        isParent = false,
    ) {
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeWarnWhenFoldSettings(uiSettingsState.warnWhenFoldingState.not())
        }
    },
    KeepScreenOnSetting(
        id = 32,
        parentId = 26,
        titleResId = R.string.keep_screen_on,
        isToggle = true,
        isParent = false
    ) {
        override fun handleTableItemClick(
            tableId: Int,
            uiSettingsState: TableUiSettingsState
        ): TableAction {
            return TableAction.ChangeKeepScreenOnSettings(uiSettingsState.keepScreenOnState.not())
        }
    };

    /**
     * Only delegates to the SettingItemType default; entries that define their own childChecked
     * replace it, and every other entry, including each switch, gets the default result.
     */
    override fun childChecked(settingValue: Any): Boolean {
        return super.childChecked(settingValue)
    }

    /**
     * Default for entries without their own handler, meaning the groups other than
     * AutoRebuySetting and the three header rows; null makes handleItemClick send nothing.
     */
    open fun handleTableItemClick(
        tableId: Int,
        uiSettingsState: TableUiSettingsState,
    ): TableAction? {
        return null
    }
    companion object {
        /**
         * Entry point for taps from the drawer: resolves itemId to an entry and reports the
         * resulting action through onTableAction.
         */
        fun handleItemClick(
            itemId: Int,
            tableId: Int,
            uiSettingsState: TableUiSettingsState,
            onTableAction: (TableAction) -> Unit
        ) {
            // Linear scan over all entries; an id that matches no entry gives null and the call
            // does nothing.
            val itemType = values().find { type -> type.id == itemId }
            // The ?. calls skip onTableAction both for unknown ids and for handlers returning
            // null, so the callback only receives an actual action.
            itemType?.handleTableItemClick(tableId, uiSettingsState)?.let(onTableAction)
        }
        /**
         * Composable because titles are resolved with stringResource, so it must run inside
         * composition, as must makeChildren, which it calls for each group.
         */
        @Composable
        fun makeParents(
            uiSettingsState: TableUiSettingsState
        ): List<Parent> {
            // values() already lists entries by ordinal, so this order is declaration order, which
            // is the order groups appear in the drawer.
            val parents: List<SettingItemType> = values().sortedBy { it.ordinal }
            // Keeps only isParent entries, then removes the cards group when card sorting is off.
            val filteredParents = parents
                .filter { it.isParent }
                .mapNotNull { item ->
                    when (item) {
                        CardsSetting -> {
                            if (!uiSettingsState.isCardSortEnabled) return@mapNotNull null
                            else CardsSetting
                        }

                        TableRun2TimesSetting -> {
                            if (!uiSettingsState.isTableR2TEnabled) return@mapNotNull null
                            else TableRun2TimesSetting
                        }

                        AlwaysBringInSetting -> if (!uiSettingsState.isAlwaysBringInEnabled) return@mapNotNull null else AlwaysBringInSetting
                        else -> item
                    }
                }
            // Each remaining group becomes a Parent whose children are the rows pointing at its
            // id; iconResId becomes the leading icon and is set on every group entry.
            return filteredParents.map { parent ->
                Parent(
                    id = parent.id,
                    title = stringResource(id = parent.titleResId),
                    leadingIcon = parent.iconResId,
                    children = makeChildren(uiSettingsState, parent.id)
                )
            }
        }

        /**
         * Builds the rows under one group or header id, filtering them by the feature flags and
         * table type in uiSettingsState, and recurses once for header rows.
         */
        @Composable
        private fun makeChildren(
            uiSettingsState: TableUiSettingsState,
            parentId: Int,
        ): List<Child> {
            // Selecting by parentId puts each row under exactly one parent; parentId 9, for
            // example, yields ids 10, 16 and 20 to 24 in declaration order.
            val items = values().sortedBy { it.ordinal }.filter { it.parentId == parentId }
            // Kept rows become Child objects: checked is the row's childChecked applied to the
            // value from childSettingsValue, so with cardSortState BySuit only
            // SortCardsBySuitSetting among the sort options is checked. Header rows recurse with
            // their own id for subChildren, and since their options have hasSubChildren false the
            // recursion stops one level down. No entry sets pokerTextColor, so parentTitleColor is
            // always the Accent default.
            return items.mapNotNull {
                when (it) {
                    AlwaysBringInSetting -> if (!uiSettingsState.isAlwaysBringInEnabled) return@mapNotNull null else AlwaysBringInSetting
                    // The sort header and its options drop out when card sorting is disabled,
                    // matching the removal of their group in makeParents.
                    SortCardsSetting, SortCardsDefaultSetting, SortCardsHighToLowSetting, SortCardsLowToHighSetting, SortCardsBySuitSetting -> if (!uiSettingsState.isCardSortEnabled) return@mapNotNull null else it
                    // Only the three options are listed here, so with R2T disabled the
                    // TableRun2TimesSetting header row still appears, with an empty subChildren
                    // list.
                    TableRun2TimesOnSetting, TableRun2TimesOffSetting, TableRun2TimesAskSetting -> if (!uiSettingsState.isTableR2TEnabled) return@mapNotNull null else it
                    NeverRabbitHuntSetting, ShowEmptySeatsSetting, AutoPostBBSetting -> {
                        // At a tournament table these rows are omitted from whichever group holds
                        // them: NeverRabbitHuntSetting and AutoPostBBSetting from gameplay,
                        // ShowEmptySeatsSetting from interface.
                        if (uiSettingsState.isTournament) return@mapNotNull null else it
                    }

                    else -> it
                }
            }.map { child ->
                Child(
                    id = child.id,
                    title = stringResource(id = child.titleResId),
                    isClickable = child.isClickable,
                    checked = child.childChecked(
                        childSettingsValue(
                            child,
                            uiSettingsState
                        )
                    ),
                    isToggle = child.isToggle,
                    subChildren = if (child.hasSubChildren) makeChildren(
                        uiSettingsState,
                        child.id
                    ) else listOf(), // Recursively build children if applicable
                    parentTitleColor = child.pokerTextColor
                )
            }
        }

        /**
         * Picks the field of uiSettingsState that a row's checked flag depends on: the shared enum
         * value for the option rows and the row's own flag for switches.
         */
        fun childSettingsValue(
            settingsItemType: TableSettingItemType,
            uiSettingsState: TableUiSettingsState
        ): Any {
            return when (settingsItemType) {
                AlwaysBringInSetting -> uiSettingsState.alwaysBringInState
                SortCardsDefaultSetting, SortCardsHighToLowSetting, SortCardsLowToHighSetting, SortCardsBySuitSetting -> uiSettingsState.cardSortState
                TableRun2TimesOnSetting, TableRun2TimesOffSetting, TableRun2TimesAskSetting -> uiSettingsState.r2tState
                NeverRabbitHuntSetting -> uiSettingsState.neverRabbitHuntState
                ShowEmptySeatsSetting -> uiSettingsState.showEmptySeatsState
                AutoPostBBSetting -> uiSettingsState.autoPostBBState
                // All five time bank options read the same timeBankState, and each one's
                // childChecked compares it with its own constant.
                TimeBankAlwaysSetting, TimeBankAtLeast1BBSetting, TimeBankAtLeast2BBSetting, TimeBankAtLeast5BBSetting, TimeBankAtLeast10BBSetting -> uiSettingsState.timeBankState
                BBRingStackSetting -> uiSettingsState.ringBBState
                BBTournamentStackSetting -> uiSettingsState.tournamentBBState
                AllInConfirmationSetting -> uiSettingsState.allInConfirmationState
                AutoMuckSetting -> uiSettingsState.autoMuckState
                AutoRebuySetting -> uiSettingsState.autoRebuyState
                JumpToTableSetting -> uiSettingsState.jumpToTableState
                SwipeTableSetting -> uiSettingsState.swipeTableState
                MuteSetting -> uiSettingsState.muteState
                WarnWhenFoldSetting -> uiSettingsState.warnWhenFoldingState
                KeepScreenOnSetting -> uiSettingsState.keepScreenOnState
                else -> {
                    // Groups and header rows have no state field, so they get a new Any()
                    // instance, which equals no setting value.
                    return Any()
                }
            }
        }
    }
}

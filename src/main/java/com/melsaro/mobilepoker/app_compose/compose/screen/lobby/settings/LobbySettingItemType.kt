/*
 * Describes the settings drawer as a tree linked by id and parentId, and converts it into Parent
 * and Child rows for display. makeParents keeps the allowed parents and asks makeChildren for each
 * parent's allowed children. makeChildren recurses once more for entries with hasSubChildren,
 * which gives three levels. Taps come back by id to handleItemClick, which turns an entry's screen
 * or run-it-twice state into a LobbyAction. makeParents and makeChildren call stringResource, so
 * both must run inside composition.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.lib.domain.model.settings.app.AppSettings
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.actions.LobbyAction
import com.melsaro.mobilepoker.app_compose.compose.shared.drawersettings.SettingItemType
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.column.Child
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.column.Parent
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextColor

/**
 * The lobby's settings drawer: groups (parentId -1) and their entries. An entry with a screen
 * opens it; the global run-it-twice choices change that setting. Declaration order is display
 * order. Ids start at 100, clear of TableSettingItemType's, since SettingsContainer draws a row by
 * its id alone.
 */
enum class LobbySettingItemType(
    override val id: Int,
    override val parentId: Int = -1,
    override val iconResId: Int? = null,
    override val titleResId: Int,
    override val isClickable: Boolean = true,
    override val isToggle: Boolean = false,
    override val isParent: Boolean = false,
    override val hasSubChildren: Boolean = false,
    override val addDivider: Boolean = false,
    override val pokerTextColor: PokerTextColor = PokerTextColor.Accent,
    val screen: PokerNavKey? = null,
    val r2tState: Run2TimesState? = null,
    val isAllowed: (AppSettings) -> Boolean = { true },
) : SettingItemType {
    // isAllowed defaults to true and is checked against state.appSettings. Example: with
    // showCashier false, CashierSetting is dropped. A dropped parent hides its whole group,
    // because makeChildren is only called for parents that were kept. Entries 104, 105, 112 and
    // 115 carry neither a screen nor an r2tState, so tapping them sends nothing. Entry 105 is
    // unclickable and has entries 106 to 108 drawn beneath it.
    CashierSetting(100, iconResId = R.drawable.navigation_side_menu_cashier, titleResId = R.string.cashier, isParent = true, screen = PokerNavKey.Cashier, isAllowed = { it.showCashier }),
    TransactionHistorySetting(101, iconResId = R.drawable.navigation_side_menu_cashier, titleResId = R.string.transaction_history, isParent = true, screen = PokerNavKey.Transaction),
    TrueRakebackSetting(102, iconResId = R.drawable.navigation_side_menu_promotions, titleResId = R.string.true_rakeback, isParent = true, screen = PokerNavKey.TrueRakeback, isAllowed = { it.rakebackEnabled }),
    ShopSetting(103, iconResId = R.drawable.navigation_side_menu_shop, titleResId = R.string.shop, isParent = true, screen = PokerNavKey.Shop, isAllowed = { it.isShopDialogEnabled }),
    SettingsSetting(104, iconResId = R.drawable.navigation_side_menu_settings, titleResId = R.string.settings, isParent = true),
    GlobalRun2TimesSetting(105, parentId = 104, titleResId = R.string.r2t_global_item_label, isClickable = false, hasSubChildren = true),
    GlobalRun2TimesOnSetting(106, parentId = 105, titleResId = R.string.r2t_global_on, r2tState = Run2TimesState.On),
    GlobalRun2TimesOffSetting(107, parentId = 105, titleResId = R.string.r2t_global_off, r2tState = Run2TimesState.Off),
    GlobalRun2TimesAskSetting(108, parentId = 105, titleResId = R.string.r2t_global_ask, r2tState = Run2TimesState.Ask),
    ChangeSkinSetting(109, parentId = 104, titleResId = R.string.change_skin, screen = PokerNavKey.ChangeSkin, isAllowed = { it.showChangeSkin }),
    CustomizeTableSetting(110, parentId = 104, titleResId = R.string.customize_table, screen = PokerNavKey.CustomizeSkin),
    CustomizeButtonsSetting(111, parentId = 104, titleResId = R.string.customize_buttons, screen = PokerNavKey.CustomizeButtons, isAllowed = { it.showCustomizeButtons }),
    ProfileSetting(112, iconResId = R.drawable.navigation_side_menu_profile, titleResId = R.string.profile, isParent = true),
    ChangePasswordSetting(113, parentId = 112, titleResId = R.string.change_password, screen = PokerNavKey.ChangePassword, isAllowed = { it.shouldShowChangePassword }),
    SelfExcludeSetting(114, parentId = 112, titleResId = R.string.self_exclude, screen = PokerNavKey.SelfExclude),
    SupportSetting(115, iconResId = R.drawable.navigation_side_menu_support, titleResId = R.string.support, isParent = true),
    ReportBugSetting(116, parentId = 115, titleResId = R.string.report_a_bug, screen = PokerNavKey.ReportBug),
    ContactUsSetting(117, parentId = 115, titleResId = R.string.contact_us, screen = PokerNavKey.ContactUs, isAllowed = { it.showContactUs }),
    AboutSetting(118, parentId = 115, titleResId = R.string.about, screen = PokerNavKey.About, isAllowed = { it.showAbout });

    companion object {
        /**
         * Unknown ids, groups and headers send nothing; makeParents lists only what the settings
         * allow.
         */
        fun handleItemClick(itemId: Int, state: LobbyUiSettingsState, onLobbyAction: (LobbyAction) -> Unit) {
            val item = entries.find { it.id == itemId } ?: return
            // screen and r2tState are checked separately, so an entry with both would send both
            // actions. Here 106 to 108 carry only r2tState and every other entry has at most a
            // screen.
            item.screen?.let { onLobbyAction(LobbyAction.ChangeScreen(it)) }
            item.r2tState?.let { onLobbyAction(LobbyAction.ChangeGlobalR2TState(it)) }
        }

        // The comparators are the named classes beside this file.
        @Composable
        fun makeParents(state: LobbyUiSettingsState): List<Parent> =
            entries.sortedWith(LobbySettingItemTypeParentsComparator())
                .filter { it.isParent && it.isAllowed(state.appSettings) }
                .map { parent ->
                    Parent(
                        id = parent.id,
                        title = stringResource(parent.titleResId),
                        leadingIcon = parent.iconResId,
                        children = makeChildren(state, parent.id)
                    )
                }

        /**
         * Rebuilt on each call, with the same comparator-sorted, allowed-only filtering. Only
         * run-it-twice entries can be checked. Example: with r2tGlobalState Off, only entry 107 is
         * checked. Only 105 has hasSubChildren and its children have none, so the recursion is at
         * most one level deep.
         */
        @Composable
        private fun makeChildren(state: LobbyUiSettingsState, parentId: Int): List<Child> =
            entries.sortedWith(LobbySettingItemTypeChildrenComparator())
                .filter { it.parentId == parentId && it.isAllowed(state.appSettings) }
                .map { child ->
                    Child(
                        id = child.id,
                        title = stringResource(child.titleResId),
                        checked = child.r2tState != null && child.r2tState == state.r2tGlobalState,
                        subChildren = if (child.hasSubChildren) makeChildren(state, child.id) else listOf(),
                        isClickable = child.isClickable,
                        isToggle = child.isToggle,
                        parentTitleColor = child.pokerTextColor
                    )
                }
    }
}

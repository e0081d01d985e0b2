/*
 * Builds the rows of the side navigation drawer from a DrawerSettings snapshot and hands them to
 * the expandable adapter base class. updateData picks the lobby or the table layout. Each layout
 * method appends a section header and then its child rows, which carry the header's id as
 * parentId, and sets each option's isSelected from the matching setting. Many rows are added only
 * when a settings flag allows them, so the list length varies between calls. The static factory
 * methods at the end fix the view type, icon and divider flag for each kind of row.
 */
package com.melsaro.mobilepoker.ui.common.navigation;

import android.text.TextUtils;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;
import com.melsaro.mobilepoker.communication.server.messages.data.TimeBankSetting;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.ExpandableRecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;
import com.melsaro.mobilepoker.ui.lobby.DrawerSettings;
import com.melsaro.mobilepoker.ui.table.data.CardSortType;

import java.util.ArrayList;
import java.util.List;

class NavigationRecyclerAdapter extends ExpandableRecyclerAdapter<NavigationItem> {

    public NavigationRecyclerAdapter(ItemHolderFactory itemHolderFactory, IRecyclerViewBinder<NavigationItem> recyclerViewBinder) {
        super(itemHolderFactory, recyclerViewBinder, false);
    }

    /**
     * Each call builds a brand-new list from the given settings, so a changed setting appears only
     * after updateData is called again with fresh DrawerSettings.
     */
    public void updateData(DrawerSettings drawerSettings, NavigationType navigationType) {
        updateList(() -> getNavigationItems(drawerSettings, navigationType));
    }

    private List<NavigationItem> getNavigationItems(DrawerSettings drawerSettings, NavigationType navigationType) {
        switch (navigationType) {
            case Lobby:
                return getLobbyNavigationItems(drawerSettings);
            case Table:
                return getTableNavigationItems(drawerSettings);
            default:
                // Reached for any NavigationType without a case above, so a new drawer type needs
                // its own builder added here before it can be shown.
                throw new IllegalStateException("Navigation type not implemented!");
        }
    }

    /**
     * The table drawer order is cards display (only when sorting is enabled), stack display,
     * gameplay, the standalone auto-rebuy row, then interface; changing the call order reorders
     * the sections in the list.
     */
    private List<NavigationItem> getTableNavigationItems(DrawerSettings drawerSettings) {
        ArrayList<NavigationItem> navigationItems = new ArrayList<>();

        addCardDisplayItems(navigationItems, drawerSettings);
        addStackDisplayItems(navigationItems, drawerSettings);
        addGameplayItems(navigationItems, drawerSettings);
        // Auto rebuy is a top-level row with no children, so it sits between the gameplay and
        // interface sections without a header of its own.
        navigationItems.add(nonExpandableItem(NavigationItemType.AUTO_REBUY, R.string.auto_buy_in_and_add_ons, R.drawable.navigation_side_menu_autorebuy));
        addInterfaceItems(navigationItems, drawerSettings);

        return navigationItems;
    }

    /**
     * Adds six toggles under the interface header, or five in tournaments, because show-empty-seat
     * is skipped when isTournament() is true.
     */
    private void addInterfaceItems(ArrayList<NavigationItem> navigationItems, DrawerSettings drawerSettings) {
        navigationItems.add(expandableItem(NavigationItemType.INTERFACE_AND_EXPERIENCE, R.string.interface_and_experience, R.drawable.navigation_side_menu_interface));

        // The factory methods never set selection, so each toggle's isSelected is assigned from
        // its setting before the row is added; skipping this leaves the base-class default.
        NavigationItem jumpToTableItem = toggleItem(NavigationItemType.JUMP_TO_TABLE, R.string.jump_to_table, NavigationItemType.INTERFACE_AND_EXPERIENCE.id);
        jumpToTableItem.isSelected = drawerSettings.isJumpToTableEnabled();
        navigationItems.add(jumpToTableItem);

        NavigationItem swipeTableItem = toggleItem(NavigationItemType.SWIPE_TABLE, R.string.swipe_table, NavigationItemType.INTERFACE_AND_EXPERIENCE.id);
        swipeTableItem.isSelected = drawerSettings.isSwipeToChangeTableEnabled();
        navigationItems.add(swipeTableItem);

        if (!drawerSettings.isTournament()) {
            NavigationItem showEmptySeatsItem = toggleItem(NavigationItemType.SHOW_EMPTY_SEAT, R.string.show_empty_seat, NavigationItemType.INTERFACE_AND_EXPERIENCE.id);
            showEmptySeatsItem.isSelected = drawerSettings.isShowEmptySeatsEnabled();
            navigationItems.add(showEmptySeatsItem);
        }

        NavigationItem muteToggle = toggleItem(NavigationItemType.MUTE_TOGGLE, R.string.mute_toggle, NavigationItemType.INTERFACE_AND_EXPERIENCE.id);
        muteToggle.isSelected = drawerSettings.isMuteToggleEnabled();
        navigationItems.add(muteToggle);

        NavigationItem foldWarning = toggleItem(NavigationItemType.WARN_WHEN_FOLDING, R.string.warn_when_folding, NavigationItemType.INTERFACE_AND_EXPERIENCE.id);
        foldWarning.isSelected = drawerSettings.isWarnForFoldEnabled();
        navigationItems.add(foldWarning);

        NavigationItem keepScreenOn = toggleItem(NavigationItemType.KEEP_SCREEN_ON, R.string.keep_screen_on, NavigationItemType.INTERFACE_AND_EXPERIENCE.id);
        keepScreenOn.isSelected = drawerSettings.isKeepScreenOnEnabled();
        navigationItems.add(keepScreenOn);
    }

    /**
     * Gameplay holds the time-bank option group, an optional run-two-times group, an optional
     * always-bring-in toggle, two toggles that are always present and two that appear only outside
     * tournaments.
     */
    private void addGameplayItems(ArrayList<NavigationItem> navigationItems, DrawerSettings drawerSettings) {
        navigationItems.add(expandableItem(NavigationItemType.GAMEPLAY, R.string.gameplay, R.drawable.navigation_side_menu_gameplay));
        navigationItems.add(itemWithHeader(NavigationItemType.TIME_BANK, R.string.time_bank, NavigationItemType.GAMEPLAY.id));
        NavigationItem timeBankAlwaysItem = selectableItem(NavigationItemType.TIME_BANK_ALWAYS, R.string.time_bank_always, NavigationItemType.GAMEPLAY.id, false);
        NavigationItem timeBankAtLeast1BbItem = selectableItem(NavigationItemType.TIME_BANK_AT_LEAST_1BB, R.string.time_bank_at_least_1BB, NavigationItemType.GAMEPLAY.id, false);
        NavigationItem timeBankAtLeast2BbItem = selectableItem(NavigationItemType.TIME_BANK_AT_LEAST_2BB, R.string.time_bank_at_least_2BB, NavigationItemType.GAMEPLAY.id, false);
        NavigationItem timeBankAtLeast5BbItem = selectableItem(NavigationItemType.TIME_BANK_AT_LEAST_5BB, R.string.time_bank_at_least_5BB, NavigationItemType.GAMEPLAY.id, false);
        NavigationItem timeBankAtLeast10BbItem = selectableItem(NavigationItemType.TIME_BANK_AT_LEAST_10BB, R.string.time_bank_at_least_10BB, NavigationItemType.GAMEPLAY.id, false);

        // One of the five rows is selected when the setting equals one of these constants: for
        // example, TIME_BANK_2BB selects only the at-least-2BB row. Any other value, including
        // null, leaves all five unselected.
        timeBankAlwaysItem.isSelected = drawerSettings.getTimeBankSetting() == TimeBankSetting.TIME_BANK_ALWAYS;
        timeBankAtLeast1BbItem.isSelected = drawerSettings.getTimeBankSetting() == TimeBankSetting.TIME_BANK_1BB;
        timeBankAtLeast2BbItem.isSelected = drawerSettings.getTimeBankSetting() == TimeBankSetting.TIME_BANK_2BB;
        timeBankAtLeast5BbItem.isSelected = drawerSettings.getTimeBankSetting() == TimeBankSetting.TIME_BANK_5BB;
        timeBankAtLeast10BbItem.isSelected = drawerSettings.getTimeBankSetting() == TimeBankSetting.TIME_BANK_10BB;

        navigationItems.add(timeBankAlwaysItem);
        navigationItems.add(timeBankAtLeast1BbItem);
        navigationItems.add(timeBankAtLeast2BbItem);
        navigationItems.add(timeBankAtLeast5BbItem);
        navigationItems.add(timeBankAtLeast10BbItem);

        // The table run-two-times group appears only when isTableR2TEnabled() is true; it reads
        // the same getRun2TimesState() as the lobby's global group but uses the TABLE_ item types.
        if (drawerSettings.isTableR2TEnabled()) {
            NavigationItem run2TimesItem = itemWithHeader(NavigationItemType.TABLE_RUN_2_TIMES, R.string.r2t_table_item_label, NavigationItemType.GAMEPLAY.id);
            NavigationItem run2TimesOnItem = selectableItem(NavigationItemType.TABLE_RUN_2_TIMES_ON, R.string.r2t_table_on, NavigationItemType.GAMEPLAY.id, false);
            NavigationItem run2TimesOffItem = selectableItem(NavigationItemType.TABLE_RUN_2_TIMES_OFF, R.string.r2t_table_off, NavigationItemType.GAMEPLAY.id, false);
            // Only the last option, Ask, is built with showDivider true, while the others pass
            // false; all five time-bank options above pass false.
            NavigationItem run2TimesAskItem = selectableItem(NavigationItemType.TABLE_RUN_2_TIMES_ASK, R.string.r2t_table_ask, NavigationItemType.GAMEPLAY.id, true);

            run2TimesOnItem.isSelected = drawerSettings.getRun2TimesState() == Run2TimesState.ON;
            run2TimesOffItem.isSelected = drawerSettings.getRun2TimesState() == Run2TimesState.OFF;
            run2TimesAskItem.isSelected = drawerSettings.getRun2TimesState() == Run2TimesState.ASK;

            navigationItems.add(run2TimesItem);
            navigationItems.add(run2TimesOnItem);
            navigationItems.add(run2TimesOffItem);
            navigationItems.add(run2TimesAskItem);
        }

        if (drawerSettings.isAlwaysBringInEnabled()) {
            NavigationItem alwaysBringInItem = toggleItem(NavigationItemType.ALWAYS_BRING_IN, R.string.always_bring_in, NavigationItemType.GAMEPLAY.id);
            alwaysBringInItem.isSelected = drawerSettings.isAlwaysBringIn();
            navigationItems.add(alwaysBringInItem);
        }

        NavigationItem allInConfirmationItem = toggleItem(NavigationItemType.ALL_IN_CONFIRMATION, R.string.all_in_confirmation_lobby, NavigationItemType.GAMEPLAY.id);
        allInConfirmationItem.isSelected = drawerSettings.isAllInConfirmationEnabled();
        navigationItems.add(allInConfirmationItem);

        NavigationItem autoMuckItem = toggleItem(NavigationItemType.AUTO_MUCK, R.string.auto_muck, NavigationItemType.GAMEPLAY.id);
        autoMuckItem.isSelected = drawerSettings.isAutoMuck();
        navigationItems.add(autoMuckItem);

        // Never-rabbit-hunt and auto-post-big-blind are added only outside tournaments, the same
        // condition that hides show-empty-seat in addInterfaceItems.
        if (!drawerSettings.isTournament()) {
            NavigationItem neverRabbitHuntItem = toggleItem(NavigationItemType.NEVER_RABBIT_HUNT, R.string.never_rabbit_hunt, NavigationItemType.GAMEPLAY.id);
            neverRabbitHuntItem.isSelected = drawerSettings.isNeverRabbitHuntEnabled();
            navigationItems.add(neverRabbitHuntItem);

            NavigationItem postBigBlindItem = toggleItem(NavigationItemType.POST_BB_AUTOMATICALLY, R.string.auto_post_big_blind, NavigationItemType.GAMEPLAY.id);
            postBigBlindItem.isSelected = drawerSettings.isAutoPostBigBlindEnabled();
            navigationItems.add(postBigBlindItem);
        }
    }

    /**
     * Both stack toggles are added whatever isTournament() returns, each bound to its own setting
     * for cash and tournament stacks.
     */
    private void addStackDisplayItems(ArrayList<NavigationItem> navigationItems, DrawerSettings drawerSettings) {
        navigationItems.add(expandableItem(NavigationItemType.STACK_DISPLAY, R.string.stack_display, R.drawable.navigation_side_menu_stacks));

        NavigationItem stackInBbRingItem = toggleItem(NavigationItemType.STACK_IN_BB_CASH, R.string.stacks_in_bbs_ring, NavigationItemType.STACK_DISPLAY.id);
        stackInBbRingItem.isSelected = drawerSettings.isBBRingEnabled();
        navigationItems.add(stackInBbRingItem);

        NavigationItem stackInBbTournamentItem = toggleItem(NavigationItemType.STACK_IN_BB_TOURNAMENT, R.string.stacks_in_bbs_tournament, NavigationItemType.STACK_DISPLAY.id);
        stackInBbTournamentItem.isSelected = drawerSettings.isBBTournamentEnabled();
        navigationItems.add(stackInBbTournamentItem);
    }

    private void addCardDisplayItems(ArrayList<NavigationItem> navigationItems, DrawerSettings drawerSettings) {
        // With card sorting disabled nothing is added, not even the CARDS_DISPLAY header, so the
        // table list then starts with stack display.
        if (drawerSettings.isCardSortingEnabled()) {
            navigationItems.add(expandableItem(NavigationItemType.CARDS_DISPLAY, R.string.cards_display, R.drawable.navigation_side_menu_cards));
            navigationItems.add(itemWithHeader(NavigationItemType.SORT_CARDS, R.string.sort_cards, NavigationItemType.CARDS_DISPLAY.id));
            NavigationItem sortCardsDefaultItem = selectableItem(NavigationItemType.SORT_CARDS_DEFAULT, R.string.word_default, NavigationItemType.CARDS_DISPLAY.id, false);
            NavigationItem sortCardsHighToLowItem = selectableItem(NavigationItemType.SORT_CARDS_HIGH_TO_LOW, R.string.high_to_low, NavigationItemType.CARDS_DISPLAY.id, false);
            NavigationItem sortCardsLowToHighItem = selectableItem(NavigationItemType.SORT_CARDS_LOW_TO_HIGH, R.string.low_to_high, NavigationItemType.CARDS_DISPLAY.id, false);
            NavigationItem sortCardsBySuitItem = selectableItem(NavigationItemType.SORT_CARDS_BY_SUIT, R.string.by_suit, NavigationItemType.CARDS_DISPLAY.id, true);

            // Follows the same single-choice pattern as the time bank: for example,
            // CardSortType.BY_SUIT selects only the by-suit row, which is also the one row of the
            // group built with a divider.
            sortCardsDefaultItem.isSelected = drawerSettings.getCardSortType() == CardSortType.DEFAULT;
            sortCardsHighToLowItem.isSelected = drawerSettings.getCardSortType() == CardSortType.HIGH_TO_LOW;
            sortCardsLowToHighItem.isSelected = drawerSettings.getCardSortType() == CardSortType.LOW_TO_HIGH;
            sortCardsBySuitItem.isSelected = drawerSettings.getCardSortType() == CardSortType.BY_SUIT;

            navigationItems.add(sortCardsDefaultItem);
            navigationItems.add(sortCardsHighToLowItem);
            navigationItems.add(sortCardsLowToHighItem);
            navigationItems.add(sortCardsBySuitItem);
        }
    }

    /**
     * The lobby drawer mixes top-level action rows with expandable sections (promotions, settings,
     * profile, support and optional legal) and ends with logout.
     */
    private List<NavigationItem> getLobbyNavigationItems(DrawerSettings drawerSettings) {
        ArrayList<NavigationItem> navigationItems = new ArrayList<>();

        // The global run-two-times rows are built here but appended only after the SETTINGS header
        // below, so they become that section's first children; the header gets 0 as its name
        // instead of a string resource.
        NavigationItem run2TimesItem = itemWithHeader(NavigationItemType.GLOBAL_RUN_2_TIMES, 0, NavigationItemType.SETTINGS.id);
        NavigationItem run2TimesOnItem = selectableItem(NavigationItemType.GLOBAL_RUN_2_TIMES_ON, R.string.r2t_global_on, NavigationItemType.SETTINGS.id, false);
        NavigationItem run2TimesOffItem = selectableItem(NavigationItemType.GLOBAL_RUN_2_TIMES_OFF, R.string.r2t_global_off, NavigationItemType.SETTINGS.id, false);
        NavigationItem run2TimesAskItem = selectableItem(NavigationItemType.GLOBAL_RUN_2_TIMES_ASK, R.string.r2t_global_ask, NavigationItemType.SETTINGS.id, true);

        run2TimesOnItem.isSelected = drawerSettings.getRun2TimesState() == Run2TimesState.ON;
        run2TimesOffItem.isSelected = drawerSettings.getRun2TimesState() == Run2TimesState.OFF;
        run2TimesAskItem.isSelected = drawerSettings.getRun2TimesState() == Run2TimesState.ASK;

        if (drawerSettings.shouldShowCashier()) {
            navigationItems.add(nonExpandableItem(NavigationItemType.CASHIER, R.string.cashier, R.drawable.navigation_side_menu_cashier));
        }

        // Transaction history reuses the cashier icon and is added even when the cashier row is
        // hidden.
        navigationItems.add(nonExpandableItem(NavigationItemType.TRANSACTION_HISTORY, R.string.transaction_history, R.drawable.navigation_side_menu_cashier));
        navigationItems.add(expandableItem(NavigationItemType.PROMOTIONS, R.string.promotions, R.drawable.navigation_side_menu_promotions));
        // Bonuses and tickets is the promotions section's only unconditional child; the referral
        // row follows it when shouldShowRaf() is true.
        navigationItems.add(item(NavigationItemType.BONUSES_AND_TICKETS, R.string.bonuses_and_tickets, NavigationItemType.PROMOTIONS.id));

        if (drawerSettings.shouldShowRaf()) {
            navigationItems.add(item(NavigationItemType.REFER_A_FRIEND, R.string.gift_refer_a_friend, NavigationItemType.PROMOTIONS.id));
        }

        if (drawerSettings.shouldShowTrb()) {
            // True rakeback is a top-level row that reuses the promotions icon rather than being a
            // child of promotions.
            navigationItems.add(nonExpandableItem(NavigationItemType.TRUE_RAKEBACK, R.string.true_rakeback, R.drawable.navigation_side_menu_promotions));
        }

        if (drawerSettings.shouldShowShop()) {
            navigationItems.add(nonExpandableItem(NavigationItemType.SHOP, R.string.shop, R.drawable.navigation_side_menu_shop));
        }

        navigationItems.add(expandableItem(NavigationItemType.SETTINGS, R.string.settings, R.drawable.navigation_side_menu_settings));
        navigationItems.add(run2TimesItem);
        navigationItems.add(run2TimesOnItem);
        navigationItems.add(run2TimesOffItem);
        navigationItems.add(run2TimesAskItem);

        navigationItems.add(item(NavigationItemType.MUSIC_VOLUME, R.string.music_volume, NavigationItemType.SETTINGS.id));
        // Change skin needs both flags to be true; if either is false the row is left out.
        if (drawerSettings.shouldShowChangeSkin() && drawerSettings.isEnabledAnyPokerTheme()) {
            navigationItems.add(item(NavigationItemType.CHANGE_SKIN, R.string.change_skin, NavigationItemType.SETTINGS.id));
        }
        navigationItems.add(item(NavigationItemType.CUSTOMIZE_TABLE, R.string.customize_table, NavigationItemType.SETTINGS.id));

        if (drawerSettings.shouldShowCustomizeButtons()) {
            navigationItems.add(item(NavigationItemType.CUSTOMIZE_BUTTONS, R.string.customize_buttons, NavigationItemType.SETTINGS.id));
        }

        navigationItems.add(expandableItem(NavigationItemType.PROFILE, R.string.profile, R.drawable.navigation_side_menu_profile));
        navigationItems.add(item(NavigationItemType.HAND_HISTORY, R.string.hand_history, NavigationItemType.PROFILE.id));
        if (drawerSettings.shouldShowChangePassword()) {
            navigationItems.add(item(NavigationItemType.CHANGE_PASSWORD, R.string.change_password, NavigationItemType.PROFILE.id));
        }
        if (drawerSettings.shouldShowSelfExclude()) {
            navigationItems.add(item(NavigationItemType.SELF_EXCLUDE, R.string.self_exclude, NavigationItemType.PROFILE.id));
        }
        if (drawerSettings.shouldShowLeaderboard()) {
            navigationItems.add(item(NavigationItemType.LEADERBOARD, R.string.leaderboard, NavigationItemType.PROFILE.id));
        }

        // The support header is always added, even when all three of its conditional children
        // below are switched off.
        navigationItems.add(expandableItem(NavigationItemType.SUPPORT, R.string.support, R.drawable.navigation_side_menu_support));

        if (!drawerSettings.isBugReportingDisabled()) {
            navigationItems.add(item(NavigationItemType.REPORT_A_BUG, R.string.report_a_bug, NavigationItemType.SUPPORT.id));
        }

        if (drawerSettings.shouldShowContactUs()) {
            navigationItems.add(item(NavigationItemType.CONTACT_OPTIONS, R.string.contact_us, NavigationItemType.SUPPORT.id));
        }

        if (drawerSettings.shouldShowAbout()) {
            navigationItems.add(item(NavigationItemType.ABOUT, R.string.about, NavigationItemType.SUPPORT.id));
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing URL counts as empty and its row
        // is not added.
        boolean isPrivacyPolicyEmpty = TextUtils.isEmpty(drawerSettings.getPrivacyPolicyUrl());
        boolean isTermsAndConditionsEmpty = TextUtils.isEmpty(drawerSettings.getTermsAndConditionsUrl());
        boolean isResponsibleGamingEmpty = TextUtils.isEmpty(drawerSettings.getResponsibleGamingUrl());
        boolean shouldShowLegal = !isPrivacyPolicyEmpty || !isTermsAndConditionsEmpty || !isResponsibleGamingEmpty;
        // The legal section needs both the shouldShowLegal() flag and at least one URL. For
        // example, with only a privacy policy URL set, it yields the LEGAL header with a single
        // PRIVACY_POLICY child. With all three URLs empty, the section is dropped even when the
        // flag is true.
        if (drawerSettings.shouldShowLegal() && shouldShowLegal) {
            navigationItems.add(expandableItem(NavigationItemType.LEGAL, R.string.legal_item_label, R.drawable.navigation_side_menu_privacy));

            if (!isPrivacyPolicyEmpty) {
                navigationItems.add(item(NavigationItemType.PRIVACY_POLICY, R.string.privacy_policy_label, NavigationItemType.LEGAL.id));
            }
            if (!isTermsAndConditionsEmpty) {
                navigationItems.add(item(NavigationItemType.TERMS_AND_CONDITIONS, R.string.terms_and_conditions_label, NavigationItemType.LEGAL.id));
            }
            if (!isResponsibleGamingEmpty) {
                navigationItems.add(item(NavigationItemType.RESPONSIBLE_GAMING, R.string.responsible_gaming_label, NavigationItemType.LEGAL.id));
            }
        }

        // Logout is appended unconditionally after everything else, so it is always the last row
        // of the lobby list.
        navigationItems.add(nonExpandableItem(NavigationItemType.LOGOUT, R.string.logout, R.drawable.navigation_side_menu_logout));

        return navigationItems;
    }

    // Top-level items have no parent (-1); the fifth argument is the item's view type.
    private static NavigationItem expandableItem(NavigationItemType navigationItemType, int name, int icon) {
        return new NavigationItem(navigationItemType, name, icon, ListItem.NO_PARENT, NavigationHolderFactory.SECTION, true);
    }

    /**
     * Built the same way as a section header but with the TOP_LEVEL_ITEM view type, used for
     * standalone rows such as cashier, auto rebuy and logout.
     */
    private static NavigationItem nonExpandableItem(NavigationItemType navigationItemType, int name, int icon) {
        return new NavigationItem(navigationItemType, name, icon, ListItem.NO_PARENT, NavigationHolderFactory.TOP_LEVEL_ITEM, true);
    }

    /**
     * Builds a heading row inside a section for an option group, with icon 0 and showDivider
     * false.
     */
    private static NavigationItem itemWithHeader(NavigationItemType navigationItemType, int name, int parentId) {
        return new NavigationItem(navigationItemType, name, 0, parentId, NavigationHolderFactory.GROUP_HEADER, false);
    }

    /**
     * Builds an option in a single-choice group; the caller chooses showDivider and the selection
     * is set afterwards.
     */
    private static NavigationItem selectableItem(NavigationItemType navigationItemType, int name, int parentId, boolean showDivider) {
        return new NavigationItem(navigationItemType, name, 0, parentId, NavigationHolderFactory.SELECTABLE, showDivider);
    }

    /**
     * Builds an on/off row with icon 0 and showDivider always true; callers assign isSelected
     * after building it.
     */
    private static NavigationItem toggleItem(NavigationItemType navigationItemType, int name, int parentId) {
        return new NavigationItem(navigationItemType, name, 0, parentId, NavigationHolderFactory.TOGGLE, true);
    }

    /**
     * Builds a plain child row with icon 0 and a divider, whose isSelected is never assigned in
     * this class.
     */
    private static NavigationItem item(NavigationItemType navigationItemType, int name, int parentId) {
        return new NavigationItem(navigationItemType, name, 0, parentId, NavigationHolderFactory.ITEM, true);
    }
}

/*
 * Tells the side menu which rows to show and what state each row has, and stores what the player
 * changes. The constructor takes the snapshots and the starting run-it-twice value, and a table
 * caller adds its flags through setTable. NavigationMenu calls select when a choice row is tapped
 * and then rebuilds the rows, which read the new state back through the getters. A switch flip
 * calls setToggle without a rebuild, since the switch already shows its new state.
 */
package com.melsaro.mobilepoker.ui.lobby;

import android.content.SharedPreferences;

import com.melsaro.lib.data.request.ws.WsAutoMuckRequest;
import com.melsaro.lib.data.request.ws.WsJumpToTableRequest;
import com.melsaro.lib.domain.model.AccountSnapshot;
import com.melsaro.lib.domain.model.SettingsSnapshot;
import com.melsaro.lib.domain.model.settings.app.AppSettings;
import com.melsaro.mobilepoker.app_compose.app.AppController;
import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;
import com.melsaro.mobilepoker.communication.server.messages.data.TimeBankSetting;
import com.melsaro.mobilepoker.ui.common.navigation.NavigationItemType;
import com.melsaro.mobilepoker.ui.table.data.CardSortType;

/**
 * What the side menu shows and holds: the skin's switches and links, the table and account
 * settings of the lib's snapshots, and the player's own choices. The run-it-twice choice is the
 * Compose lobby's (LobbyStorage), auto-muck and jump to table the account's (a flip goes to the
 * server), the others are kept in SharedPreferences under the keys below (the names the Compose
 * app's TableStorage uses). The getters read the preferences each time, so a menu rebuilt after a
 * choice shows it.
 */
public class DrawerSettings {
    /**
     * Nothing in this class opens preferences by this name; it uses whatever SharedPreferences the
     * constructor receives.
     */
    public static final String PREFERENCES_NAME = "drawer_settings";

    /**
     * In this class, each key below is written only through setToggle or select and read by
     * exactly one getter, so a renamed key reads as its default until it is set again.
     */
    public static final String SWIPE_TO_MOVE_PREF = "swipe_to_move_pref";
    public static final String SHOW_EMPTY_SEAT_PREF = "show_empty_seat_pref";
    public static final String MUTE_PREF = "table_mute_pref";
    public static final String WARN_FOLD_PREF = "warn_fold_pref";
    public static final String KEEP_SCREEN_ON_PREF = "keep_screen_on_pref";
    public static final String ALWAYS_BRING_IN_PREF = "always_bring_in_pref";
    public static final String ALL_IN_CONFIRMATION_PREF = "all_in_confirmation_pref";
    public static final String NEVER_RABBIT_HUNT_PREF = "never_rabbit_hunt_pref";
    public static final String AUTO_POST_BIG_BLIND_PREF = "auto_post_big_blind_pref";
    /**
     * Stack display is kept apart for cash tables and tournaments, under the STACK_IN_BB_CASH and
     * STACK_IN_BB_TOURNAMENT rows.
     */
    public static final String STACKS_BBS_RING_PREF = "stacks_bbs_ring_pref";
    public static final String STACKS_BBS_TOURNAMENT_PREF = "stacks_bbs_tournament_pref";
    /** TimeBankSetting's value. */
    public static final String TIME_BANK_SETTINGS_PREF = "time_bank_settings_pref";
    /** CardSortType's name. */
    public static final String CARD_SORT_TYPE_PREF = "card_sort_type_pref";

    private final AppSettings skinSettings;
    private final SettingsSnapshot settingsSnapshot;
    private final AccountSnapshot accountSnapshot;
    private final SharedPreferences preferences;
    /**
     * Gives access to the repository for server requests and to LobbyStorage for the run-it-twice
     * state.
     */
    private final AppController appController;
    /** The lib's Run2TimesState value. */
    private int r2tGlobalState;

    // The table the menu is shown for; the lobby leaves them false.
    private boolean tournament;
    private boolean tableR2TEnabled;
    private boolean alwaysBringInEnabled;

    public DrawerSettings(SettingsSnapshot settingsSnapshot, AccountSnapshot accountSnapshot, int r2tGlobalState,
                          AppController appController, SharedPreferences preferences) {
        // Taken from settingsSnapshot once here, so the skin's switches stay as they were when
        // this object was made, while isCardSortingEnabled reads settingsSnapshot on each call.
        this.skinSettings = settingsSnapshot.getAppSettings();
        this.settingsSnapshot = settingsSnapshot;
        this.accountSnapshot = accountSnapshot;
        this.r2tGlobalState = r2tGlobalState;
        this.appController = appController;
        this.preferences = preferences;
    }

    /**
     * Replaces all three flags together, and nothing else changes them, so they keep the last
     * table's values until the next call.
     */
    public void setTable(boolean tournament, boolean tableR2TEnabled, boolean alwaysBringInEnabled) {
        this.tournament = tournament;
        this.tableR2TEnabled = tableR2TEnabled;
        this.alwaysBringInEnabled = alwaysBringInEnabled;
    }

    /**
     * Stores a toggle row's new state.
     */
    public void setToggle(NavigationItemType navigationItemType, boolean enabled) {
        switch (navigationItemType) {
            // These two account settings are only sent as requests. isAutoMuck and
            // isJumpToTableEnabled read accountSnapshot, so neither getter reflects the flip until
            // accountSnapshot's settings do.
            case AUTO_MUCK: appController.getRepository().sendRequest(new WsAutoMuckRequest(enabled)); break;
            case JUMP_TO_TABLE: appController.getRepository().sendRequest(new WsJumpToTableRequest(enabled)); break;
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // getter called right after sees the new value; a row without a key throws from
            // toggleKey before anything is put.
            default: preferences.edit().putBoolean(toggleKey(navigationItemType), enabled).apply();
        }
    }

    /**
     * Maps each switch row to its preference key, e.g. MUTE_TOGGLE to MUTE_PREF; AUTO_MUCK and
     * JUMP_TO_TABLE have no key, because setToggle handles them first.
     */
    private static String toggleKey(NavigationItemType navigationItemType) {
        switch (navigationItemType) {
            case SWIPE_TABLE: return SWIPE_TO_MOVE_PREF;
            case SHOW_EMPTY_SEAT: return SHOW_EMPTY_SEAT_PREF;
            case MUTE_TOGGLE: return MUTE_PREF;
            case WARN_WHEN_FOLDING: return WARN_FOLD_PREF;
            case KEEP_SCREEN_ON: return KEEP_SCREEN_ON_PREF;
            case ALWAYS_BRING_IN: return ALWAYS_BRING_IN_PREF;
            case ALL_IN_CONFIRMATION: return ALL_IN_CONFIRMATION_PREF;
            case NEVER_RABBIT_HUNT: return NEVER_RABBIT_HUNT_PREF;
            case POST_BB_AUTOMATICALLY: return AUTO_POST_BIG_BLIND_PREF;
            case STACK_IN_BB_CASH: return STACKS_BBS_RING_PREF;
            case STACK_IN_BB_TOURNAMENT: return STACKS_BBS_TOURNAMENT_PREF;
            // Any row without a listed key, e.g. CASHIER, throws IllegalArgumentException.
            default: throw new IllegalArgumentException("Not a toggle row: " + navigationItemType);
        }
    }

    /**
     * Stores the choice that a time-bank, run-twice or card-sort row names.
     */
    public void select(NavigationItemType navigationItemType) {
        // One editor serves every branch; the run-it-twice cases put nothing in it and go through
        // selectRun2Times instead.
        SharedPreferences.Editor editor = preferences.edit();
        switch (navigationItemType) {
            // Stored as TimeBankSetting's int value, which getTimeBankSetting turns back into a
            // setting through getByValue.
            case TIME_BANK_ALWAYS: editor.putInt(TIME_BANK_SETTINGS_PREF, TimeBankSetting.TIME_BANK_ALWAYS.getValue()); break;
            case TIME_BANK_AT_LEAST_1BB: editor.putInt(TIME_BANK_SETTINGS_PREF, TimeBankSetting.TIME_BANK_1BB.getValue()); break;
            case TIME_BANK_AT_LEAST_2BB: editor.putInt(TIME_BANK_SETTINGS_PREF, TimeBankSetting.TIME_BANK_2BB.getValue()); break;
            case TIME_BANK_AT_LEAST_5BB: editor.putInt(TIME_BANK_SETTINGS_PREF, TimeBankSetting.TIME_BANK_5BB.getValue()); break;
            case TIME_BANK_AT_LEAST_10BB: editor.putInt(TIME_BANK_SETTINGS_PREF, TimeBankSetting.TIME_BANK_10BB.getValue()); break;
            // The global row and the table row of each run-it-twice choice set the same state.
            // That state is the lib's Run2TimesState, not the messages type that getRun2TimesState
            // returns.
            case GLOBAL_RUN_2_TIMES_ON: case TABLE_RUN_2_TIMES_ON: selectRun2Times(com.melsaro.lib.domain.model.r2t.Run2TimesState.On); break;
            case GLOBAL_RUN_2_TIMES_OFF: case TABLE_RUN_2_TIMES_OFF: selectRun2Times(com.melsaro.lib.domain.model.r2t.Run2TimesState.Off); break;
            case GLOBAL_RUN_2_TIMES_ASK: case TABLE_RUN_2_TIMES_ASK: selectRun2Times(com.melsaro.lib.domain.model.r2t.Run2TimesState.Ask); break;
            // Stored by name() and read back with valueOf, which throws on a name that no
            // CardSortType constant has, so renaming a constant breaks reading a value stored
            // under the old name.
            case SORT_CARDS_DEFAULT: editor.putString(CARD_SORT_TYPE_PREF, CardSortType.DEFAULT.name()); break;
            case SORT_CARDS_HIGH_TO_LOW: editor.putString(CARD_SORT_TYPE_PREF, CardSortType.HIGH_TO_LOW.name()); break;
            case SORT_CARDS_LOW_TO_HIGH: editor.putString(CARD_SORT_TYPE_PREF, CardSortType.LOW_TO_HIGH.name()); break;
            case SORT_CARDS_BY_SUIT: editor.putString(CARD_SORT_TYPE_PREF, CardSortType.BY_SUIT.name()); break;
            // Throws before apply, so an unsupported row writes nothing.
            default: throw new IllegalArgumentException("Not a choice row: " + navigationItemType);
        }
        editor.apply();
    }

    private void selectRun2Times(com.melsaro.lib.domain.model.r2t.Run2TimesState state) {
        // Kept in the field as well as in LobbyStorage, so getRun2TimesState on this object shows
        // the choice at once.
        r2tGlobalState = state.getValue();
        appController.getLobbyStorage().updateR2TGlobalState(r2tGlobalState);
    }

    // Lobby: the skin's switches and links.

    public boolean shouldShowCashier() {
        return skinSettings.getShowCashier();
    }

    public boolean shouldShowShop() {
        return skinSettings.isShopDialogEnabled();
    }

    public boolean shouldShowTrb() {
        return skinSettings.getRakebackEnabled();
    }

    /** The app has no refer-a-friend screen. */
    public boolean shouldShowRaf() {
        return false;
    }

    public boolean shouldShowChangeSkin() {
        return skinSettings.getShowChangeSkin();
    }

    /** The lib's ThemesSnapshot lists no themes, so the skin's showChangeSkin alone decides. */
    public boolean isEnabledAnyPokerTheme() {
        return true;
    }

    public boolean shouldShowCustomizeButtons() {
        return skinSettings.getShowCustomizeButtons();
    }

    public boolean shouldShowChangePassword() {
        return skinSettings.getShouldShowChangePassword();
    }

    /** The skin has no switch for self-exclusion; the app offers it. */
    public boolean shouldShowSelfExclude() {
        return true;
    }

    public boolean shouldShowLeaderboard() {
        return skinSettings.getShowLeaderboard();
    }

    /** The skin has no switch for bug reports; the app takes them. */
    public boolean isBugReportingDisabled() {
        return false;
    }

    public boolean shouldShowContactUs() {
        return skinSettings.getShowContactUs();
    }

    public boolean shouldShowAbout() {
        return skinSettings.getShowAbout();
    }

    public boolean shouldShowLegal() {
        return skinSettings.getShouldShowLegalUrlsInDrawer();
    }

    public String getPrivacyPolicyUrl() {
        return skinSettings.getPrivacyPolicyUrl();
    }

    public String getTermsAndConditionsUrl() {
        return skinSettings.getTermsAndConditionsLink();
    }

    public String getResponsibleGamingUrl() {
        return skinSettings.getResponsibleGamingUrl();
    }

    // Table.

    public boolean isTournament() {
        return tournament;
    }

    public boolean isTableR2TEnabled() {
        return tableR2TEnabled;
    }

    public boolean isAlwaysBringInEnabled() {
        return alwaysBringInEnabled;
    }

    public boolean isCardSortingEnabled() {
        return settingsSnapshot.getTableSettings().getCardSortingEnabled();
    }

    public CardSortType getCardSortType() {
        // With no stored name this gives DEFAULT, the same value the SORT_CARDS_DEFAULT row
        // writes.
        return CardSortType.valueOf(preferences.getString(CARD_SORT_TYPE_PREF, CardSortType.DEFAULT.name()));
    }

    /** Null, selecting no row, until the player chooses. */
    public Run2TimesState getRun2TimesState() {
        // fromValue turns the stored int into the lib's state, and each of On, Off and Ask maps to
        // the messages constant of the same meaning; any other result falls through to null.
        switch (com.melsaro.lib.domain.model.r2t.Run2TimesState.Companion.fromValue(r2tGlobalState)) {
            case On: return Run2TimesState.ON;
            case Off: return Run2TimesState.OFF;
            case Ask: return Run2TimesState.ASK;
            default: return null;
        }
    }

    public TimeBankSetting getTimeBankSetting() {
        // With nothing stored, the int of TIME_BANK_ALWAYS is read, so the default equals what the
        // TIME_BANK_ALWAYS row writes.
        return TimeBankSetting.getByValue(preferences.getInt(TIME_BANK_SETTINGS_PREF, TimeBankSetting.TIME_BANK_ALWAYS.getValue()));
    }

    // The account's settings.

    public boolean isJumpToTableEnabled() {
        // Read from the account, not from preferences; setToggle never writes these.
        return accountSnapshot.getSettings().isJumpToTableEnabled();
    }

    public boolean isAutoMuck() {
        return accountSnapshot.getSettings().isAutoMuckEnabled();
    }

    // The player's own switches, with the Compose app's defaults.

    public boolean isSwipeToChangeTableEnabled() {
        // Every default here is false except WARN_FOLD_PREF and KEEP_SCREEN_ON_PREF, which read
        // true until the player turns them off.
        return preferences.getBoolean(SWIPE_TO_MOVE_PREF, false);
    }

    public boolean isShowEmptySeatsEnabled() {
        return preferences.getBoolean(SHOW_EMPTY_SEAT_PREF, false);
    }

    public boolean isMuteToggleEnabled() {
        return preferences.getBoolean(MUTE_PREF, false);
    }

    public boolean isWarnForFoldEnabled() {
        return preferences.getBoolean(WARN_FOLD_PREF, true);
    }

    public boolean isKeepScreenOnEnabled() {
        return preferences.getBoolean(KEEP_SCREEN_ON_PREF, true);
    }

    public boolean isAlwaysBringIn() {
        return preferences.getBoolean(ALWAYS_BRING_IN_PREF, false);
    }

    public boolean isAllInConfirmationEnabled() {
        return preferences.getBoolean(ALL_IN_CONFIRMATION_PREF, false);
    }

    public boolean isNeverRabbitHuntEnabled() {
        return preferences.getBoolean(NEVER_RABBIT_HUNT_PREF, false);
    }

    public boolean isAutoPostBigBlindEnabled() {
        return preferences.getBoolean(AUTO_POST_BIG_BLIND_PREF, false);
    }

    public boolean isBBRingEnabled() {
        return preferences.getBoolean(STACKS_BBS_RING_PREF, false);
    }

    public boolean isBBTournamentEnabled() {
        return preferences.getBoolean(STACKS_BBS_TOURNAMENT_PREF, false);
    }
}

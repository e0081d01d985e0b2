/*
 * Lists every side-menu row, each with the int id that ExpandableRecyclerAdapter uses as the row's
 * id, its stable id and the parentId of the rows under it. Ids run from 1 to 63 in declaration
 * order, so each equals ordinal() + 1. The ids are written out, so reordering the constants keeps
 * each id. DrawerSettings switches on these constants to choose where a toggle or choice is
 * stored.
 */
package com.melsaro.mobilepoker.ui.common.navigation;

/**
 * The side menu's rows. A row's id is its type's id, and the rows of a section carry the
 * section's id as their parentId, so the ids are unique and none is -1 (no parent).
 */
public enum NavigationItemType {
    CASHIER(1),
    TRANSACTION_HISTORY(2),
    PROMOTIONS(3),
    BONUSES_AND_TICKETS(4),
    REFER_A_FRIEND(5),
    TRUE_RAKEBACK(6),
    SHOP(7),
    SETTINGS(8),
    /**
     * The ON, OFF and ASK rows after this one and their TABLE_RUN_2_TIMES counterparts set the
     * same global run-it-twice state in DrawerSettings.select.
     */
    GLOBAL_RUN_2_TIMES(9),
    GLOBAL_RUN_2_TIMES_ON(10),
    GLOBAL_RUN_2_TIMES_OFF(11),
    GLOBAL_RUN_2_TIMES_ASK(12),
    MUSIC_VOLUME(13),
    CHANGE_SKIN(14),
    CUSTOMIZE_TABLE(15),
    CUSTOMIZE_BUTTONS(16),
    PROFILE(17),
    HAND_HISTORY(18),
    CHANGE_PASSWORD(19),
    SELF_EXCLUDE(20),
    LEADERBOARD(21),
    SUPPORT(22),
    REPORT_A_BUG(23),
    CONTACT_OPTIONS(24),
    ABOUT(25),
    LEGAL(26),
    PRIVACY_POLICY(27),
    TERMS_AND_CONDITIONS(28),
    RESPONSIBLE_GAMING(29),
    LOGOUT(30),
    CARDS_DISPLAY(31),
    SORT_CARDS(32),
    SORT_CARDS_DEFAULT(33),
    SORT_CARDS_HIGH_TO_LOW(34),
    SORT_CARDS_LOW_TO_HIGH(35),
    SORT_CARDS_BY_SUIT(36),
    STACK_DISPLAY(37),
    STACK_IN_BB_CASH(38),
    STACK_IN_BB_TOURNAMENT(39),
    GAMEPLAY(40),
    TIME_BANK(41),
    TIME_BANK_ALWAYS(42),
    TIME_BANK_AT_LEAST_1BB(43),
    TIME_BANK_AT_LEAST_2BB(44),
    TIME_BANK_AT_LEAST_5BB(45),
    TIME_BANK_AT_LEAST_10BB(46),
    TABLE_RUN_2_TIMES(47),
    TABLE_RUN_2_TIMES_ON(48),
    TABLE_RUN_2_TIMES_OFF(49),
    TABLE_RUN_2_TIMES_ASK(50),
    ALWAYS_BRING_IN(51),
    ALL_IN_CONFIRMATION(52),
    AUTO_MUCK(53),
    NEVER_RABBIT_HUNT(54),
    POST_BB_AUTOMATICALLY(55),
    AUTO_REBUY(56),
    INTERFACE_AND_EXPERIENCE(57),
    JUMP_TO_TABLE(58),
    SWIPE_TABLE(59),
    SHOW_EMPTY_SEAT(60),
    MUTE_TOGGLE(61),
    WARN_WHEN_FOLDING(62),
    KEEP_SCREEN_ON(63);

    /**
     * getItemId widens this to long for stable ids, and refresh compares it with child rows'
     * parentId.
     */
    public final int id;

    NavigationItemType(int id) {
        this.id = id;
    }
}

package com.melsaro.mobilepoker.ui.table.data;

/**
 * The order in which the player's own cards are shown.
 */
public enum CardSortType {
    DEFAULT,
    HIGH_TO_LOW,
    LOW_TO_HIGH,
    BY_SUIT
}

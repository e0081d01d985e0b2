package com.melsaro.lib.domain.model.table.common

/**
 * Any is the lobby filter's "all variants" choice, never a table's own.
 */
enum class TableVariant(val value: Int) {
    Any(-1),
    TexasHoldem(0),
    Omaha(1),
    SevenCardStud(2),
    FiveCardDraw(3);

    val isAny7CardStud: Boolean
        get() = this == SevenCardStud

    companion object {
        fun from(value: Int): TableVariant = entries.firstOrNull { it.value == value } ?: TexasHoldem
    }
}

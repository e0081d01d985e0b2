package com.melsaro.lib.domain.model.table.common

/**
 * value is the code the server sends; from gives null for any other code.
 */
enum class TimeBankSetting(val value: Int) {
    TIME_BANK_ALWAYS(0),
    TIME_BANK_1BB(1),
    TIME_BANK_2BB(2),
    TIME_BANK_5BB(5),
    TIME_BANK_10BB(10);

    companion object {
        fun from(value: Int): TimeBankSetting? = entries.firstOrNull { it.value == value }
    }
}

/*
 * Time bank on/off codes; from returns null for any other code, such as 2.
 */
package com.melsaro.lib.domain.model.table.common

enum class TimeBankSettingEnabled(val value: Int) {
    TIME_BANK_DISABLED(0),
    TIME_BANK_ENABLED(1);

    companion object {
        fun from(value: Int): TimeBankSettingEnabled? = entries.firstOrNull { it.value == value }
    }
}

package com.melsaro.lib.domain.model.r2t

/**
 * Run it twice choice; value is the code stored and sent to the server.
 */
enum class Run2TimesState(val value: Int) {
    NotSet(-1),
    Off(0),
    On(1),
    Ask(2);

    companion object {
        fun fromValue(value: Int): Run2TimesState = entries.firstOrNull { it.value == value } ?: NotSet
    }
}

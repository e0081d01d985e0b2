/*
 * Stores the auto-rebuy preferences for tournaments and cash games as typed properties over a
 * key-value Storage. Each read and write goes straight to the store, with no copy kept in this
 * class. Each property maps to its own private key. The booleans default to false, and the two
 * cash-game choice integers default to 1 and 2 when nothing has been stored yet.
 */
package com.melsaro.lib.core.repository.storage

import com.melsaro.lib.domain.Storage

class AutoRebuyStorage(val storage: Storage) {

    var autoRebuyTournament: Boolean
        get() = storage.getBoolean(AUTO_REBUY_TOURNAMENT, false)
        set(value) = storage.putBoolean(AUTO_REBUY_TOURNAMENT, value)

    var autoDoubleReBuyTournament: Boolean
        get() = storage.getBoolean(AUTO_DOUBLE_REBUY_TOURNAMENT, false)
        set(value) = storage.putBoolean(AUTO_DOUBLE_REBUY_TOURNAMENT, value)

    var autoAddOnTournament: Boolean
        get() = storage.getBoolean(AUTO_ADDON_TOURNAMENT, false)
        set(value) = storage.putBoolean(AUTO_ADDON_TOURNAMENT, value)

    var autoRebuyOnOffCashGames: Boolean
        get() = storage.getBoolean(AUTO_REBUY_IS_ON_CASH_GAMES, false)
        set(value) = storage.putBoolean(AUTO_REBUY_IS_ON_CASH_GAMES, value)

    /**
     * The stored integer is returned and saved unchecked, so any valid range for this choice must
     * be enforced by callers.
     */
    var autoRebuyIfChoiceCashGame: Int
        get() = storage.getInt(AUTO_REBUY_IF_CHOICE_CASH_GAMES, 1)
        set(value) = storage.putInt(AUTO_REBUY_IF_CHOICE_CASH_GAMES, value)

    var autoRebuyThenChoiceCashGame: Int
        get() = storage.getInt(AUTO_REBUY_THEN_CHOICE_CASH_GAMES, 2)
        set(value) = storage.putInt(AUTO_REBUY_THEN_CHOICE_CASH_GAMES, value)

    companion object {
        private const val AUTO_REBUY_TOURNAMENT = "auto_re_buy_tournament"
        private const val AUTO_DOUBLE_REBUY_TOURNAMENT = "auto_double_re_buy_tournament"
        private const val AUTO_ADDON_TOURNAMENT = "auto_add_on_tournament"
        private const val AUTO_REBUY_IS_ON_CASH_GAMES = "auto_rebuy_is_on_cash_games"
        private const val AUTO_REBUY_IF_CHOICE_CASH_GAMES = "auto_rebuy_if_choice_cash_games"
        private const val AUTO_REBUY_THEN_CHOICE_CASH_GAMES = "auto_rebuy_then_choice_cash_games"
    }
}

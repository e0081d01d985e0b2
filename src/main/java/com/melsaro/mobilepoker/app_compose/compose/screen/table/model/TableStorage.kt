/*
 * Turns the Table area of PokerStorage into typed settings for the table screen. Each setting has
 * a read Flow built with dataStoreFlow and a write method that calls updateDataStore under the
 * same key. A write returns nothing, so its effect is seen only through the matching flow. Most
 * keys are fixed strings that every table shares. The time bank, AOF and r2t keys are built at
 * call time from a table id, and for the first two also a player id, so each combination keeps its
 * own stored value.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.model

import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.lib.domain.model.table.common.TimeBankSetting
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.PlayerCardSort
import com.melsaro.mobilepoker.app_compose.repository.storage.PokerStorage
import kotlinx.coroutines.flow.Flow

class TableStorage(private val storage: PokerStorage) {
    companion object {
        /**
         * These strings are the stored names of the settings. Changing one leaves any value saved
         * under the old string unreachable through these accessors.
         */
        private const val KEEP_SCREEN_ON_PREF = "keep_screen_on_pref"
        private const val AUTO_POST_BIG_BLIND_PREF = "auto_post_big_blind_pref"
        private const val ALWAYS_BRING_IN_PREF = "always_bring_in_pref"
        private const val WARN_FOLD_PREF = "warn_fold_pref"
        private const val NEVER_RABBIT_HUNT_PREF = "never_rabbit_hunt_pref"
        private const val SHOW_EMPTY_SEAT_PREF = "show_empty_seat_pref"
        private const val STACKS_BBS_RING = "stacks_bbs_ring_pref"
        private const val STACKS_BBS_TOURNAMENT = "stacks_bbs_tournament_pref"
        private const val ALL_IN_CONFIRMATION = "all_in_confirmation_pref"
        private const val LEAVE_TABLE_CONFIRMATION = "leave_table_confirmation_pref"
        private const val CHIP_SLIDER_ENABLED = "chip_slider_enabled_pref"
        private const val CARD_SORT_TYPE = "card_sort_type_pref"
        private const val SWIPE_TO_MOVE_PREF = "swipe_to_move_pref"

        /**
         * Separator placed between a prefix and the ids in the composed keys below.
         */
        private const val UNDERSCORE = "_"
        private const val TIME_BANK_SETTINGS_PREF = "time_bank_settings_pref"
        private const val AOF_PREF = "AOF_pref"
        private const val R2T_PREF = "r2t_pref"
    }

    /**
     * Defaults differ by setting: keep screen on, warn fold, leave table confirmation and chip
     * slider default to true, and every other Boolean flag here defaults to false.
     */
    val keepScreenOnStatusFlow: Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = KEEP_SCREEN_ON_PREF,
        defaultValue = true
    )

    val autoPostBigBlindFlow: Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = AUTO_POST_BIG_BLIND_PREF,
        defaultValue = false
    )

    val alwaysBringInFlow: Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = ALWAYS_BRING_IN_PREF,
        defaultValue = false
    )

    val warnFoldStatusFlow: Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = WARN_FOLD_PREF,
        defaultValue = true
    )

    val neverRabbitHuntStatusFlow: Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = NEVER_RABBIT_HUNT_PREF,
        defaultValue = false
    )

    val showEmptySeatStatusFlow: Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = SHOW_EMPTY_SEAT_PREF,
        defaultValue = false
    )

    /**
     * Ring and tournament games keep their big-blind stack display under two separate keys, so
     * toggling one leaves the other unchanged.
     */
    val showStackAsBigBlindRingStatusFlow: Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = STACKS_BBS_RING,
        defaultValue = false
    )

    val showStackAsBigBlindTournamentStatusFlow: Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = STACKS_BBS_TOURNAMENT,
        defaultValue = false
    )

    val allInConfirmationFlow: Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = ALL_IN_CONFIRMATION,
        defaultValue = false
    )

    val leaveTableConfirmationFlow: Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = LEAVE_TABLE_CONFIRMATION,
        defaultValue = true
    )

    val chipSliderEnabledFlow: Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = CHIP_SLIDER_ENABLED,
        defaultValue = true
    )

    /**
     * Stored as the Int value of a PlayerCardSort, not the type itself. The default is
     * NoUserPreference's value, so readers must map the Int back to a sort.
     */
    val playerCardSortTypeFlow: Flow<Int> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = CARD_SORT_TYPE,
        defaultValue = PlayerCardSort.NoUserPreference.value
    )

    val swipeToChangeTableFlow: Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = SWIPE_TO_MOVE_PREF,
        defaultValue = false
    )

    /**
     * Every writer must use the same key constant as its flow above; with a different key the
     * change would never appear in that flow.
     */
    fun updateKeepScreenOnStatus(value: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = KEEP_SCREEN_ON_PREF,
            value = value
        )
    }

    fun updateAutoPostBigBlind(value: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = AUTO_POST_BIG_BLIND_PREF,
            value = value
        )
    }

    fun updateAlwaysBringIn(value: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = ALWAYS_BRING_IN_PREF,
            value = value
        )
    }

    fun updateWarnFoldStatus(value: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = WARN_FOLD_PREF,
            value = value
        )
    }

    fun updateNeverRabbitHuntStatus(value: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = NEVER_RABBIT_HUNT_PREF,
            value = value
        )
    }

    fun updateShowEmptySeatStatus(value: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = SHOW_EMPTY_SEAT_PREF,
            value = value
        )
    }

    fun updateShowStackAsBigBlindRingStatus(value: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = STACKS_BBS_RING,
            value = value
        )
    }

    fun updateShowStackAsBigBlindTournamentStatus(value: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = STACKS_BBS_TOURNAMENT,
            value = value
        )
    }

    fun updateAllInConfirmation(value: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = ALL_IN_CONFIRMATION,
            value = value
        )
    }

    fun updateLeaveTableConfirmation(value: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = LEAVE_TABLE_CONFIRMATION,
            value = value
        )
    }

    fun updateChipSliderEnabled(value: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = CHIP_SLIDER_ENABLED,
            value = value
        )
    }

    /**
     * The Int is written exactly as given, with no mapping through PlayerCardSort at this point.
     */
    fun updateCardSortType(value: Int) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = CARD_SORT_TYPE,
            value = value
        )
    }

    fun updateSwipeToChangeTable(value: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = SWIPE_TO_MOVE_PREF,
            value = value
        )
    }

    /**
     * The key is per table and per player, so each player at each table keeps their own time bank
     * choice. The default is TIME_BANK_ALWAYS's value.
     */
    fun timeBankSettingFlow(tableId: Int, playerId: Int): Flow<Int> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = timeBankKey(tableId, playerId),
        defaultValue = TimeBankSetting.TIME_BANK_ALWAYS.value
    )

    /**
     * Example: tableId 12 and playerId 7 give "time_bank_settings_pref_12_7". The separator keeps
     * table 1 with player 23 apart from table 12 with player 3.
     */
    private fun timeBankKey(tableId: Int, playerId: Int): String =
        "$TIME_BANK_SETTINGS_PREF$UNDERSCORE$tableId$UNDERSCORE$playerId"

    /**
     * The key is built through timeBankKey, as timeBankSettingFlow does, so writes and reads
     * resolve to the same entry.
     */
    fun updateTimeBankSettings(tableId: Int, playerId: Int, value: Int) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = timeBankKey(tableId, playerId),
            value = value
        )
    }

    /**
     * Also keyed per table and player, and it reads true until a value has been written for that
     * pair.
     */
    fun aofFlow(tableId: Int, playerId: Int): Flow<Boolean> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = aofKey(tableId, playerId),
        defaultValue = true
    )

    /**
     * Example: tableId 12 and playerId 7 give "AOF_pref_12_7". This prefix is upper-case, unlike
     * the other keys.
     */
    private fun aofKey(tableId: Int, playerId: Int): String =
        "$AOF_PREF$UNDERSCORE$tableId$UNDERSCORE$playerId"

    fun updateAof(tableId: Int, playerId: Int, enabled: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = aofKey(tableId, playerId),
            value = enabled
        )
    }

    /**
     * Keyed by table only, so every reader on the same table shares one value. The default is
     * Run2TimesState.NotSet's value.
     */
    fun r2tStateFlow(tableId: Int): Flow<Int> = storage.dataStoreFlow(
        type = PokerStorage.StoreType.Table,
        key = r2tKey(tableId),
        defaultValue = Run2TimesState.NotSet.value
    )

    /**
     * Example: tableId 12 gives "r2t_pref_12".
     */
    private fun r2tKey(tableId: Int): String = "$R2T_PREF$UNDERSCORE$tableId"

    /**
     * Writes the raw Int under the same per-table key that r2tStateFlow reads.
     */
    fun updateR2TState(tableId: Int, value: Int) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.Table,
            key = r2tKey(tableId),
            value = value
        )
    }
}

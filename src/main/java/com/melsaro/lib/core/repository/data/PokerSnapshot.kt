/*
 * Holds the client's shared state as a set of StateFlows, each backed by one MutableStateFlow in a
 * single nested Mutable instance. Outside code only reads the read-only views, while code in the
 * same module writes through update, which runs a block against that Mutable. Every write shows up
 * at once in the matching public flow, because both wrap the same backing flow. dumpData resets
 * all flows to default snapshots but keeps the device and client fields of the configuration. The
 * companion constants hold sentinel and fixed ids.
 */
package com.melsaro.lib.core.repository.data

import com.melsaro.lib.core.repository.data.configuration.ConfigurationSnapshot
import com.melsaro.lib.core.repository.storage.AutoRebuyStorage
import com.melsaro.lib.domain.model.AccountSnapshot
import com.melsaro.lib.domain.model.BonusesSnapshot
import com.melsaro.lib.domain.model.CasinoSnapshot
import com.melsaro.lib.domain.model.ConnectionSnapshot
import com.melsaro.lib.domain.model.CountrySnapshot
import com.melsaro.lib.domain.model.CurrencySnapshot
import com.melsaro.lib.domain.model.GatewaySnapshot
import com.melsaro.lib.domain.model.GlobalChatSnapshot
import com.melsaro.lib.domain.model.JackpotsSnapshot
import com.melsaro.lib.domain.model.NotificationSnapshot
import com.melsaro.lib.domain.model.OnlinePlayersSnapshot
import com.melsaro.lib.domain.model.PackagesSnapshot
import com.melsaro.lib.domain.model.PlayerSessionsSnapshot
import com.melsaro.lib.domain.model.SettingsSnapshot
import com.melsaro.lib.domain.model.SummarySnapshot
import com.melsaro.lib.domain.model.ThemesSnapshot
import com.melsaro.lib.domain.model.TransactionsSnapshot
import com.melsaro.lib.domain.model.TrbSnapshot

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PokerSnapshot(
    val autoRebuyStorage: AutoRebuyStorage
) {
    @JvmField
    internal val mutable = Mutable(autoRebuyStorage)

    // Immutable state flow
    val configurationSnapshot: StateFlow<ConfigurationSnapshot> =
                    mutable.configurationSnapshot.asStateFlow()
    /**
     * asStateFlow returns a read-only view of the same backing flow, so callers cannot cast it
     * back and write. Collectors get the latest value and then each later distinct value.
     */
    val accountSnapshot: StateFlow<AccountSnapshot> =
                    mutable.accountSnapshot.asStateFlow()
    val summarySnapshot: StateFlow<SummarySnapshot> =
                    mutable.summarySnapshot.asStateFlow()
    val notificationSnapshot: StateFlow<NotificationSnapshot> =
                    mutable.notificationSnapshot.asStateFlow()
    val settingsSnapshot: StateFlow<SettingsSnapshot> =
                    mutable.settingsSnapshot.asStateFlow()
    val currencySnapshot: StateFlow<CurrencySnapshot> =
                    mutable.currencySnapshot.asStateFlow()
    /**
     * The public name is plural, but the backing field in Mutable is themeSnapshot.
     */
    val themesSnapshot: StateFlow<ThemesSnapshot> =
                    mutable.themeSnapshot.asStateFlow()
    val countrySnapshot: StateFlow<CountrySnapshot> =
                    mutable.countrySnapshot.asStateFlow()
    val casinoSnapshot: StateFlow<CasinoSnapshot> =
                    mutable.casinoSnapshot.asStateFlow()
    val transactionsSnapshot: StateFlow<TransactionsSnapshot> =
                    mutable.transactionsSnapshot.asStateFlow()
    val playerSessionsSnapshot: StateFlow<PlayerSessionsSnapshot> =
                    mutable.playerSessionsSnapshot.asStateFlow()
    val trbSnapshot: StateFlow<TrbSnapshot> =
                    mutable.trbSnapshot.asStateFlow()
    val connectionSnapshot: StateFlow<ConnectionSnapshot> =
                    mutable.connectionSnapshot.asStateFlow()
    val gatewaySnapshot: StateFlow<GatewaySnapshot> =
                    mutable.gatewaySnapshot.asStateFlow()
    val onlinePlayersSnapshot: StateFlow<OnlinePlayersSnapshot> =
                    mutable.onlinePlayersSnapshot.asStateFlow()
    val globalChatSnapshot: StateFlow<GlobalChatSnapshot> =
                    mutable.globalChatSnapshot.asStateFlow()
    val jackpotsSnapshot: StateFlow<JackpotsSnapshot> =
                    mutable.jackpotsSnapshot.asStateFlow()
    val bonusesSnapshot: StateFlow<BonusesSnapshot> =
                    mutable.bonusesSnapshot.asStateFlow()
    val packagesSnapshot: StateFlow<PackagesSnapshot> =
                    mutable.packagesSnapshot.asStateFlow()

    /**
     * Runs the block synchronously on the caller's thread, with Mutable as receiver, so the block
     * can assign fields directly, as in update { trbSnapshot.value = TrbSnapshot() }. There is no
     * lock around the block, so several assignments in one block are not atomic as a group.
     */
    internal fun update(block: Mutable.() -> Unit) = mutable.block()

    /**
     * Resets the flows one after another, so a collector watching two flows may briefly see one
     * reset and the other still holding old data. A flow whose current value already equals the
     * fresh default emits nothing, because StateFlow skips equal values.
     */
    fun dumpData() {
        mutable.apply {
            // Keep only the device and client configuration, everything else goes back to defaults
            configurationSnapshot.update {
                // Only these eight fields are copied over, and every other ConfigurationSnapshot
                // field falls back to its constructor default. A new field that must survive the
                // reset has to be added here. update retries the lambda if another writer changes
                // the value at the same moment.
                ConfigurationSnapshot(
                baseUrl = it.baseUrl,
                deviceName = it.deviceName,
                deviceId = it.deviceId,
                clientName = it.clientName,
                appVersion = it.appVersion,
                skinName = it.skinName,
                serverPingInterval = it.serverPingInterval,
                platform = it.platform
                )
            }
            // These are plain assignments with no read of the old value, so a write made
            // concurrently on another thread can be overwritten by the default.
            accountSnapshot.value = AccountSnapshot()
            summarySnapshot.value = SummarySnapshot()
            notificationSnapshot.value = NotificationSnapshot()
            settingsSnapshot.value = SettingsSnapshot()
            currencySnapshot.value = CurrencySnapshot()
            themeSnapshot.value = ThemesSnapshot()
            countrySnapshot.value = CountrySnapshot()
            casinoSnapshot.value = CasinoSnapshot()
            transactionsSnapshot.value = TransactionsSnapshot()
            playerSessionsSnapshot.value = PlayerSessionsSnapshot()
            trbSnapshot.value = TrbSnapshot()
            connectionSnapshot.value = ConnectionSnapshot()
            gatewaySnapshot.value = GatewaySnapshot()
            onlinePlayersSnapshot.value = OnlinePlayersSnapshot()
            globalChatSnapshot.value = GlobalChatSnapshot()
            jackpotsSnapshot.value = JackpotsSnapshot()
            bonusesSnapshot.value = BonusesSnapshot()
            packagesSnapshot.value = PackagesSnapshot()
        }
    }

    // Mutable state flow
    class Mutable constructor(
        val autoRebuyStorage: AutoRebuyStorage
    ) {

        /**
         * Reads the current configuration on every access instead of caching it. Since dumpData
         * copies baseUrl over, it keeps the same value after a reset.
         */
        val baseUrl: String
            get() = configurationSnapshot.value.baseUrl

        /**
         * Each flow starts from a default-constructed snapshot, so value is readable before any
         * update and is never null.
         */
        val accountSnapshot = MutableStateFlow(AccountSnapshot())
        val summarySnapshot = MutableStateFlow(SummarySnapshot())
        val configurationSnapshot = MutableStateFlow(ConfigurationSnapshot())
        val notificationSnapshot = MutableStateFlow(NotificationSnapshot())
        val settingsSnapshot = MutableStateFlow(SettingsSnapshot())
        val themeSnapshot = MutableStateFlow(ThemesSnapshot())
        val currencySnapshot = MutableStateFlow(CurrencySnapshot())
        val countrySnapshot = MutableStateFlow(CountrySnapshot())
        val casinoSnapshot = MutableStateFlow(CasinoSnapshot())
        val transactionsSnapshot = MutableStateFlow(TransactionsSnapshot())
        val playerSessionsSnapshot = MutableStateFlow(PlayerSessionsSnapshot())
        val trbSnapshot = MutableStateFlow(TrbSnapshot())
        val connectionSnapshot = MutableStateFlow(ConnectionSnapshot())
        val gatewaySnapshot = MutableStateFlow(GatewaySnapshot())
        val onlinePlayersSnapshot = MutableStateFlow(OnlinePlayersSnapshot())
        val globalChatSnapshot = MutableStateFlow(GlobalChatSnapshot())
        val jackpotsSnapshot = MutableStateFlow(JackpotsSnapshot())
        val bonusesSnapshot = MutableStateFlow(BonusesSnapshot())
        val packagesSnapshot = MutableStateFlow(PackagesSnapshot())

    }

    companion object {
        /**
         * The -1 constants mark an absent player, rank, currency, table or tournament.
         */
        const val NO_PLAYER_ID = -1
        const val NO_PLAYER_RANK = -1
        const val NO_CURRENCY_ID = -1
        /**
         * 255 differs from NO_CURRENCY_ID (-1), so this id and the absent-currency case never
         * collide.
         */
        const val VIRTUAL_CURRENCY_ID = 255
        const val NO_TOURNAMENT_ID = -1
        const val NO_TABLE_ID = -1
    }
}

/*
 * Fixtures for the library's unit tests: an in-memory Storage and a repository whose sendRequest
 * only records requests, seeded with one account and a lobby of two tables, so handler and
 * extension tests run with no server. Tests read state back through table and player.
 */
package com.melsaro.lib

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.core.extensions.findAnyTable
import com.melsaro.lib.core.repository.RepositoryImpl
import com.melsaro.lib.core.repository.data.configuration.ConfigurationSnapshot
import com.melsaro.lib.domain.Storage
import com.melsaro.lib.domain.model.AccountSnapshot
import com.melsaro.lib.domain.model.SummarySnapshot
import com.melsaro.lib.domain.model.account.Details
import com.melsaro.lib.domain.model.ring.Ring
import com.melsaro.lib.domain.model.ring.RingDetails
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.lib.domain.model.table.common.player.Player
import com.melsaro.lib.domain.model.tournament.Tournament
import com.melsaro.lib.domain.model.tournament.TournamentDetails

internal class MapStorage : Storage {
    private val values = HashMap<String, Any>()
    /**
     * A stored value of another type reads as the default, because the safe cast gives null;
     * getInt on a key holding true returns defaultValue.
     */
    override fun getBoolean(key: String, defaultValue: Boolean) = values[key] as? Boolean ?: defaultValue
    override fun putBoolean(key: String, value: Boolean) { values[key] = value }
    override fun getInt(key: String, defaultValue: Int) = values[key] as? Int ?: defaultValue
    override fun putInt(key: String, value: Int) { values[key] = value }
}

/**
 * ME must match both the account id set in init and the id of the player copied with isMe = true.
 */
internal const val ME = 7
internal const val OTHER = 8
internal const val RING_TABLE = 1
internal const val MTT_TABLE = 2
internal const val MTT = 50

/**
 * Records the websocket requests instead of sending them. The account is ME; ring table 1 and
 * table 2 of tournament 50 seat ME and OTHER.
 */
internal class RecordingRepository : RepositoryImpl(MapStorage(), ConfigurationSnapshot(baseUrl = "http://127.0.0.1/")) {
    val sent = mutableListOf<MessageRequest>()

    override fun sendRequest(messageRequest: MessageRequest) {
        sent += messageRequest
    }

    init {
        // Both tables get the same two copies of dummyPlayer, so the players' starting funds are
        // those of dummyPlayer.
        val players = listOf(Player.dummyPlayer.copy(id = ME, isMe = true), Player.dummyPlayer.copy(id = OTHER))
        pokerSnapshot.mutable.accountSnapshot.value = AccountSnapshot(details = Details(id = ME))
        pokerSnapshot.mutable.summarySnapshot.value = SummarySnapshot(
            rings = listOf(Ring(RingDetails(RING_TABLE), Table(id = RING_TABLE, name = "ring", players = players))),
            tournaments = listOf(Tournament(TournamentDetails(id = MTT, name = "mtt"), listOf(Table(id = MTT_TABLE, name = "mtt", players = players))))
        )
    }

    /**
     * The !! and first throw when the table or player is missing, failing the test instead of
     * giving null.
     */
    fun table(id: Int) = pokerSnapshot.summarySnapshot.value.findAnyTable(id)!!

    fun player(tableId: Int, id: Int) = table(tableId).players.first { it.id == id }
}

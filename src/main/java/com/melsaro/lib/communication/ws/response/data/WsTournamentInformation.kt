package com.melsaro.lib.communication.ws.response.data

import com.melsaro.lib.domain.model.table.common.player.MysteryBountyToken
import com.melsaro.lib.domain.model.table.common.player.PlayerBountySpells
import com.melsaro.lib.domain.model.table.tournament.battleship.BattleshipBoard
import com.melsaro.lib.domain.model.tournament.TournamentPrize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Players, prizes and counters of one tournament, sent to whoever views it.
 */
@Serializable
data class WsTournamentInformation(
    @SerialName("IdTournament") val idTournament: Int = 0,
    @SerialName("PlayerDataList") val playerDataList: List<WsTournamentPlayerData>? = null,
    @SerialName("PrizesDataList") val prizesDataList: List<WsTournamentPrizeData>? = null,
    @SerialName("BattleShipsBoardInfo") val battleShipsBoardInfo: WsBattleshipBoardInfo? = null,
    @SerialName("NbPlayerRegistered") val nbPlayerRegistered: Int = 0,
    @SerialName("NbRebuyUsed") val nbRebuyUsed: Int = 0,
    @SerialName("NbAddonUsed") val nbAddonUsed: Int = 0,
    @SerialName("TotalPrizePool") val totalPrizePool: Long = 0
)

@Serializable
data class WsTournamentPlayerData(
    @SerialName("IdPlayer") val idPlayer: Int = 0,
    @SerialName("Name") val name: String? = null,
    @SerialName("NbChips") val nbChips: Long = 0,
    @SerialName("IdTable") val idTable: Int = 0,
    @SerialName("PositionEnded") val positionEnded: Int = 0,
    @SerialName("EndingPrice") val endingPrice: Long = 0,
    @SerialName("Bounty") val bounty: Long = 0,
    @SerialName("BountyEarned") val bountyEarned: Long = 0,
    @SerialName("NbRebuy") val nbRebuy: Int = 0,
    @SerialName("NbAddOn") val nbAddOn: Int = 0,
    @SerialName("IsCelebrity") val isCelebrity: Boolean = false,
    @SerialName("PlayerBountySpells") val playerBountySpells: WsPlayerBountySpells? = null,
    @SerialName("BattleShipsToken") val battleShipsToken: WsMysteryBountyToken? = null
)

@Serializable
data class WsPlayerBountySpells(
    @SerialName("Spells") val spells: List<WsPlayerSpell>? = null
) {
    // A null spell list maps to no spells, and each entry uses WsPlayerSpell's own mapping.
    fun toDomain() = PlayerBountySpells(spells.orEmpty().map { it.toDomain() })
}

/**
 * Declares no fields, so under pokerJson, which skips unknown keys, any token object decodes the
 * same way.
 */
@Serializable
class WsMysteryBountyToken {
    /**
     * Always yields a default MysteryBountyToken, whatever the server sent.
     */
    fun toDomain() = MysteryBountyToken()
}

/**
 * Like the token, it declares no fields, so any board object decodes the same way and maps to a
 * default BattleshipBoard.
 */
@Serializable
class WsBattleshipBoardInfo {
    fun toDomain() = BattleshipBoard()
}

/**
 * Declares no fields, so every prize entry decodes the same way.
 */
@Serializable
class WsTournamentPrizeData {
    /**
     * Each entry maps to a default TournamentPrize, so only the count of entries carries over.
     */
    fun toDomain() = TournamentPrize()
}

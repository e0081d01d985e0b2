package com.melsaro.lib.communication.ws.response.data

import com.melsaro.lib.domain.model.bonuses.Ticket
import com.melsaro.lib.domain.model.currency.Currency
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.lib.domain.model.table.common.GameSpeed
import com.melsaro.lib.domain.model.table.common.TableLimit
import com.melsaro.lib.domain.model.table.common.TableStake
import com.melsaro.lib.domain.model.table.common.TableType
import com.melsaro.lib.domain.model.table.common.TableVariant
import com.melsaro.lib.domain.model.tournament.Tournament
import com.melsaro.lib.domain.model.tournament.TournamentDetails
import com.melsaro.lib.domain.model.tournament.TournamentStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A tournament, sit & go or spin & go as the lobby lists it. Type, Variant, Limit, Speed and
 * Status are the value codes of the matching enums.
 */
@Serializable
data class WsTournamentSummary(
    @SerialName("IdTournament") val id: Int = 0,
    @SerialName("Name") val name: String? = null,
    @SerialName("IdCurrency") val currencyId: Int = 0,
    @SerialName("Type") val type: Int = TableType.Tournament.value,
    @SerialName("Variant") val variant: Int = 0,
    @SerialName("Limit") val limit: Int = 0,
    @SerialName("Speed") val speed: Int = 0,
    @SerialName("Status") val status: Int = 0,
    @SerialName("BuyIn") val buyIn: Long = 0,
    @SerialName("NbPlayersRegistered") val nbPlayersRegistered: Int = 0,
    @SerialName("TotalPrizePool") val totalPrizePool: Long = 0,
    @SerialName("Stake") val stake: Int = 0
) {
    /**
     * A summary in a currency the client does not know gives null and is left out. The ticket is
     * the first one held for this tournament.
     */
    fun toDomain(currencies: List<Currency>, ticket: List<Ticket>, tables: List<Table>? = null): Tournament? {
        val currency = currencies.firstOrNull { it.id == currencyId } ?: return null
        return Tournament(
            details = TournamentDetails(
                id = id,
                name = name ?: "",
                currency = currency,
                type = TableType.from(type),
                variant = TableVariant.from(variant),
                limit = TableLimit.from(limit),
                speed = GameSpeed.from(speed),
                status = TournamentStatus.from(status),
                buyIn = buyIn,
                ticket = ticket.firstOrNull { it.tournamentId == id },
                numberOfPlayerRegistered = nbPlayersRegistered,
                totalPrizePool = totalPrizePool,
                stake = TableStake.entries.getOrElse(stake) { TableStake.Micro }
            ),
            tables = tables
        )
    }
}

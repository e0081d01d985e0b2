/*
 * Builds the buy-chips websocket message for a tournament table, tagged with the BUY_CHIPS request
 * type through MessageRequest. It is serialized under the server's field names IdTable,
 * IdTournament and Value2. The companion factories fix the amount for each action: 1 for a rebuy,
 * 2 for a double rebuy and -1 for declining.
 */
package com.melsaro.lib.data.request.ws

import com.melsaro.lib.communication.ws.request.MessageRequest
import com.melsaro.lib.communication.ws.request.RequestType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WsBuyChipsRequest(
    @SerialName("IdTable")
    val tableId: Int,
    @SerialName("IdTournament")
    val tournamentId: Int,
    @SerialName("Value2")
    val amount: Long
) : MessageRequest(RequestType.BUY_CHIPS.value) {

    /**
     * Callers pick a factory instead of passing an amount, so these paths only ever send 1, 2 or
     * -1.
     */
    companion object {
        // Re-Buy
        fun rebuy(tableId: Int, tournamentId: Int) =
            WsBuyChipsRequest(
                tableId = tableId,
                tournamentId = tournamentId,
                amount = 1
            )

        // Double Re-Buy
        fun doubleRebuy(tableId: Int, tournamentId: Int) =
            WsBuyChipsRequest(
                tableId = tableId,
                tournamentId = tournamentId,
                amount = 2
            )

        // Rejet Re-Buy
        fun rejetRebuy(tableId: Int, tournamentId: Int) =
            WsBuyChipsRequest(
                tableId = tableId,
                tournamentId = tournamentId,
                amount = -1
            )
    }
}

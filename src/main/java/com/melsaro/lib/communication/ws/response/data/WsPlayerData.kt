/*
 * Maps one seated player from a websocket message to the domain Player, as the dispatcher does for
 * each seat when a table is joined. Image paths become URLs by prefixing the base URL, and numeric
 * codes become enums through each enum's from.
 */
package com.melsaro.lib.communication.ws.response.data

import com.melsaro.lib.domain.model.table.common.player.Player
import com.melsaro.lib.domain.model.table.common.player.PlayerAge
import com.melsaro.lib.domain.model.table.common.player.PlayerProfitability
import com.melsaro.lib.domain.model.table.common.player.PlayerStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A seated player. Country and Avatar are image paths on the game server, made absolute with its
 * base URL; an empty path stays empty.
 */
@Serializable
data class WsPlayerData(
    @SerialName("IdPlayer") val idPlayer: Int = 0,
    @SerialName("Name") val name: String? = null,
    @SerialName("FullName") val fullName: String? = null,
    @SerialName("Country") val country: String? = null,
    @SerialName("Avatar") val avatar: String? = null,
    @SerialName("Status") val status: Int = 0,
    @SerialName("Balance") val balance: Long = 0,
    @SerialName("Bid") val bid: Long = 0,
    @SerialName("IsCelebrity") val isCelebrity: Boolean = false,
    @SerialName("NbRebuy") val nbRebuy: Int = 0,
    @SerialName("Bounty") val bounty: Long = 0,
    @SerialName("BountyEarned") val bountyEarned: Long = 0,
    @SerialName("Rank") val rank: Int = 0,
    @SerialName("Profitability") val profitability: Int = 0,
    @SerialName("Age") val age: Int = 0,
    @SerialName("Cap") val cap: Long = 0,
    @SerialName("IsPro") val isPro: Boolean = false
) {
    /**
     * isMe holds only where Id equals myId, so if myId matches no seat, no one is marked. A new
     * seat starts with no cards, not folded and not dealer, and totalBidAmount starts equal to the
     * current Bid. Paths are joined by plain concatenation, with no separator added: base "B" and
     * Avatar "p.png" give "Bp.png". A missing or empty path gives "" rather than the bare base
     * URL.
     */
    fun toDomain(myId: Int, baseUrl: String) = Player(
        id = idPlayer,
        nickName = name ?: "",
        fullName = fullName ?: "",
        isMe = idPlayer == myId,
        countryImageUrl = country?.takeIf { it.isNotEmpty() }?.let { baseUrl + it } ?: "",
        avatarImageUrl = avatar?.takeIf { it.isNotEmpty() }?.let { baseUrl + it } ?: "",
        status = PlayerStatus.from(status),
        cards = null,
        funds = balance,
        fold = false,
        bid = bid,
        isDealer = false,
        isCelebrity = isCelebrity,
        totalBidAmount = bid,
        numberOfReBuys = nbRebuy,
        bounty = bounty,
        bountyEarned = bountyEarned,
        rank = rank,
        profitability = PlayerProfitability.from(profitability),
        age = PlayerAge.from(age),
        cap = cap,
        isProPlayer = isPro
    )
}

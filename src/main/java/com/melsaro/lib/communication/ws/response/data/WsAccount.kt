package com.melsaro.lib.communication.ws.response.data

import com.melsaro.lib.domain.model.account.AccountSettings
import com.melsaro.lib.domain.model.account.AccountStatus
import com.melsaro.lib.domain.model.account.Details
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The logged-in player, the server's answer to the login and to a change of the account's
 * settings. Avatar is an image path on the game server, made absolute with its base URL.
 */
@Serializable
data class WsAccount(
    @SerialName("IdPlayer") val idPlayer: Int = 0,
    @SerialName("Name") val name: String? = null,
    @SerialName("Avatar") val avatar: String? = null,
    @SerialName("Verified") val verified: Boolean = false,
    @SerialName("Balances") val balances: Map<Int, Long> = emptyMap(),
    @SerialName("AutoMuck") val autoMuck: Boolean = false,
    @SerialName("JumpToTable") val jumpToTable: Boolean = false
) {
    fun toSettings() = AccountSettings(isAutoMuckEnabled = autoMuck, isJumpToTableEnabled = jumpToTable)

    fun toDomain(baseUrl: String) = Details(
        id = idPlayer,
        username = name ?: "",
        avatarUrl = avatar?.takeIf { it.isNotEmpty() }?.let { baseUrl + it },
        accountStatus = if (verified) AccountStatus.Verified else AccountStatus.Unverified,
        userVerified = verified,
        balances = balances
    )
}

/*
 * The player's profile. id defaults to PokerSnapshot.NO_PLAYER_ID, so myId returns that until real
 * details replace the defaults.
 */
package com.melsaro.lib.domain.model.account

import com.melsaro.lib.core.repository.data.PokerSnapshot

data class Details(
    val id: Int = PokerSnapshot.NO_PLAYER_ID,
    val username: String = "",
    val avatarUrl: String? = null,
    val accountStatus: AccountStatus = AccountStatus.Unverified,
    val userVerified: Boolean = false,
    /** The account's balance per currency id. */
    val balances: Map<Int, Long> = emptyMap()
)

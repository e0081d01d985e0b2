/*
 * Maps a seated player, or an empty seat when the player is null, and related domain values to
 * drawable resources for the table's seat UI. Avatar choice puts profitability ahead of seat
 * status. The box background depends only on status. Note colours are resolved by name through
 * AppTheme.res. VPIP percentages fall into three indicator tiers.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.melsaro.lib.domain.model.account.PlayerNote
import com.melsaro.lib.domain.model.table.common.player.Player
import com.melsaro.lib.domain.model.table.common.player.PlayerAge
import com.melsaro.lib.domain.model.table.common.player.PlayerProfitability
import com.melsaro.lib.domain.model.table.common.player.PlayerStatus
import com.melsaro.lib.domain.model.table.statistics.PlayerHudStatistic
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

/**
 * Profitability wins over status: a Shark player who is Disconnected gets the shark avatar. A null
 * player skips both lookups and gets Default.
 */
fun Player?.avatarCircleImage(): Int {
    val playerAvatar = this
        ?.profitability
        ?.toPlayerAvatarState()
    if (playerAvatar != null) return playerAvatar.avatarResId

    // Reached only when profitability is null or maps to null, so status decides the fallback
    // avatar.
    return when (this?.status) {
        PlayerStatus.SitOut, PlayerStatus.LeaveSeat -> PlayerAvatarState.SitOut.avatarResId
        PlayerStatus.Disconnected -> PlayerAvatarState.Disconnected.avatarResId
        else -> PlayerAvatarState.Default.avatarResId
    }
}

/**
 * A null player, null cards or an empty list give false. One card that is not hidden is enough for
 * true.
 */
fun Player?.hasPublicCards(): Boolean = this?.cards?.any { !it.isHidden } ?: false

/**
 * Returns null for a null receiver and for any unlisted value, which lets avatarCircleImage fall
 * back to status.
 */
fun PlayerProfitability?.toPlayerAvatarState(): PlayerAvatarState? =
    when (this) {
        PlayerProfitability.Loosing -> PlayerAvatarState.ProfitabilityLoosing
        PlayerProfitability.Neutral -> PlayerAvatarState.ProfitabilityNeutral
        PlayerProfitability.Profitable -> PlayerAvatarState.ProfitabilityProfitable
        PlayerProfitability.Shark -> PlayerAvatarState.ProfitabilityShark
        else -> null
    }

/**
 * Any age other than the three listed ranks yields null, so callers must handle having no badge.
 */
fun PlayerAge.toDrawableResId(): Int? = when (this) {
    PlayerAge.Rank1 -> R.drawable.rank_1
    PlayerAge.Rank2 -> R.drawable.rank_2
    PlayerAge.Rank3 -> R.drawable.rank_3
    else -> null
}

@Composable
fun PlayerNote.toDrawableResId(): Int {
    // The match is on the exact string, so a lowercase or unlisted value falls to 1. For example,
    // "#F13B32" resolves to "note_4", and anything unknown resolves to "note_1".
    val colorId = when (this.colorArgb) {
        "#FA9126" -> 6
        "#F13B32" -> 4
        "#17C1F0" -> 2
        "#D6CCB6" -> 5
        "#E8B50E" -> 10
        "#3272E1" -> 12
        "#F45BB6" -> 3
        "#37CFBA" -> 9
        "#92C107" -> 7
        "#9758AE" -> 11
        "#463F5A" -> 8
        else -> 1
    }
    return AppTheme.res.resourceIdentifier("note_$colorId")
}

/**
 * Both thresholds are strict: 51 is good, 50 and 21 are avg, and 20 is bad.
 */
fun PlayerHudStatistic.toVpipDrawableResId(): Int = when {
    this.vpipPercentage > 50 -> R.drawable.hud_stat_indicator_good
    this.vpipPercentage > 20 -> R.drawable.hud_stat_indicator_avg
    else -> R.drawable.hud_stat_indicator_bad
}

@Composable
fun boxBackground(player: Player?): Painter {
    // With no else branch, this when must cover every PlayerStatus, so adding a status stops
    // compilation here. A null player is an empty seat and gets the take-seat box.
    val boxId = when (player?.status) {
        null -> PlayerBoxState.TakeSeat.boxResId

        PlayerStatus.SitOut, PlayerStatus.LeaveSeat -> PlayerBoxState.SeatOut.boxResId
        PlayerStatus.Disconnected -> PlayerBoxState.Disconnected.boxResId
        PlayerStatus.Ready,
        PlayerStatus.SitOutNextHand,
        PlayerStatus.LeftNextHand,
        PlayerStatus.Cashier,
        PlayerStatus.SitOutNextBB -> PlayerBoxState.Default.boxResId
    }

    return AppTheme.res.painter(boxId)
}

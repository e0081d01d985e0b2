/*
 * Groups the per-seat display settings and extra information for one player at the table, such as
 * card appearance, sort preference, turn timing, side, HUD statistics, chat and note.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player

import com.melsaro.lib.domain.model.account.PlayerNote
import com.melsaro.lib.domain.model.common.ChatMessage
import com.melsaro.lib.domain.model.currency.Currency
import com.melsaro.lib.domain.model.table.statistics.PlayerHudStatistic
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card.CardSize

/**
 * playerOnTurn defaults to -1, and cardVariant, the HUD statistic, chatMessage and note default to
 * null.
 */
data class PlayerExtendedData(
	val useSideCards: Boolean,
	val cardSize: CardSize,
	val cardVariant: Int? = null,
	val playerCardSortType: PlayerCardSort,
	val timeToPlay: Long,
	val playerOnTurn: Int = -1,
	val isLeftSide: Boolean,
	val playerHudStatistic: PlayerHudStatistic? = null,
	val chatMessage: ChatMessage? = null,
	val note: PlayerNote? = null,
	val currency: Currency
)

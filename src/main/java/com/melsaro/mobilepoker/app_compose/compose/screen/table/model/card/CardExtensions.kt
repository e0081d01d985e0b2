/*
 * Builds the image resource name for a card from its display type, suit, rank and optional
 * variant, and reorders a hand according to a player's sort preference. The two extension
 * functions are independent of each other.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card

import com.melsaro.lib.domain.model.table.common.Card
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.PlayerCardSort

fun Card.getCardResourceName(
	cardType: CardType,
	cardVariant: Int? = null
): String {
	return when (cardType) {
		// Hidden cards ignore suit and rank, so variant 2 gives "card_back_2" and a null variant
		// gives "card_back".
		CardType.Hidden -> "card_back${cardVariant?.let { "_${it}" } ?: ""}"
		else -> {
			val cardTypePrefix: String = when (cardType) {
				CardType.Player -> "card_player_"
				CardType.Table -> "card_table_"
				CardType.Recent -> "card_recent_bar_"
				CardType.History -> "history_card_"
				// This branch is never reached because Hidden returns above, but the when must
				// still cover it.
				CardType.Hidden -> throw IllegalStateException()
			}

			val suit: String = when (suit) {
				0 -> "heart_"
				1 -> "diamond_"
				2 -> "club_"
				3 -> "spade_"
				else -> throw IllegalArgumentException("Wrong suit: $suit")
			}
			val number: String = when (number) {
				14 -> "a"
				13 -> "k"
				12 -> "q"
				11 -> "j"
				// Only player cards use "t" for ten: the ten of spades gives "card_player_spade_t"
				// as Player but "card_table_spade_10" as Table.
				10 -> {
					when (cardType) {
						CardType.Player -> "t"
						else -> "10"
					}
				}
				9,
				8,
				7,
				6,
				5,
				4,
				3,
				2 -> number.toString()
				else -> throw IllegalStateException("Wrong card number $number")
			}
			"${cardTypePrefix}${suit}${number}${cardVariant?.let { "_${it}" } ?: ""}"
		}
	}
}

fun List<Card>.sort(cardSort: PlayerCardSort): List<Card> {
	return when (cardSort) {
		// These three preferences return the receiver list itself, unsorted.
		PlayerCardSort.Default,
		PlayerCardSort.NoUserPreference,
		PlayerCardSort.Hidden -> this
		PlayerCardSort.HighToLow -> {
			sortedWith { card1, card2 -> card2.number.compareTo(card1.number) }
		}
		PlayerCardSort.LowToHigh -> {
			sortedWith { card1, card2 -> card1.number.compareTo(card2.number) }
		}
		PlayerCardSort.BySuit -> {
			sortedWith { card1, card2 ->
				if (card1.suit == card2.suit) {
					// Within a suit, higher numbers come first.
					card2.number - card1.number
				} else {
					when {
						// Club is placed after spade and diamond but before heart, giving the
						// order spade, diamond, club, heart.
						card2.suit == 2 -> if (card1.suit == 0) 1 else -1
						card1.suit == 2 -> if (card2.suit == 0) -1 else 1
						else -> card2.suit - card1.suit
					}
				}
			}
		}
	}

}

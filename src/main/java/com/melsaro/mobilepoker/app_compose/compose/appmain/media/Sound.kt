/*
 * Describes one playable sound: its theme entry, a bundled raw fallback, and flags for looping,
 * interrupting and routing to the background player. Among the presets, only LobbyMusic loops and
 * uses the background player.
 */
package com.melsaro.mobilepoker.app_compose.compose.appmain.media

import com.melsaro.mobilepoker.R

data class Sound(
    val sound: PokerSound,
    val fallbackResId: Int,
    val loop: Boolean = false,
    val withPriority: Boolean = false,
    val isBackgroundMusic: Boolean = false
) {
    companion object {
        val LobbyMusic = Sound(PokerSound.LobbyMusic, R.raw.lobby_music, loop = true, isBackgroundMusic = true)
        val OwnTurn = Sound(PokerSound.OwnTurn, R.raw.own_turn, withPriority = true)
        val Chips = Sound(PokerSound.Chips, R.raw.chips)
        val CardsDealt = Sound(PokerSound.CardsDealt, R.raw.cards_dealt)
        val Fold = Sound(PokerSound.Fold, R.raw.fold)
    }
}

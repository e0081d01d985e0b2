package com.melsaro.mobilepoker.app_compose.compose.appmain.media

/**
 * A game sound; fileName is its file in a theme's sounds folder.
 */
enum class PokerSound(val fileName: String) {
    LobbyMusic("lobby_music.wav"),
    OwnTurn("own_turn.wav"),
    Chips("chips.wav"),
    CardsDealt("cards_dealt.wav"),
    Fold("fold.wav"),
}

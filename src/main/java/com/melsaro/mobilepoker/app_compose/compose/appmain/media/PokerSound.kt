package com.melsaro.mobilepoker.app_compose.compose.appmain.media

/**
 * A game sound; fileName is its file in a theme's sounds folder.
 */
enum class PokerSound(val fileName: String) {
}

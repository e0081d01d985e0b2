package com.melsaro.mobilepoker.app_compose.compose.appmain.media

/**
 * withPriority interrupts a playing sound; isBackgroundMusic selects the lobby player.
 */
data class Sound(
    val sound: PokerSound,
    val fallbackResId: Int,
    val loop: Boolean = false,
    val withPriority: Boolean = false,
    val isBackgroundMusic: Boolean = false
)

package com.melsaro.mobilepoker.app_compose.compose.shared.ui

import androidx.compose.ui.tooling.preview.Preview

/**
 * A preview on the app's dark background.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1E2230)
annotation class PokerPreview

/*
 * Fixed card dimensions in dp, one entry per size the table uses.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class CardSize(val width: Dp, val height: Dp) {
    PlayerNormal(34.dp, 48.dp),
}

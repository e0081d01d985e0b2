package com.melsaro.mobilepoker.app_compose.compose.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

/**
 * An outline round a text: the primary colour for a chosen option, else the inactive one.
 */
@Composable
fun Modifier.pokerTextBorder(isPrimaryColor: Boolean): Modifier = border(
    width = 1.dp,
    color = if (isPrimaryColor) AppTheme.colors.primary else AppTheme.colors.inactiveText,
    shape = RoundedCornerShape(12.dp),
)

/**
 * A dark plate behind a text shown over the table.
 */
@Composable
fun Modifier.pokerTextBackground(): Modifier =
    background(AppTheme.colors.background.copy(alpha = 0.8f), RoundedCornerShape(4.dp))

/**
 * A light bubble behind a chat message; its text is drawn in the inverse colour.
 */
@Composable
fun Modifier.playerChatBackground(): Modifier =
    background(AppTheme.colors.mainText, RoundedCornerShape(8.dp))

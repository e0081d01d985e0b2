/*
 * Shows the splash_animation drawable, resolved through AppTheme.res, as a PokerImage padded 16dp
 * on every side as a loading indicator.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.image.PokerImage
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

@Composable
fun Loading() {
    val painter = AppTheme.res.painter(R.drawable.splash_animation)
    PokerImage(
        modifier = Modifier
            .padding(16.dp),
        painter = painter,
    )
}

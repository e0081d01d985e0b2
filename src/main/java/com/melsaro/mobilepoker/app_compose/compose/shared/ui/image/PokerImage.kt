/*
 * Wraps the Compose foundation Image, defaulting to ContentScale.Fit and adding a ripple-showing
 * clickable only when onClick is non-null. The caller's modifier comes first, so the click area
 * follows whatever size and padding the caller sets.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

@Composable
fun PokerImage(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    onClick: (() -> Unit)? = null
) {
    Image(
        modifier = modifier
            .then(
                if (onClick != null) {
                    // The interaction source is remembered so pressed state survives
                    // recomposition; with no callback, the plain Modifier below adds nothing and
                    // the image ignores taps.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple()
                    ) { onClick() }
                } else {
                    Modifier
                }
            ),
        painter = painter,
        contentDescription = contentDescription,
        contentScale = contentScale
    )
}

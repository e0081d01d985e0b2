/*
 * Wraps the Material 3 Icon with a fixed 2dp padding and an optional tap handler, so callers pass
 * only a painter and, when the icon should react to touches, a callback. The caller's modifier is
 * applied first, then the padding, and then a ripple-showing clickable, added only when a callback
 * is given.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.image

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun PokerIcon(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String? = null,
    tint: Color = Color.Unspecified,
    onIconAction: (() -> Unit)? = null
) {
    Icon(
        modifier = modifier
            .padding(2.dp)
            .then(
                if (onIconAction != null) {
                    // Chained after the padding, so the touch target and ripple cover the icon
                    // inside the 2dp inset rather than the inset itself.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple()
                    ) { onIconAction() }
                } else {
                    Modifier
                }
            ),
        painter = painter,
        tint = tint,
        contentDescription = contentDescription
    )
}

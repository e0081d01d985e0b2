/*
 * Shows a blocking dialog with a progress spinner beside a message for as long as the caller
 * passes show as true. The caller alone decides when it disappears.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

@Composable
fun InfiniteWaitingDialog(show: Boolean, message: String) {
    // Returning before PokerDialog is called leaves the dialog out of composition, which is how it
    // closes.
    if (!show) return
    // The dialog cannot be dismissed; it stays until show becomes false.
    PokerDialog(
        onDismissRequest = { },
        cancelable = false,
        showClose = false,
    ) {
        // The row spans the dialog width with 16 dp padding and keeps the spinner and text
        // vertically centred.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spinner is indeterminate because no progress value is passed, and it is tinted
            // with the theme accent.
            CircularProgressIndicator(
                color = AppTheme.colors.accent
            )
            // Keeps a fixed 16 dp gap between the spinner and the message.
            Spacer(modifier = Modifier.width(16.dp))
            PokerText(
                text = message
            )
        }
    }
}

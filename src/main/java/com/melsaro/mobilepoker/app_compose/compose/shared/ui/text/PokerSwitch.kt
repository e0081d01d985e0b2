/*
 * Draws a labeled on/off switch row whose checked value lives in local Compose state. That state
 * starts from initialState and is reset whenever the caller passes a different initialState. Taps
 * on the whole row and on the Switch itself both update that state, then report the new value
 * through onCheckedChange. The caller is notified of changes but does not own the value.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Shows the checked and unchecked looks stacked, so both can be compared in one preview.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewPokerSwitch() {
    Column {
        PokerSwitch(
            text = "Switch Label",
            initialState = true,
            onCheckedChange = {},
        )
        Spacer(modifier = Modifier.height(16.dp))

        PokerSwitch(
            text = "Switch Label",
            initialState = false,
            onCheckedChange = {},
        )
    }
}

@Composable
fun PokerSwitch(
    modifier: Modifier = Modifier,
    initialState: Boolean,
    text: String,
    type: PokerTextColor = PokerTextColor.Main,
    onCheckedChange: (Boolean) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val state = remember { mutableStateOf(initialState) }

    // Keep the local state in sync when the caller passes a new initial state
    LaunchedEffect(initialState) {
        state.value = initialState
    }

    val contentColor = textColor(textColor = type, disabled = true)

    // The toggleable row ignores the value it is handed and flips the local state instead, so a
    // tap starting from false sets true and calls onCheckedChange(true).
    Row(
        modifier = Modifier
            .toggleable(
                value = state.value,
                role = Role.Switch,
                interactionSource = interactionSource,
                onValueChange = {
                    state.value = state.value.not()
                    onCheckedChange(state.value)
                }
            )
            .padding(end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PokerText(
            modifier = Modifier.padding(start = 8.dp),
            text = text,
            textColor = contentColor
        )

        // Weight 1 takes up the leftover width, which pushes the Switch to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        // The caller's modifier goes to the Switch alone, not to the Row.
        Switch(
            modifier = modifier,
            checked = state.value,
            onCheckedChange = {
                state.value = it
                onCheckedChange(it)
            },
        )
    }
}

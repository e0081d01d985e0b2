/*
 * Shows PokerDialog inside AppTheme and checks that its title and content render and that its
 * Close button dismisses it. Visibility lives in a remembered state owned by the test composable.
 * The dialog only calls onDismissRequest, and the composable then drops it from composition.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PokerDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun showsTitleAndContentAndClosesThroughCloseButton() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme {
                // The dialog has no visibility of its own; this flag decides whether it is
                // composed at all.
                var shown by remember { mutableStateOf(true) }
                if (shown) {
                    PokerDialog(onDismissRequest = { shown = false }, title = "Table full") {
                        PokerText(text = "Try another table")
                    }
                }
            }
        }

        compose.onNodeWithText("Table full").assertExists()
        compose.onNodeWithText("Try another table").assertExists()
        // Close is expected to call onDismissRequest, which clears the flag and recomposes without
        // the dialog.
        compose.onNodeWithText("Close").performClick()
        // The title vanishing shows the whole dialog left the tree, not just that a click
        // happened.
        compose.onNodeWithText("Table full").assertDoesNotExist()
    }
}

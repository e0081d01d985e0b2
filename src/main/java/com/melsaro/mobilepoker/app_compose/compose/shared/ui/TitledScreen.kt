/*
 * Lays out a full-screen page: a header row with a title from a string resource on the left and a
 * close button on the right, then the caller's content in the same column. The close button calls
 * the navigator from localNavigator, so the screen must be composed under a provider of it, or the
 * read fails.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerCloseButton
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localNavigator

/**
 * A screen with its title and a close button that goes back, above its content.
 */
@Composable
fun TitledScreen(titleResId: Int, content: @Composable ColumnScope.() -> Unit = {}) {
    // Read here in composition, because the click lambda below runs outside composition and cannot
    // read the local itself.
    val navigator = localNavigator.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PokerText(text = stringResource(titleResId), style = AppTheme.typography.displaySmall)
            PokerCloseButton(action = { navigator.goBack() })
        }
        // content runs in ColumnScope, so it sits 8 dp below the header and may use column
        // modifiers such as weight.
        content()
    }
}

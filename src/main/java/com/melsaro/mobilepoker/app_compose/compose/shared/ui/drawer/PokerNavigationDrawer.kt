/*
 * Wraps the material modal navigation drawer so its sheet takes the app's background and main text
 * colours, with the caller's content behind it.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.drawer

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.Composable

import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

/**
 * A drawer from the start edge over content; drawerState opens and closes it.
 */
@Composable
fun PokerNavigationDrawer(
    drawerState: DrawerState,
    drawerContentCenter: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // The one drawerState goes to both the drawer and its sheet, so both follow the same open
    // state.
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet(
                drawerState = drawerState,
                drawerContainerColor = AppTheme.colors.background,
                drawerContentColor = AppTheme.colors.mainText,
            ) {
                drawerContentCenter()
            }
        },
        drawerState = drawerState,
        content = content,
    )
}

/*
 * Checks PokerNavigator.goBack on a NavBackStack. A pushed About is popped back to Lobby. On a
 * lone Lobby the navigator reports ShowLogoutDialog and keeps the stack. On a lone Login it
 * reports Exit. Each BackAction arrives through the callback that the navigator helper appends to
 * actions.
 */
package com.melsaro.mobilepoker.app_compose.compose.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import org.junit.Assert.assertEquals
import org.junit.Test

class PokerNavigatorTest {
    private val actions = mutableListOf<BackAction>()

    private fun navigator(vararg keys: NavKey) = PokerNavigator(NavBackStack(*keys)) { actions += it }

    @Test
    fun backPopsPushedScreenAsksToLogOutOnLobbyAndExitsAtBottom() {
        val navigator = navigator(PokerNavKey.Lobby, PokerNavKey.About)
        navigator.goBack()
        assertEquals(listOf<NavKey>(PokerNavKey.Lobby), navigator.backStack.toList())

        navigator.goBack()
        assertEquals(listOf(BackAction.ShowLogoutDialog), actions)
        // The logout request leaves Lobby on the stack.
        assertEquals(1, navigator.backStack.size)

        navigator(PokerNavKey.Login).goBack()
        assertEquals(listOf(BackAction.ShowLogoutDialog, BackAction.Exit), actions)
    }
}

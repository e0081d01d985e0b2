/*
 * Builds the app's navigation: a back stack, a function that turns each key into a screen entry,
 * and what a back press does. rememberPokerNavigator creates the stack, seeded with Launcher, and
 * wraps it with a back-action callback. rememberAppEntryProvider starts from the base graph and
 * lays mode-specific override rules over it, so one key can show a different screen per mode.
 * PokerNavigator.goBack reads the top of that same stack to choose between asking for logout,
 * popping, or exiting. Every lookup casts keys to PokerNavKey, so another NavKey type on the stack
 * fails with a ClassCastException.
 */
package com.melsaro.mobilepoker.app_compose.compose.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberNavBackStack

import com.melsaro.mobilepoker.app_compose.app.isCantobyte
import com.melsaro.mobilepoker.app_compose.compose.screen.about.AboutScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.cashier.CashierScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.contact.ContactUsScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.contact.ReportBugScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.customize.buttons.CustomizeButtonsScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.customize.table.CustomizeTableScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.customize.theme.ChangeThemeScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.forgotpassword.ForgotPasswordChangePasswordScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.forgotpassword.ForgotPasswordEnterCodeScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.forgotpassword.ForgotPasswordScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.handreplay.QuickHandReplayScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.launcher.LauncherScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.livechat.LiveChatScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.LobbyScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.login.LoginScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.login.update.UpdateViewModel
import com.melsaro.mobilepoker.app_compose.compose.screen.profile.AccountProfileScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.profile.ChangePasswordScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.selfexclude.SelfExcludeScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.shop.ShopScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.shop.bubbles.BuyChatBubblesScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.shop.emoticons.BuyEmoticonsScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.shop.ringchips.BuyRingChipsScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.shop.tickets.BuyTicketsScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.signup.WebSignUpScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.table.TableScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.transactions.TransactionsScreen
import com.melsaro.mobilepoker.app_compose.compose.screen.truerackeback.TrueRakebackScreen

/**
 * Keys where a back press raises ShowLogoutDialog instead of popping. goBack checks this list
 * before the stack size, so these screens never pop on back, however deep the stack below them is.
 */
internal val showLogoutDialogScreens: List<PokerNavKey> = listOf(PokerNavKey.Lobby, PokerNavKey.TileLobby)

// Default graph: maps every PokerNavKey to its screen.
private fun ryopsGraph(updateViewModel: UpdateViewModel): (NavKey) -> NavEntry<NavKey> = { key ->
    NavEntry(key) {
        // The cast throws for any NavKey that is not a PokerNavKey. The branch runs inside the
        // NavEntry content, so the matching screen is composed when the entry is displayed, not
        // when the entry is created.
        when (key as PokerNavKey) {
            PokerNavKey.About -> AboutScreen()
            PokerNavKey.AccountDetails -> AccountProfileScreen()
            PokerNavKey.BuyChatBubbles -> BuyChatBubblesScreen()
            PokerNavKey.BuyEmotikens -> BuyEmoticonsScreen()
            PokerNavKey.BuyRingChips -> BuyRingChipsScreen()
            PokerNavKey.BuyTickets -> BuyTicketsScreen()
            PokerNavKey.Cashier -> CashierScreen()
            PokerNavKey.CasinoList -> throw IllegalStateException("Not implemented")
            PokerNavKey.ChangePassword -> ChangePasswordScreen()
            PokerNavKey.ChangeSkin -> ChangeThemeScreen()
            PokerNavKey.ContactUs -> ContactUsScreen()
            PokerNavKey.CustomizeButtons -> CustomizeButtonsScreen()
            PokerNavKey.CustomizeSkin -> CustomizeTableScreen()
            PokerNavKey.ForgotPassword -> ForgotPasswordScreen()
            PokerNavKey.ForgotPasswordChangePassword -> ForgotPasswordChangePasswordScreen()
            PokerNavKey.ForgotPasswordEnterCode -> ForgotPasswordEnterCodeScreen()
            PokerNavKey.GlobalChat -> LiveChatScreen()
            PokerNavKey.HandSessions -> throw IllegalStateException("Not implemented")
            PokerNavKey.Launcher -> LauncherScreen()
            PokerNavKey.Lobby -> LobbyScreen()
            // Login is the only screen that receives updateViewModel. It gets the instance
            // captured when the graph was first remembered.
            PokerNavKey.Login -> LoginScreen(updateViewModel)
            PokerNavKey.PickServerAvatar -> throw IllegalStateException("Not implemented")
            PokerNavKey.QuickHandReplay -> QuickHandReplayScreen()
            PokerNavKey.ReportBug -> ReportBugScreen()
            PokerNavKey.SelfExclude -> SelfExcludeScreen()
            PokerNavKey.Shop -> ShopScreen()
            PokerNavKey.Table -> TableScreen()
            PokerNavKey.TableSessions -> throw IllegalStateException("Not implemented")
            PokerNavKey.TileLobby -> throw IllegalStateException("Not implemented")
            PokerNavKey.TournamentDetails -> throw IllegalStateException("Not implemented")
            PokerNavKey.Transaction -> TransactionsScreen()
            PokerNavKey.TrueRakeback -> TrueRakebackScreen()
            PokerNavKey.WebCasinoView -> throw IllegalStateException("Not implemented")
            PokerNavKey.WebGateway -> throw IllegalStateException("Not implemented")
            PokerNavKey.WebSignUp -> WebSignUpScreen()
            PokerNavKey.WebTileCasinoView -> throw IllegalStateException("Not implemented")
        }
    }
}

@Composable
fun rememberPokerNavigator(onBackAction: (BackAction) -> Unit): PokerNavigator {
    // Launcher is the first and bottom entry. goBack pops only while more than one entry remains,
    // so back presses never empty the stack.
    val backStack = rememberNavBackStack(PokerNavKey.Launcher)
    // A new PokerNavigator may be built on each recomposition. It adds no state beyond the
    // remembered stack and the callback, so navigation state survives through the stack alone.
    return PokerNavigator(
        backStack = backStack,
        onBackAction = onBackAction
    )
}

/**
 * The default mode comes from isCantobyte. Passing mode explicitly bypasses that check.
 */
@Composable
fun rememberAppEntryProvider(
    updateViewModel: UpdateViewModel,
    mode: AppMode = if (isCantobyte) AppMode.Cantobyte else AppMode.Ryops
): (NavKey) -> NavEntry<NavKey> {
    // Remembered with no keys, so the graph and the updateViewModel it captures are fixed from the
    // first composition on.
    val baseGraph = remember { ryopsGraph(updateViewModel) }

    // The rules are rebuilt only when mode changes. Ryops uses an empty list, so withOverrides
    // falls straight through to the base graph for every key.
    val rules = remember(mode) {
        when (mode) {
            AppMode.Ryops -> emptyList()
            // In Cantobyte mode the Launcher key shows the Cantobyte launcher.
            AppMode.Cantobyte -> listOf(
                OverrideRule(
                    match = { it == PokerNavKey.Launcher },
                    entry = { key -> NavEntry(key, content = cantobyteLauncherEntry) }
                )
            )
        }
    }

    // Keyed on rules, so the returned provider keeps the same identity across recompositions until
    // mode changes. baseGraph is stable for the composition's lifetime, so it needs no key.
    return remember(rules) {
        withOverrides(baseGraph, rules)
    }
}

// The first matching rule supplies the entry; otherwise the base graph is used.
private fun withOverrides(
    base: (NavKey) -> NavEntry<NavKey>,
    rules: List<OverrideRule>
): (NavKey) -> NavEntry<NavKey> = { key ->
    rules.firstOrNull { it.match(key as PokerNavKey) }?.entry?.invoke(key) ?: base(key)
}

/**
 * The app's back stack and what a back press does with it: a lobby asks to log out, the bottom
 * screen exits, any other screen is popped.
 */
class PokerNavigator(
    val backStack: NavBackStack<NavKey>,
    private val onBackAction: (BackAction) -> Unit,
) {
    /**
     * Example: with the stack [Launcher, Lobby, Table], back pops Table. The next press finds
     * Lobby on top and raises ShowLogoutDialog without popping. From [Launcher] alone, back raises
     * Exit.
     */
    fun goBack() {
        when {
            // This check comes first, so a lobby at the bottom of the stack still asks to log out
            // rather than exiting.
            backStack.lastOrNull() in showLogoutDialogScreens -> onBackAction(BackAction.ShowLogoutDialog)
            // Removes only the top entry. The remaining top entry is then shown through the entry
            // provider.
            backStack.size > 1 -> backStack.removeAt(backStack.lastIndex)
            else -> onBackAction(BackAction.Exit)
        }
    }
}

/*
 * Renders the lobby against an in-process GameServer and the application's real app controller,
 * then drives it through Compose test nodes. Each test starts with lobby. It points the repository
 * at the server, logs in, and hosts LobbyScreen or TransactionsScreen in a ComponentActivity,
 * chosen by the top of the shared navigator's back stack. It then waits for the first table row.
 * Navigation is checked by reading the back stack. Stored settings are checked by waiting on
 * storage flows for the expected value. After each test the repository logs out and the server
 * shuts down.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.lobby

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.test.core.app.ApplicationProvider
import com.melsaro.lib.communication.ws.request.RequestType
import com.melsaro.lib.data.request.ws.WsJoinTableRequest
import com.melsaro.lib.data.request.ws.WsTableActionRequest
import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.lib.domain.model.settings.app.FeatureBannerLocation.NEW_FEATURE_DESCRIPTION_POPUP
import com.melsaro.mobilepoker.app_compose.app.PokerApplication
import com.melsaro.mobilepoker.app_compose.compose.appmain.main.MainViewModel
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavigator
import com.melsaro.mobilepoker.app_compose.compose.screen.recentbar.OpenTablesHandlerImpl
import com.melsaro.mobilepoker.app_compose.compose.screen.transactions.TransactionsScreen
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localNavigator
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localOpenTablesHandler
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localViewModelFactory
import com.melsaro.mobilepoker.app_compose.repository.viewmodel.PokerViewModelFactory
import com.melsaro.server.GameServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class LobbyScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = GameServer.start()
    private val appController = ApplicationProvider.getApplicationContext<PokerApplication>().appController
    /**
     * Back actions are ignored, so tests go back by removing the top key themselves.
     */
    private val navigator = PokerNavigator(NavBackStack(PokerNavKey.Lobby)) {}
    /**
     * Assigned inside the composition started by lobby, so it can only be read after lobby has
     * run.
     */
    private lateinit var handler: OpenTablesHandlerImpl

    @After
    fun stop() {
        appController.repository.logout()
        server.shutdown()
    }

    /**
     * Alice's lobby, shown while it is the top screen.
     */
    private fun lobby() {
        appController.repository.updateServerConfig(server.baseUrl, "bluffclub")
        appController.repository.login("alice", "alice123")
        val factory = PokerViewModelFactory(appController)
        // Builds and resumes a plain activity, then replaces its content with the lobby tree.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val mainViewModel: MainViewModel = viewModel(factory = factory)
            // remember keeps one handler across recompositions, and the field exposes that same
            // instance to the tests.
            handler = remember { OpenTablesHandlerImpl(mainViewModel) }
            AppTheme {
                CompositionLocalProvider(localNavigator provides navigator, localViewModelFactory provides factory, localOpenTablesHandler provides handler) {
                    // Only Lobby and Transaction have content, so for any other top key, such as
                    // Cashier or Table, nothing is rendered.
                    when (navigator.backStack.last()) {
                        PokerNavKey.Lobby -> LobbyScreen()
                        PokerNavKey.Transaction -> TransactionsScreen()
                    }
                }
            }
        }
        // Every test relies on this wait for the Hold'em row to know that the lobby list has
        // loaded.
        await(HOLDEM)
    }

    private fun await(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Blocks until the flow emits value, and fails with a timeout after 5 s.
     */
    private fun <T> Flow<T>.await(value: T) = runBlocking { withTimeout(5_000) { first { it == value } } }

    private fun backToLobby() {
        // Runs the removal on the UI thread once it is idle, so the composition sees the new top
        // key.
        compose.runOnIdle { navigator.backStack.removeAt(navigator.backStack.lastIndex) }
        await(HOLDEM)
    }

    @Test
    fun drawerListsWhatTheSettingsAllowAndItsItemsAct() {
        lobby()
        compose.onNodeWithText("Menu").performClick()
        // Shop must be absent from the drawer, while Cashier is present and navigates.
        compose.onNodeWithText("Shop").assertDoesNotExist()
        compose.onNodeWithText("Cashier").performClick()
        compose.runOnIdle { assertEquals(PokerNavKey.Cashier, navigator.backStack.last()) }

        backToLobby()
        compose.onNodeWithText("Menu").performClick()
        compose.onNodeWithText("Settings").performClick()
        // Choosing On must reach the stored run-it-twice state before the drawer's label is
        // checked.
        compose.onNodeWithText("On").performClick()
        appController.lobbyStorage.r2tGlobalStateFlow.await(Run2TimesState.On.value)
        await("Run it twice:")
    }

    @Test
    fun filtersAndTheDebouncedSearchNarrowTheList() {
        lobby()
        compose.onNodeWithText("Filters").performClick()
        compose.onNodeWithText("Game").performClick()
        compose.onNodeWithText("Omaha").performClick()
        compose.onNodeWithText(HOLDEM).assertDoesNotExist()
        compose.onNodeWithText(OMAHA).assertExists()

        // With the clock paused, the typed search has no effect at 200 ms but has taken effect by
        // 400 ms, so the debounce lies in between.
        compose.mainClock.autoAdvance = false
        compose.onNode(hasSetTextAction()).performTextInput("sunday")
        compose.mainClock.advanceTimeBy(200)
        compose.onNodeWithText(OMAHA).assertExists()
        compose.mainClock.advanceTimeBy(200)
        compose.onNodeWithText(OMAHA).assertDoesNotExist()
    }

    @Test
    fun currencyChoiceAndBalanceTogglePersist() {
        lobby()
        compose.onNodeWithText("Menu").performClick()
        // The balance is masked until the toggle is pressed, and the stored flag must turn true
        // before the amount shows.
        compose.onNodeWithTag("lobby_balance").assertTextEquals("Balance: *****")
        compose.onNodeWithTag("lobby_balance_toggle").performClick()
        appController.lobbyStorage.showCurrencyBalanceFlow.await(true)
        compose.onNodeWithTag("lobby_balance").assertTextEquals("Balance: $1,000.00")

        // Picking currency 2 stores 2 and shows that currency's own balance of T$0.00.
        compose.onNodeWithTag("lobby_currency_2").performClick()
        appController.lobbyStorage.selectedCurrencyFlow.await(2)
        compose.onNodeWithTag("lobby_balance").assertTextEquals("Balance: T$0.00")
    }

    @Test
    fun openTablesBarFollowsOpenTablesAndSwitchesTheActiveOne() {
        lobby()
        // Opening each row moves to Table with that table active; back in the lobby, the bar gains
        // a chip tagged with the table id.
        for ((row, table) in listOf(HOLDEM to 11, OMAHA to 12)) {
            compose.onNodeWithText(row).performClick()
            compose.runOnIdle {
                assertEquals(PokerNavKey.Table, navigator.backStack.last())
                assertEquals(table, handler.openTablesUiState.value.activeTable)
            }
            backToLobby()
            compose.waitUntil(10_000) { compose.onAllNodesWithTag("recent_table_$table").fetchSemanticsNodes().isNotEmpty() }
        }
        // Tapping the chip for table 11 makes it active again and goes back to Table.
        compose.onNodeWithTag("recent_table_11").performClick()
        compose.runOnIdle {
            assertEquals(11, handler.openTablesUiState.value.activeTable)
            assertEquals(PokerNavKey.Table, navigator.backStack.last())
        }
    }

    @Test
    fun transactionHistoryListsTheBuyInAndTheCashOutOfATable() {
        lobby()
        // Sent through the repository in this order, so table 11 is joined, a seat taken and then
        // left.
        listOf(WsJoinTableRequest(11), WsTableActionRequest(RequestType.TAKE_SEAT, 11), WsTableActionRequest(RequestType.LEAVE_TABLE, 11))
            .forEach { appController.repository.sendRequest(it) }
        compose.onNodeWithText("Menu").performClick()
        compose.onNodeWithText("Transaction history").performClick()
        // The small blind of 1.00 was posted before leaving
        await("Withdrawal $200.00", substring = true)
        await("Deposit $199.00", substring = true)
    }

    @Test
    fun featureBannerShowsOnceAndNotAgainInTheSession() {
        lobby()
        await(WELCOME)
        // The box starts unchecked, and checking it must clear the stored always-show flag before
        // the banner is closed.
        compose.onNodeWithText("Don't show again").assertIsOff().performClick()
        compose.waitUntil(5_000) { runBlocking { !appController.featureBannerStorage.shouldAlwaysShowBanner(NEW_FEATURE_DESCRIPTION_POPUP) } }
        // More than one node reads Close, so the last one is clicked.
        compose.onAllNodesWithText("Close").onLast().performClick()
        compose.onNodeWithText(WELCOME).assertDoesNotExist()

        // Pushing About and removing it brings the lobby back without the banner.
        compose.runOnIdle { navigator.backStack.add(PokerNavKey.About) }
        backToLobby()
        compose.onNodeWithText(WELCOME).assertDoesNotExist()
    }

    private companion object {
        const val HOLDEM = "Table 11: Texas Hold'em"
        const val OMAHA = "Table 12: Omaha"
        const val WELCOME = "Run it twice is here"
    }
}

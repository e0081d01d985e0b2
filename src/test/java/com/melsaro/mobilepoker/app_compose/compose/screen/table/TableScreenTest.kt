/*
 * Renders TableScreen in one Robolectric activity and checks its drawer settings, command panel,
 * seats and card images. Most tests feed a RecordingRepository. show places a single ring table
 * with the given players in its summary, turns card sorting on, and hosts the screen with a
 * factory that always returns the test's TableViewModel. The sent helper turns recorded requests
 * into JSON for comparison. The last test uses a GameServer with the app controller and
 * PokerViewModelFactory instead. Command buttons are classic views found by id, so await idles the
 * main looper before each check.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.melsaro.lib.ME
import com.melsaro.lib.OTHER
import com.melsaro.lib.RING_TABLE
import com.melsaro.lib.RecordingRepository
import com.melsaro.lib.communication.handlers.WsMessageDispatcher
import com.melsaro.lib.communication.handlers.WsPlayerMessageHandler
import com.melsaro.lib.communication.ws.request.toJson
import com.melsaro.lib.communication.ws.response.data.servermsgdata.ServerMessage
import com.melsaro.lib.core.extensions.findAnyTable
import com.melsaro.lib.data.request.ws.WsJoinTableRequest
import com.melsaro.lib.domain.model.SettingsSnapshot
import com.melsaro.lib.domain.model.SummarySnapshot
import com.melsaro.lib.domain.model.settings.table.TableSettings
import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.lib.domain.model.ring.Ring
import com.melsaro.lib.domain.model.ring.RingDetails
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.lib.domain.model.table.common.Card
import com.melsaro.lib.domain.model.table.common.TableVariant
import com.melsaro.lib.domain.model.table.common.TimeBankSetting
import com.melsaro.lib.domain.model.table.common.player.Player
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.app.PokerApplication
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavigator
import com.melsaro.mobilepoker.app_compose.compose.navigation.rememberPokerNavigator
import com.melsaro.mobilepoker.app_compose.compose.screen.recentbar.OpenTablesHandler
import com.melsaro.mobilepoker.app_compose.compose.screen.recentbar.OpenTablesUiState
import com.melsaro.mobilepoker.app_compose.compose.screen.table.action.TableAction
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.TableViewModel
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card.CardType
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card.getCardResourceName
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card.sort
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.PlayerCardSort
import com.melsaro.mobilepoker.app_compose.compose.screen.table.settings.TableUiSettingsState
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localNavigator
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localOpenTablesHandler
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localViewModelFactory
import com.melsaro.mobilepoker.app_compose.repository.viewmodel.PokerViewModelFactory
import com.melsaro.server.GameServer
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class TableScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val repository = RecordingRepository()
    private val viewModel = TableViewModel(repository, ApplicationProvider.getApplicationContext<PokerApplication>().appController)
    private lateinit var navigator: PokerNavigator
    /**
     * One activity serves every setContent call in a test.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun show(vararg players: Player, variant: TableVariant = TableVariant.TexasHoldem) {
        repository.pokerSnapshot.mutable.summarySnapshot.value = SummarySnapshot(rings = listOf(
            Ring(RingDetails(RING_TABLE, variant, isEnabledR2T = true), Table(id = RING_TABLE, name = "ring", players = players.toList()))
        ))
        repository.pokerSnapshot.mutable.settingsSnapshot.value = SettingsSnapshot(tableSettings = TableSettings(cardSortingEnabled = true))
        show(object : ViewModelProvider.Factory {
            // Returns the same view model whatever class is asked for.
            override fun <T : ViewModel> create(modelClass: Class<T>) = viewModel as T
        }, RING_TABLE)
    }

    private fun show(factory: ViewModelProvider.Factory, tableId: Int) {
        val openTables = object : OpenTablesHandler {
            // Reports tableId as active, and table selection does nothing.
            override val openTablesUiState = MutableStateFlow(OpenTablesUiState(activeTable = tableId))
            override fun onTableSelected(tableId: Int) {}
        }
        activity.setContent {
            // Created inside the composition and kept in the field for the tests to read.
            navigator = rememberPokerNavigator {}
            AppTheme {
                CompositionLocalProvider(localNavigator provides navigator, localViewModelFactory provides factory, localOpenTablesHandler provides openTables) {
                    TableScreen()
                }
            }
        }
        compose.waitForIdle()
    }

    /**
     * Idles the main looper before each check, so view updates posted there have run.
     */
    private fun await(check: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); check() }
    private fun sent() = repository.sent.map { it.toJson() }
    private fun click(vararg texts: String) = texts.forEach { compose.onNodeWithText(it).performClick() }

    @Test
    fun drawerItemsReachTheirStoreOrRequestAndShowBackChecked() {
        show(variant = TableVariant.SevenCardStud)
        // A right swipe on the root opens the drawer.
        compose.onRoot().performTouchInput { swipeRight() }
        // Expands the groups so their items can be found.
        click("Cards display", "Stack display", "Gameplay", "Interface and experience")
        val before = viewModel.uiState.value.settingsState.value
        // Each label is clicked once; the expected state below has Warn when folding and Keep
        // screen on false after their clicks.
        click("High to low", "Stacks in big blinds (ring games)", "Stacks in big blinds (tournaments)", "At least 5 BB", "On",
            "Always bring in", "Confirm all-in", "Auto muck", "Never rabbit hunt", "Auto post big blind", "Jump to table",
            "Swipe between tables", "Show empty seats", "Mute sounds", "Warn when folding", "Keep screen on")
        val expected = before.copy(
            cardSortState = PlayerCardSort.HighToLow, timeBankState = TimeBankSetting.TIME_BANK_5BB, r2tState = Run2TimesState.On,
            ringBBState = true, tournamentBBState = true, alwaysBringInState = true, allInConfirmationState = true,
            neverRabbitHuntState = true, autoPostBBState = true, swipeTableState = true, showEmptySeatsState = true,
            muteState = true, warnWhenFoldingState = false, keepScreenOnState = false
        )
        await { viewModel.uiState.value.settingsState.value == expected }
        compose.waitForIdle()
        listOf("Stacks in big blinds (ring games)", "Stacks in big blinds (tournaments)").forEach { compose.onNodeWithText(it).assertIsOn() }
        // Exactly these three requests are recorded, the run-it-twice one first.
        assertEquals(listOf("""{"Type":16,"IdTable":1,"state":"On","Value":1}""", """{"Type":3,"Value":true}""", """{"Type":4,"Value":true}"""), sent())
        // Bit 128 of the window flags stays clear, matching keepScreenOnState false.
        assertEquals(0, activity.window.attributes.flags and 128)

        click("Buy chips")
        compose.waitForIdle()
        // After the click, the Buy chips item is no longer displayed.
        compose.onNodeWithText("Buy chips").assertIsNotDisplayed()
    }

    @Test
    fun aTurnIsHandedOnceSoATableChangeAfterThePreActionAnsweredItShowsNoCommands() {
        show(Player.dummyPlayer.copy(id = ME, isMe = true), Player.dummyPlayer.copy(id = OTHER))
        val handler = WsPlayerMessageHandler(repository)
        val callAny = activity.findViewById<View>(R.id.game_commands_passive_call_any)!!
        // Another player's turn shows the passive commands, where Call any is chosen.
        handler.playerTurnChange(ServerMessage(idPlayer = OTHER, idTable = RING_TABLE, values = listOf(20, 1_000, 30, 0, 100)))
        await { callAny.isShown }
        callAny.performClick()

        // When the turn reaches this player, the chosen pre-action answers it and one request is
        // sent.
        handler.playerTurnChange(ServerMessage(idPlayer = ME, idTable = RING_TABLE, values = listOf(20, 1_000, 30, 0, 100)))
        await { sent().isNotEmpty() }
        // A later ante bid must not bring the commands back: the single request stays, and Fold
        // stays hidden.
        handler.handleBidAnte(ServerMessage(idPlayer = OTHER, idTable = RING_TABLE, value = 100, value2 = 900))
        compose.waitForIdle()
        assertEquals(listOf("""{"Type":21,"IdTable":1,"Value":0}"""), sent())
        assertFalse(activity.findViewById<View>(R.id.game_commands_fold)!!.isShown)
    }

    @Test
    fun theRaiseFieldTakesTheKeyboardWhenTheReceivedSkinSettingsEnableIt() {
        show(Player.dummyPlayer.copy(id = ME, isMe = true))
        val raise = activity.findViewById<View>(R.id.raise_value_text_view)!!
        // Until the skin settings arrive, the raise field cannot take focus.
        assertFalse(raise.isFocusable)
        // A raw settings message through the dispatcher switches keyboard betting on.
        WsMessageDispatcher(repository).dispatch("""{"Type":2,"Data":{"keyboardBetEnabled":true}}""")
        await { raise.isFocusable }
    }

    @Test
    fun hiddenGroupsLeaveTheirItemsOut() {
        activity.setContent {
            // With card sorting and run-it-twice off for a tournament, the items listed below are
            // absent and Tourney info appears.
            AppTheme { com.melsaro.mobilepoker.app_compose.compose.screen.table.settings.TableSettings(TableUiSettingsState(isCardSortEnabled = false, isTableR2TEnabled = false, isTournament = true), 1) {} }
        }
        click("Gameplay", "Interface and experience")
        listOf("Cards display", "On", "Never rabbit hunt", "Show empty seats", "Auto post big blind")
            .forEach { compose.onNodeWithText(it).assertDoesNotExist() }
        listOf("Tourney info", "Confirm all-in", "Keep screen on").forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun aTapBesideASortChipOrOnASwitchItselfTakesEffect() {
        val actions = mutableListOf<TableAction>()
        activity.setContent {
            AppTheme { com.melsaro.mobilepoker.app_compose.compose.screen.table.settings.TableSettings(TableUiSettingsState(isCardSortEnabled = true), 1) { actions += it } }
        }
        click("Cards display", "Interface and experience")
        // Clicking the chip's parent, not its text, must still select Low to high and report one
        // action.
        compose.onNodeWithText("Low to high").onParent().performClick()
        assertEquals(PlayerCardSort.LowToHigh, (actions.single() as TableAction.ChangeSortCardsSetting).sortCards)
        // Clicking the switch beside Keep screen on turns it on.
        compose.onNode(isToggleable() and hasParent(hasText("Keep screen on"))).performClick().assertIsOn()
    }

    @Test
    fun switchingBackToATableShowsItsOwnRunItTwiceChoice() {
        repository.pokerSnapshot.mutable.summarySnapshot.value = SummarySnapshot(rings = listOf(RING_TABLE, 2).map {
            Ring(RingDetails(it, isEnabledR2T = true), Table(id = it, name = "ring"))
        })
        val r2t = { viewModel.uiState.value.settingsState.value.r2tState }
        // Sets On for the first table and Ask for table 2, each while that table is active.
        for ((table, state) in listOf(RING_TABLE to Run2TimesState.On, 2 to Run2TimesState.Ask)) {
            viewModel.setActiveTable(table)
            viewModel.updateR2TState(table, state)
            await { r2t() == state }
        }
        // Going back to the first table must show its own On, not the Ask set last.
        viewModel.setActiveTable(RING_TABLE)
        await { r2t() == Run2TimesState.On }
    }

    @Test
    fun seatsShowNamesFundsAndSortedCardsTheEmptySeatTakesASeatAndCloseLeaves() {
        // By the names asserted below, suit 0 is heart, 1 diamond, 3 spade, and number 14 is the
        // ace.
        val cards = listOf(Card(9, 1), Card(14, 3), Card(5, 0))
        show(Player.dummyPlayer.copy(id = OTHER, nickName = "Bob", funds = 2_500, cards = cards))
        viewModel.updateCardSortState(PlayerCardSort.LowToHigh)
        val names = { compose.onAllNodesWithContentDescription("card_player_", substring = true).fetchSemanticsNodes()
            .map { it.config[SemanticsProperties.ContentDescription].single() } }
        // Low to high orders 5, 9 and then the ace.
        await { names() == listOf("card_player_heart_5", "card_player_diamond_9", "card_player_spade_a") }
        listOf("Bob", "2,500").forEach { compose.onNodeWithText(it).assertExists() }

        compose.onNodeWithTag("take_seat").performClick()
        // Pushing Table and clicking Close leaves the table, and the stack pops back to Launcher
        // alone.
        compose.runOnUiThread { navigator.backStack.add(PokerNavKey.Table) }
        click("Close")
        compose.waitForIdle()
        assertEquals(listOf(PokerNavKey.Launcher), navigator.backStack.toList())
        // The seat request comes first, then the leave request.
        assertEquals(listOf("""{"Type":12,"IdTable":1,"Value":0}""", """{"Type":11,"IdTable":1,"Value":0}"""), sent())
    }

    @Test
    fun cardsSortAsSetAndNameTheirImageByType() {
        val cards = listOf(Card(10, 0), Card(14, 2), Card(2, 3), Card(12, 0), Card(5, 1))
        fun sorted(sort: PlayerCardSort) = cards.sort(sort).map { it.number to it.suit }
        // Default keeps the dealt order unchanged.
        assertEquals(cards.map { it.number to it.suit }, sorted(PlayerCardSort.Default))
        assertEquals(listOf(14, 12, 10, 5, 2), sorted(PlayerCardSort.HighToLow).map { it.first })
        assertEquals(listOf(2, 5, 10, 12, 14), sorted(PlayerCardSort.LowToHigh).map { it.first })
        // Spades, diamonds, clubs, hearts; high to low within a suit
        assertEquals(listOf(2 to 3, 5 to 1, 14 to 2, 12 to 0, 10 to 0), sorted(PlayerCardSort.BySuit))

        // In CardType entry order, the player image names 10 with t, the others use 10, and the
        // last is the card back.
        assertEquals(listOf("card_player_heart_t", "card_table_heart_10", "card_recent_bar_heart_10", "history_card_heart_10", "card_back"),
            CardType.entries.map { cards[0].getCardResourceName(it) })
        // The optional second argument is appended as a suffix.
        assertEquals("card_table_spade_a_2", Card(14, 3).getCardResourceName(CardType.Table, 2))
    }

    @Test
    fun atTheServersTableTheOwnTurnShowsThePanelAndAFoldMarksThePlayerFolded() {
        // Uses a real server and the shared controller, and the finally block logs out and shuts
        // the server down even when an await fails.
        val server = GameServer.start()
        val appController = ApplicationProvider.getApplicationContext<PokerApplication>().appController
        val game = appController.repository
        // Looks table 11 up anywhere in the summary, and stays null until the join is answered.
        val table = { game.summarySnapshot.value.findAnyTable(HOLDEM) }
        try {
            game.updateServerConfig(server.baseUrl, "bluffclub")
            game.login("alice", "alice123")
            await { game.accountSnapshot.value.isLoggedIn }
            game.sendRequest(WsJoinTableRequest(HOLDEM))
            await { table() != null }
            val factory = PokerViewModelFactory(appController)
            show(factory, HOLDEM)
            val fold = activity.findViewById<View>(R.id.game_commands_fold)!!
            // Fold stays hidden until a seat is taken and the player's turn comes.
            assertFalse(fold.isShown)
            compose.onNodeWithTag("take_seat").performClick()
            await { fold.isShown }
            fold.performClick()
            // The fold must come back from the server as this player's fold flag.
            await { table()!!.players.first { it.isMe }.fold }

            // A server setting of the drawer comes back with the account
            val tableViewModel = ViewModelProvider(activity, factory)[TableViewModel::class.java]
            tableViewModel.changeAutoMuckSetting(true)
            // Auto muck must read true again once the setting has gone through the account.
            await { tableViewModel.uiState.value.settingsState.value.autoMuckState }
        } finally {
            game.logout()
            server.shutdown()
        }
    }

    private companion object {
        const val HOLDEM = 11
    }
}

/*
 * Renders the active table in Compose, with the betting controls hosted in a view-based
 * controller. TableContent reads the table and its summary from TableUiState and picks a Currency.
 * It lays the seats out two per row and passes each one to PlayerView with timing and currency
 * data. BettingPanel wraps a PortraitGameControlsViewController in an AndroidView and feeds it
 * three things: table data and the derived game status on every update, settings whenever they
 * change, and the current turn, converted by turnData, each time playerOnTurn changes. gameStatus
 * infers the round from the number of board cards.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melsaro.lib.core.repository.data.PokerSnapshot
import com.melsaro.lib.domain.model.currency.Currency
import com.melsaro.mobilepoker.app_compose.compose.shared.currency
import com.melsaro.lib.domain.model.ring.Ring
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.lib.domain.model.table.common.TableVariant
import com.melsaro.lib.domain.model.tournament.Tournament
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.app.isCantobyte
import com.melsaro.mobilepoker.app_compose.compose.screen.table.action.TableAction
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.TableUiState
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.TableViewModel
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card.CardSize
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card.CardType
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.PlayerExtendedData
import com.melsaro.mobilepoker.app_compose.compose.screen.table.player.PlayerView
import com.melsaro.mobilepoker.app_compose.compose.screen.table.settings.TableUiSettingsState
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerButton
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus
import com.melsaro.mobilepoker.ui.table.controllers.PortraitGameControlsViewController
import com.melsaro.mobilepoker.ui.table.data.TableData

/**
 * The active table: its name and close button, the board cards, a PlayerView per seat (and the
 * empty seat to take while the player is not seated, or when empty seats are to be shown), and
 * the betting panel below, fed with the table's turn.
 */
@Composable
fun TableContent(
    uiTableState: TableUiState,
    uiSettingsState: TableUiSettingsState,
    viewModel: TableViewModel,
    onTableAction: (TableAction) -> Unit,
) {
    // Nothing is drawn until the state holds a table.
    val table = uiTableState.getTable() ?: return
    val account by viewModel.accountSnapshot.collectAsStateWithLifecycle()
    // The fallback Currency, with NO_CURRENCY_ID and an empty symbol, keeps amounts formattable in
    // two cases: when the summary is neither a ring nor a tournament, and when the ring's currency
    // id is missing from the snapshot.
    val currencies by viewModel.currencySnapshot.collectAsStateWithLifecycle()
    // A ring names its currency; a tournament plays in its own.
    val currency = when (val summary = uiTableState.getSummary()) {
        is Ring -> currencies.currencies.currency(summary.details.currencyId)
        is Tournament -> summary.details.currency
        else -> null
    } ?: Currency(PokerSnapshot.NO_CURRENCY_ID, "")
    // This is null when nobody is on turn. The seat data below then uses 0 seconds and -1 as the
    // player id.
    val onTurn = table.playerOnTurn
    val seated = table.players.any { it.isMe }
    // A single null entry is appended as the take-seat slot. Example with three players: if the
    // user is not seated there are four entries, the last one null; if the user is seated and
    // showEmptySeatsState is false there are three entries and no slot.
    val seats = table.players + if (!seated || uiSettingsState.showEmptySeatsState) listOf(null) else listOf()

    Column(modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)) {
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            PokerText(text = table.name, modifier = Modifier.weight(1f))
            // Closing is left to the caller through onTableAction.
            PokerButton(text = stringResource(R.string.close)) { onTableAction(TableAction.CloseTable(table.id)) }
        }
        Row(modifier = Modifier.fillMaxWidth().testTag("board")) {
            // Board cards are drawn in the order the table lists them; an empty list leaves the
            // row empty.
            table.cards.forEach { CardView(card = it, cardType = CardType.Table, cardSize = CardSize.PlayerNormal, cardVariant = null) }
        }
        // weight(1f) gives this scrolling column the space left between the header and board above
        // and the betting panel below.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            // chunked(2) yields rows of two seats, with a single seat in the last row when the
            // count is odd. Five entries, for example, give rows of 2, 2 and 1.
            seats.chunked(2).forEachIndexed { row, pair ->
                Row {
                    // Column 0 is the left seat. timeToPlay is milliseconds per timer frame, by
                    // integer division: a 15-second turn gives 15 * 1000 / 150 = 100.
                    pair.forEachIndexed { column, player ->
                        val data = PlayerExtendedData(
                            useSideCards = true,
                            cardSize = CardSize.PlayerNormal,
                            playerCardSortType = uiSettingsState.cardSortState,
                            timeToPlay = (onTurn?.timeToTurnInSeconds ?: 0) * 1000 / TIMER_FRAMES,
                            playerOnTurn = onTurn?.playerId ?: -1,
                            isLeftSide = column == 0,
                            currency = currency
                        )
                        // Only the null slot gets the take_seat tag and a click handler. Its click
                        // is disabled once the user is seated, and a real player's box gets no
                        // click modifier here.
                        Box(modifier = if (player != null) Modifier else Modifier.testTag("take_seat")
                            .clickable(enabled = !seated) { viewModel.takeSeat(table.id) }) {
                            // For the take-seat slot, PlayerView receives null.
                            PlayerView(player, data)
                        }
                    }
                }
            }
        }
        // key(table.id) discards the panel's composition when another table becomes active,
        // including its remembered controller and AndroidView, so one controller is never reused
        // across tables.
        key(table.id) { BettingPanel(table, uiTableState, viewModel, account.details.id, currency) }
    }
}

/**
 * Bridges the Compose table state to the view-based betting controls.
 */
@Composable
private fun BettingPanel(table: Table, uiTableState: TableUiState, viewModel: TableViewModel, myId: Int, currency: Currency) {
    // remember(table.id) builds a fresh controller for each table, and the AndroidView factory
    // then creates that controller's view.
    val controller = remember(table.id) { PortraitGameControlsViewController() }
    val settings by viewModel.settingsSnapshot.collectAsStateWithLifecycle()
    // The flag reads as true until the flow first emits.
    val chipSliderEnabled by viewModel.chipSliderEnabledFlow.collectAsStateWithLifecycle(true)
    // When the summary is neither a ring nor a tournament, the table is treated as Texas Hold'em.
    val variant = when (val summary = uiTableState.getSummary()) {
        is Ring -> summary.details.variant
        is Tournament -> summary.details.variant
        else -> TableVariant.TexasHoldem
    }
    // This object is rebuilt on each recomposition. The turn effect below uses the instance from
    // the composition in which that effect launched.
    val currencyData = CurrencyData().apply {
        id = currency.id
        setSymbol(currency.symbol)
        setMultiplier(currency.multiplier)
        setNumOfDecimal(currency.numOfDecimal)
        setAddSymbolAfterValue(currency.addSymbolAfterValue)
        // A missing summary counts as not a tournament.
        setTournament(uiTableState.getSummary()?.isTournament == true)
        setGlobalShortenNumberEnabled(currency.shortenNumbers)
        setShouldHideRealCurrency(currency.hideSymbol)
    }
    // factory runs once per view instance. update runs after it and again whenever values it reads
    // change, sending table data and status. A user who is not seated sends a bid and funds of 0.
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context ->
            controller.createView(context, viewModel.gameRepository, table.id).also {
                // The lambda reads the chipSliderEnabled state each time it is invoked, so later
                // changes reach the controller without recreating the view.
                controller.setTableSettingsPreferenceStorage { chipSliderEnabled }
            }
        },
        update = {
            val me = table.players.firstOrNull { it.isMe }
            controller.onTableChanged(TableData(table.id, variant, table.handNumber, me?.bid ?: 0, me?.funds ?: 0), table.gameStatus())
        }
    )
    // Runs controller.init again whenever the table settings or the slider flag change.
    LaunchedEffect(settings.tableSettings, chipSliderEnabled) {
        controller.init(SettingsData().apply {
            isCantobyteLogin = isCantobyte
            isBidKeyboardEnabled = settings.tableSettings.bidKeyboardEnabled
            // chipSliderMode is stored as an index into the enum's entries. An index outside that
            // range, such as -1, falls back to OFF.
            chipSliderMode = SettingsData.ChipSliderMode.entries.getOrElse(settings.tableSettings.chipSliderMode) { SettingsData.ChipSliderMode.OFF }
        })
    }
    // Each turn is handed over once, after the table change that brought it (update runs first).
    LaunchedEffect(table.playerOnTurn) {
        // The controls are hidden when nobody is on turn or when the turn's player is not among
        // this table's players.
        table.turnData(myId)?.let { controller.onPlayerTurnChange(it, currencyData) } ?: controller.hideControls()
    }
}

/**
 * The round from the board: no cards while a turn runs is the pre-flop.
 */
private fun Table.gameStatus() = when (cards.size) {
    // Zero cards with nobody on turn means the hand has not started yet.
    0 -> if (playerOnTurn == null) GameStatus.WAITING_PLAYERS else GameStatus.PRE_FLOP
    3 -> GameStatus.FLOP
    // Any other card count, including 1, 2 or 5, reads as the river.
    4 -> GameStatus.TURN
    else -> GameStatus.RIVER
}

/**
 * The turn as the panel reads it: amounts are the whole bid in the round, a raise is at least the
 * highest bid plus the minimum bet.
 */
private fun Table.turnData(myId: Int): PlayerTurnChangeData? {
    val turn = playerOnTurn ?: return null
    val player = players.firstOrNull { it.id == turn.playerId } ?: return null
    return PlayerTurnChangeData().apply {
        idTable = id
        idPlayer = turn.playerId
        this.myId = myId
        minimumBet = turn.playerMinBet
        // Example: totalBidAmount 20 and callAmount 30 give a highest bet of 50. With playerMinBet
        // 10 the minimum raise is 60, and with playerMaxBet 200 the maximum raise is 220.
        theHighestBet = turn.totalBidAmount + turn.callAmount
        minimumRaise = theHighestBet + turn.playerMinBet
        maximumRaise = turn.totalBidAmount + turn.playerMaxBet
        playerBalance = player.funds
        playerAlreadyBet = turn.totalBidAmount
        pot = turn.tablePot
        // The second argument is the seconds left until timeToTurnStamp, by integer division. A
        // stamp already in the past gives zero or a negative count.
        setShowCard(turn.showCardsButtonVisible, (turn.timeToTurnStamp - System.currentTimeMillis()) / 1000)
    }
}

/**
 * PlayerWaiting plays this many frames over the turn.
 */
internal const val TIMER_FRAMES = 150

/*
 * Turns each websocket text message into snapshot updates. The envelope is decoded once into
 * WsResponse, ResponseType.from maps its code to a branch, and the Data element is decoded into
 * whatever DTO that branch's target method takes. Account, settings, currency, ring, join,
 * history, mix-summary and call-time messages are written here into the repository's mutable
 * snapshot. Per-player game events go to WsPlayerMessageHandler and tournament events go to
 * WsTournamentMessageHandler, and both are built on the same repository. Settings and currencies
 * are coupled: currencies are formatted from the stored settings, and a settings message reformats
 * the stored currencies, so either arrival order ends with the latest settings applied.
 */
package com.melsaro.lib.communication.handlers

import com.melsaro.lib.communication.ws.request.pokerJson
import com.melsaro.lib.communication.ws.response.ResponseType
import com.melsaro.lib.communication.ws.response.WsResponse
import com.melsaro.lib.communication.ws.response.data.WsAccount
import com.melsaro.lib.communication.ws.response.data.WsCurrency
import com.melsaro.lib.communication.ws.response.data.WsMixVariantSummary
import com.melsaro.lib.communication.ws.response.data.WsRing
import com.melsaro.lib.communication.ws.response.data.WsSkinSettings
import com.melsaro.lib.communication.ws.response.data.WsTransactionsHistory
import com.melsaro.lib.communication.ws.response.data.servermsgdata.PlayerCallTimeData
import com.melsaro.lib.core.extensions.myId
import com.melsaro.lib.core.extensions.updatePlayer
import com.melsaro.lib.core.extensions.updateTable
import com.melsaro.lib.core.repository.RepositoryImpl
import com.melsaro.lib.domain.model.CurrencySnapshot
import com.melsaro.lib.domain.model.SettingsSnapshot
import com.melsaro.lib.domain.model.TransactionsSnapshot
import com.melsaro.lib.domain.model.currency.Currency
import com.melsaro.lib.domain.model.ring.Ring
import com.melsaro.lib.domain.model.OnlinePlayersSnapshot
import com.melsaro.lib.domain.model.settings.app.AppSettings
import com.melsaro.lib.domain.model.settings.app.BannerSettings
import com.melsaro.lib.domain.model.settings.table.TableSettings
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.lib.logger.Logger
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Decodes each server message once: the envelope gives the type, and its Data is decoded into the
 * type's DTO and handed to the handler that writes the snapshots. Types the client has no handler
 * for are logged and dropped.
 */
internal class WsMessageDispatcher(repository: RepositoryImpl) {

    /**
     * Every write in this class goes through this mutable view, and some reads do too (currency
     * formatting reads the stored settings), so a handler sees the state left by earlier messages.
     */
    private val mutable = repository.pokerSnapshot.mutable
    /**
     * Both handlers are created once per dispatcher and keep working on the same repository for
     * its whole life.
     */
    private val player = WsPlayerMessageHandler(repository)
    private val tournament = WsTournamentMessageHandler(repository)

    /**
     * Decoding errors are not caught here. A malformed envelope, or Data that does not fit the
     * branch's DTO, makes the pokerJson decode throw to the caller, and no snapshot is written for
     * that message.
     */
    fun dispatch(text: String) {
        // Type has no default, so text without it fails here, while extra envelope keys are
        // skipped by ignoreUnknownKeys.
        val response = pokerJson.decodeFromString<WsResponse>(text)
        // Data stays a JsonElement, so the text is parsed once and only the chosen branch turns it
        // into a typed object.
        val data = response.data
        // from gives null for an unknown code, and null matches no branch and falls to else. Known
        // codes with no branch, such as TIME_BANK_GET_SETTINGS and TIME_BANK_UPDATED_SETTINGS,
        // fall there too.
        when (ResponseType.from(response.type)) {
            ResponseType.LOGIN -> handleLogin(data.decode())
            ResponseType.SETTINGS -> handleSettings(data.decode())
            // The whole currency list is replaced and formatted with whatever settings are stored
            // at this moment; a later SETTINGS message reformats it.
            ResponseType.CURRENCIES -> mutable.currencySnapshot.value =
                CurrencySnapshot(data.decode<List<WsCurrency>>().map { it.toDomain().withFormat(mutable.settingsSnapshot.value.appSettings) })
            ResponseType.RINGS -> handleRings(data.decode())
            // Replaced whole on each message, not merged.
            ResponseType.ONLINE_PLAYERS -> mutable.onlinePlayersSnapshot.value = OnlinePlayersSnapshot(data.decode())
            // The join answer is a WsRing that, unlike the lobby's ring list, carries the seated
            // players.
            ResponseType.JOIN_TABLE -> handleJoinTable(data.decode())
            // Replaced whole on each message; an empty list clears the history.
            ResponseType.TRANSACTIONS_HISTORY -> mutable.transactionsSnapshot.value =
                TransactionsSnapshot(data.decode<List<WsTransactionsHistory>>().map { it.toDomain() })
            // The summary names its own table, and the copy changes only mixSummary, leaving the
            // rest of that table as it was.
            ResponseType.MIX_SUMMARY -> data.decode<WsMixVariantSummary>().let { summary ->
                mutable.summarySnapshot.updateTable(summary.tableId) { it.copy(mixSummary = summary.toDomain()) }
            }
            ResponseType.PLAYER_CALL_TIME -> handlePlayerCallTime(data.decode())
            // From here each branch passes the decoded DTO straight on. The DTO type is inferred
            // from the target method's parameter, so changing that parameter changes what Data is
            // decoded into.
            ResponseType.PLAYER_TURN_CHANGE -> player.playerTurnChange(data.decode())
            ResponseType.FOLD -> player.handleFold(data.decode())
            ResponseType.CHECK -> player.handleCheck(data.decode())
            ResponseType.CALL -> player.handleCall(data.decode())
            ResponseType.BET -> player.handleBet(data.decode())
            ResponseType.RAISE -> player.handleRaise(data.decode())
            ResponseType.ALL_IN -> player.handleAllIn(data.decode())
            ResponseType.BID_ANTE -> player.handleBidAnte(data.decode())
            ResponseType.BID_SMALL_BLIND -> player.handleBidSmallBlind(data.decode())
            ResponseType.BID_BIG_BLIND -> player.handleBidBigBlind(data.decode())
            ResponseType.BID_ROCK -> player.handleBidRock(data.decode())
            ResponseType.BID_STRADDLE -> player.handleBidStraddle(data.decode())
            ResponseType.DEALER -> player.handleDealer(data.decode())
            ResponseType.HIDDEN_CARDS -> player.handleHiddeCards(data.decode())
            ResponseType.REVEAL_CARDS -> player.handleRevealCards(data.decode())
            ResponseType.DISCARD_CARDS -> player.handleDiscardCards(data.decode())
            ResponseType.RETURN_BACK_MONEY -> player.handleReturnBackMoney(data.decode())
            ResponseType.ROCK_PLAYER -> player.handleRockPlayer(data.decode())
            ResponseType.PLAYER_TURN_CARDS_RETURN_CHANGE -> player.handlePlayerTurnCardsReturnChange(data.decode())
            ResponseType.SKIP_NEXT_HAND -> player.handleSkipNextHand(data.decode())
            ResponseType.ASK_SHOW_CARD -> player.handleAskShowCard(data.decode())
            ResponseType.REPLACE_CARDS_PERIOD_OVER -> player.handleReplaceCardsPeriodOver(data.decode())
            ResponseType.PLAYER_BUY_CHIPS -> player.handlePlayerBuyChips(data.decode())
            ResponseType.PLAYER_LEAVE -> player.handlePlayerLeave(data.decode())
            ResponseType.PLAYER_STATUS -> player.handlePlayerStatus(data.decode())
            ResponseType.PLAYER_TAKE_SEAT -> player.handlePlayerTakeSeat(data.decode())
            ResponseType.PLAYER_PRIVATE_DATA -> player.handlePlayerPrivateData(data.decode())
            ResponseType.ASK_PLAYER_FOR_RE_ENTRY -> player.handleAskPlayerForReEntry(data.decode())
            ResponseType.MUTE_PLAYER -> player.handleMutePlayer(data.decode())
            ResponseType.UNMUTE_PLAYER -> player.handleUnMutePlayer(data.decode())
            ResponseType.MUTED_PLAYERS -> player.handleMutedPlayers(data.decode())
            ResponseType.MUTED_PLAYER_JOIN -> player.handleMutedPlayerJoin(data.decode())
            ResponseType.TIP_UPGRADE -> player.handleTipUpgrade(data.decode())
            ResponseType.TIP_CHANGE -> player.handleTipChange(data.decode())
            ResponseType.INFO_PLAYER -> player.handleInfoPlayer(data.decode())
            ResponseType.DISCONNECTION_PROTECTION_TIME -> player.handleDisconnectionProtectionTime(data.decode())
            ResponseType.USING_TIME_BANK -> player.handleUsingTimeBank(data.decode())
            ResponseType.HAND_START -> player.handleHandStart(data.decode())
            // Tournament events go to the tournament handler in the same way.
            ResponseType.TOURNAMENT_END_RESULT -> tournament.handleTournamentEndResult(data.decode())
            ResponseType.BLIND_LEVEL -> tournament.handleBlindLevel(data.decode())
            ResponseType.GAME_PAUSE -> tournament.handleGamePause(data.decode())
            ResponseType.MTT_TABLE_ASSIGNED -> tournament.handleMTTTableAssigned(data.decode())
            ResponseType.SPIN_N_GO_MULTIPLIER -> tournament.handleSpinNGoMultiplier(data.decode())
            ResponseType.ASK_PLAYER_REGISTER_TO_NEXT_SNG -> tournament.handleAskPlayerRegisterToNextSNGTournament(data.decode())
            ResponseType.REGISTER_TO_NEXT_SNG -> tournament.handleRegisterToNextSNGTournament(data.decode())
            ResponseType.INFO_TOURNAMENT -> tournament.handleInfoTournament(data.decode())
            ResponseType.GAME_START -> tournament.handleGameStart(data.decode())
            ResponseType.SIT_N_GO -> tournament.handleSitNGo(data.decode())
            ResponseType.TOURNAMENTS -> tournament.handleTournaments(data.decode())
            ResponseType.SPIN_N_GO -> tournament.handleSpinNGo(data.decode())
            ResponseType.TOURNAMENT_OPEN -> tournament.handleTournamentOpen(data.decode())
            ResponseType.LIVE_LOBBY_TOURNAMENT -> tournament.handleLiveLobbyTournament(data.decode())
            ResponseType.TOURNAMENT_SUMMARY_UPDATED -> tournament.handleTournamentSummaryUpdated(data.decode())
            ResponseType.MYSTERY_BOUNTY_PRIZE_TABLE -> tournament.handleMysteryBountyPrizeTable(data.decode())
            ResponseType.TOURNAMENT_INFORMATION -> tournament.handleTournamentInformation(data.decode())
            else -> Logger.d(TAG, "No handler for message type ${response.type}")
        }
    }

    /**
     * Inline with a reified type so the serializer is chosen from the type inferred at each call
     * site.
     */
    private inline fun <reified T> JsonElement.decode(): T = pokerJson.decodeFromJsonElement(this)

    private fun handleLogin(account: WsAccount) {
        // copy keeps the account fields this message does not carry, such as the gameToken stored
        // by GameTokenRequest. The avatar path is made absolute with the base URL.
        mutable.accountSnapshot.update { it.copy(isLoggedIn = true, details = account.toDomain(mutable.baseUrl), settings = account.toSettings()) }
    }

    private fun handleSettings(settings: WsSkinSettings) {
        // The whole settings snapshot is replaced, and settingsValid marks that the server's
        // settings have arrived.
        mutable.settingsSnapshot.value = SettingsSnapshot(
            settingsValid = true,
            appSettings = with(settings) {
                // The arguments are positional, so they must follow AppSettings' constructor
                // order; a reorder between parameters of the same type would compile and silently
                // swap values.
                AppSettings(shouldShowVerifiedStatus, BannerSettings(featureBanners), tableFilters, showPrivacyFilter, showCashier,
                    rakebackEnabled, isShopDialogEnabled, showChangeSkin, showCustomizeButtons, shouldShowChangePassword,
                    showContactUs, showAbout, shouldShortenNumbers, shouldHideCurrencySymbol, showLeaderboard,
                    shouldShowLegalUrlsInDrawer, privacyPolicyUrl, termsAndConditionsLink, responsibleGamingUrl)
            },
            tableSettings = TableSettings(settings.cardSortingEnabled, settings.cardSortType, settings.enableBidKeyboard, settings.chipSliderMode)
        )
        // This must run after the write above, because it reads the settings just stored to
        // reformat the currencies already held; an empty currency list stays empty.
        mutable.currencySnapshot.update { snapshot ->
            CurrencySnapshot(snapshot.currencies.map { it.withFormat(mutable.settingsSnapshot.value.appSettings) })
        }
    }

    /**
     * Amounts are shortened and the symbol hidden as the skin settings say.
     */
    private fun Currency.withFormat(settings: AppSettings) =
        copy(shortenNumbers = settings.shortenNumbers, hideSymbol = settings.hideCurrencySymbol)

    /**
     * A ring whose table is open keeps it.
     */
    private fun handleRings(rings: List<WsRing>) {
        // The ring list is rebuilt in the server's order. A ring keeps the open table stored under
        // the same id, and rings missing from the message are dropped with their tables. Example:
        // stored [1 with table T, 2], message [1, 3], result [1 with T, 3 with no table]. If ids
        // repeat, the first stored match is used.
        mutable.summarySnapshot.update { snapshot ->
            snapshot.copy(rings = rings.map { ring ->
                Ring(ring.toDetails(), snapshot.rings.firstOrNull { it.details.id == ring.idTable }?.table)
            })
        }
    }

    /**
     * Opens the joined table in its ring, with the players seated there.
     */
    private fun handleJoinTable(ring: WsRing) {
        // The player's own id is read first so that each seated player can be marked as me or not.
        val myId = mutable.accountSnapshot.myId()
        // A missing name becomes empty, and a missing player list gives an empty table.
        val table = Table(
            id = ring.idTable,
            name = ring.name ?: "",
            players = ring.players.orEmpty().map { it.toDomain(myId, mutable.baseUrl) }
        )
        // Ring details are refreshed from the join message as well, not kept from the lobby list.
        val opened = Ring(ring.toDetails(), table)
        mutable.summarySnapshot.update { snapshot ->
            val known = snapshot.rings.any { it.details.id == ring.idTable }
            // A known ring is replaced in place, keeping its position; an unknown one is appended.
            // Example: rings [4, 7] joining 9 gives [4, 7, 9], and joining 7 again replaces entry
            // 7.
            snapshot.copy(rings = if (known) {
                snapshot.rings.map { if (it.details.id == ring.idTable) opened else it }
            } else {
                snapshot.rings + opened
            })
        }
    }

    private fun handlePlayerCallTime(data: PlayerCallTimeData) {
        // The player is found by both player id and table id, and the copy changes only the leave
        // permission and the call-time flags.
        mutable.summarySnapshot.updatePlayer(data.playerId, data.tableId) {
            it.copy(
                canLeaveTable = data.canLeaveTable,
                isCallTimeActive = data.isActivated,
                hasCallTimeExpired = data.isExpired
            )
        }
    }

    private companion object {
        /**
         * Log tag of the unknown-type message.
         */
        const val TAG = "WsMessageDispatcher"
    }
}

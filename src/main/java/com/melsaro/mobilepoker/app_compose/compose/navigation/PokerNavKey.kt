package com.melsaro.mobilepoker.app_compose.compose.navigation

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Every screen of the app, as an entry of the navigation back stack.
 */
@Serializable
enum class PokerNavKey : NavKey {
    About,
    AccountDetails,
    BuyChatBubbles,
    BuyEmotikens,
    BuyRingChips,
    BuyTickets,
    Cashier,
    CasinoList,
    ChangePassword,
    ChangeSkin,
    ContactUs,
    CustomizeButtons,
    CustomizeSkin,
    ForgotPassword,
    ForgotPasswordChangePassword,
    ForgotPasswordEnterCode,
    GlobalChat,
    HandSessions,
    Launcher,
    Lobby,
    Login,
    PickServerAvatar,
    QuickHandReplay,
    ReportBug,
    SelfExclude,
    Shop,
    Table,
    TableSessions,
    TileLobby,
    TournamentDetails,
    Transaction,
    TrueRakeback,
    WebCasinoView,
    WebGateway,
    WebSignUp,
    WebTileCasinoView,
}

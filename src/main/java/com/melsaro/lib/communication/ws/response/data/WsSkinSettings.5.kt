/*
 * Holds one immutable bundle of display and feature settings, mostly Boolean toggles for tabs,
 * lobby sections, cashier actions and login options, plus a few URL strings, counts, integer modes
 * and nested lists. The kotlinx.serialization plugin generates its serializer, so decoding fills
 * each property from the key matching its name. Callers read the flags directly, and no logic or
 * shared state lives here.
 */
package com.melsaro.lib.communication.ws.response.data

import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present when decoding, or a
 * MissingFieldException is thrown. The nullable ones (webSignUpUrl, termsAndConditionsLink,
 * leaderboardLink, contacts, languages, emoticonRedirectButtons) accept an explicit null, while
 * privacyPolicyUrl, responsibleGamingUrl and defaultLanguage must be non-null strings. A default
 * Json configuration also rejects unknown keys. Being a data class, equals and copy cover all
 * fields, so two instances differing only in, say, showOneChip compare unequal.
 */
@Serializable
data class WsSkinSettings(
    val accessLimitedTablesOnTop: Boolean,
    val isShopDialogEnabled: Boolean,
    val isEnableLogoutAfterInactivity: Boolean,
    val shouldHoldemCardsBeNextToEachOther: Boolean,
    val shouldHideCurrencySymbol: Boolean,
    val shouldHaveRing: Boolean,
    val shouldHaveSitNGo: Boolean,
    val shouldHaveSpinNGo: Boolean,
    val shouldHaveTournament: Boolean,
    val enableBidKeyboard: Boolean,
    val shouldHaveDeposit: Boolean,
    val shouldHaveWithdraw: Boolean,
    val shouldHaveTransfer: Boolean,
    val shouldHaveHistory: Boolean,
    val shouldHaveVerify: Boolean,
    val shouldHaveTournamentInfoTab: Boolean,
    val shouldHavePlayersAndPrizesTab: Boolean,
    val shouldHaveTournamentTablesTab: Boolean,
    val shouldHaveTournamentStructureTab: Boolean,
    val shouldHaveGiftsRakeBackTab: Boolean,
    val shouldHaveGiftsTicketsTab: Boolean,
    val showTournamentTabTitlePortrait: Boolean,
    val showTournamentTabTitleLandscape: Boolean,
    val showCashierTabTitlePortrait: Boolean,
    val showCashierTabTitleLandscape: Boolean,
    val showLobbyTabTitleLandscape: Boolean,
    val showLobbyTabTitlePortrait: Boolean,
    val showGiftsTabTitlePortrait: Boolean,
    val showGiftsTabTitleLandscape: Boolean,
    val isClubEnabled: Boolean,
    val defaultLanguage: String,
    val isVersionBeta: Boolean,
    val showTableInfo: Boolean,
    val showTermsAndConditions: Boolean,
    val showPotWithRakeAmount: Boolean,
    val showCurrencyIcon: Boolean,
    val shouldShortenNumbers: Boolean,
    val shouldShowForgotPassword: Boolean,
    val shouldShowSignUp: Boolean,
    val webSignUpUrl: String?,
    val termsAndConditionsLink: String?,
    val logoutInactivityTimeMinutes: Int,
    val shouldShowVerifiedStatus: Boolean,
    val useBiometrics: Boolean,
    val avatarCount: Int,
    val useLocalAvatarUpload: Boolean,
    val useServerAvatar: Boolean,
    val showChangeSkin: Boolean,
    val showAbout: Boolean,
    val showPrivacyFilter: Boolean,
    val enableTableCount: Boolean,
    val enableRingCount: Boolean,
    val enableTournamentCount: Boolean,
    val enableIdlePlayersCount: Boolean,
    val enableOnlinePlayersCount: Boolean,
    val showLeaderboard: Boolean,
    val leaderboardLink: String?,
    val showContactUs: Boolean,
    val contacts: List<WsContact>?,
    val shouldShowChangePassword: Boolean,
    val rakebackEnabled: Boolean,
    val cardSortingEnabled: Boolean,
    val showLauncherLogo: Boolean,
    val languages: List<WsLanguage>?,
    val showCashier: Boolean,
    val emoticonRedirectButtons: List<WsEmoticonRedirectButton>?,
    val showCustomizeButtons: Boolean,
    val showMessengerFab: Boolean,
    val isSimpleRing: Boolean,
    val chipSliderMode: Int,
    val isTileLobbyEnabled: Boolean,
    val showBalanceInsteadOfCurrency: Boolean,
    val cardSortType: Int,
    val onlyWebSiteLoginEnabled: Boolean,
    val higherStakesTablesOnTop: Boolean,
    val shouldShowLegalUrlsInDrawer: Boolean,
    val privacyPolicyUrl: String,
    val responsibleGamingUrl: String,
    val enableDemoTable: Boolean,
    val showOneChip: Boolean,
    val isCantobyteLogin: Boolean,
)

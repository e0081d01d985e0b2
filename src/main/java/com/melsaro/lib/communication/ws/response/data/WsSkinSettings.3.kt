/*
 * Holds a skin's display and feature settings as read-only values that kotlinx.serialization
 * decodes from input. Every property has a default, so any key missing from the input takes that
 * default instead of failing decoding. Most flags default to false, but several, such as
 * showCurrencyIcon, shouldShowSignUp, useBiometrics and the enable…Count flags, default to true,
 * so an empty object still turns those on. Links and lists are nullable and default to null, so
 * readers must handle their absence.
 */
package com.melsaro.lib.communication.ws.response.data

import kotlinx.serialization.Serializable

/**
 * Because this is a plain class and not a data class, it has no generated equals, hashCode or
 * copy, so two decoded instances with the same values still compare as different, and changing one
 * setting means building a new instance. With default settings, an input that gives only
 * avatarCount of 20 yields 20 avatars, a logoutInactivityTimeMinutes of 120, a defaultLanguage of
 * "en" and a chipSliderMode and cardSortType of 0. Adding a property without a default would make
 * that key required in every input this class decodes.
 */
@Serializable
class WsSkinSettings(
    val accessLimitedTablesOnTop: Boolean = false,
    val isShopDialogEnabled: Boolean = false,
    val isEnableLogoutAfterInactivity: Boolean = false,

    val shouldHoldemCardsBeNextToEachOther: Boolean = false,
    val shouldHideCurrencySymbol: Boolean = false,

    val shouldHaveRing: Boolean = false,

    val shouldHaveSitNGo: Boolean = false,

    val shouldHaveSpinNGo: Boolean = false,

    val shouldHaveTournament: Boolean = false,

    val enableBidKeyboard: Boolean = false,

    val shouldHaveDeposit: Boolean = false,
    val shouldHaveWithdraw: Boolean = false,
    val shouldHaveTransfer: Boolean = false,
    val shouldHaveHistory: Boolean = false,
    val shouldHaveVerify: Boolean = false,

    val shouldHaveTournamentInfoTab: Boolean = false,
    val shouldHavePlayersAndPrizesTab: Boolean = false,
    val shouldHaveTournamentTablesTab: Boolean = false,
    val shouldHaveTournamentStructureTab: Boolean = false,

    val shouldHaveGiftsRakeBackTab: Boolean = false,
    val shouldHaveGiftsTicketsTab: Boolean = false,

    val showTournamentTabTitlePortrait: Boolean = false,
    val showTournamentTabTitleLandscape: Boolean = false,
    val showCashierTabTitlePortrait: Boolean = false,
    val showCashierTabTitleLandscape: Boolean = false,
    val showLobbyTabTitleLandscape: Boolean = false,
    val showLobbyTabTitlePortrait: Boolean = false,
    val showGiftsTabTitlePortrait: Boolean = false,
    val showGiftsTabTitleLandscape: Boolean = false,
    val isClubEnabled: Boolean = false,
    val defaultLanguage: String = "en",
    val isVersionBeta: Boolean = false,
    val showTableInfo: Boolean = false,
    val showTermsAndConditions: Boolean = false,
    val showPotWithRakeAmount: Boolean = false,
    val showCurrencyIcon: Boolean = true,
    val shouldShortenNumbers: Boolean = false,
    val shouldShowForgotPassword: Boolean = true,
    val shouldShowSignUp: Boolean = true,
    val webSignUpUrl: String? = null,
    val termsAndConditionsLink: String? = null,
    val logoutInactivityTimeMinutes: Int = 120,
    val shouldShowVerifiedStatus: Boolean = true,
    val useBiometrics: Boolean = true,
    val avatarCount: Int = 15,
    val useLocalAvatarUpload: Boolean = true,
    val useServerAvatar: Boolean = true,
    val showChangeSkin: Boolean = true,
    val showAbout: Boolean = true,
    val showPrivacyFilter: Boolean = true,
    val enableTableCount: Boolean = true,
    val enableRingCount: Boolean = true,
    val enableTournamentCount: Boolean = true,
    val enableIdlePlayersCount: Boolean = true,
    val enableOnlinePlayersCount: Boolean = true,
    val showLeaderboard: Boolean = false,
    val leaderboardLink: String? = null,
    val showContactUs: Boolean = false,
    val contacts: List<WsContact>? = null,
    val shouldShowChangePassword: Boolean = true,
    val rakebackEnabled: Boolean = false,
    val cardSortingEnabled: Boolean = false,
    val showLauncherLogo: Boolean = true,
    val languages: List<WsLanguage>? = null,
    val showCashier: Boolean = true,
    val emoticonRedirectButtons: List<WsEmoticonRedirectButton>? = null,
    val showCustomizeButtons: Boolean = false,
    val showMessengerFab: Boolean = false,
    val isSimpleRing: Boolean = false,
    val chipSliderMode: Int = 0,
    val isTileLobbyEnabled: Boolean = false,
    val showBalanceInsteadOfCurrency: Boolean = false,
    val cardSortType: Int = 0,
    val onlyWebSiteLoginEnabled: Boolean = false,
    val higherStakesTablesOnTop: Boolean = false,
    val shouldShowLegalUrlsInDrawer: Boolean = false,
    val privacyPolicyUrl: String = "",
    val responsibleGamingUrl: String = "",
    val enableDemoTable: Boolean = false,
    val showOneChip: Boolean = true,
    val isCantobyteLogin: Boolean = false
)

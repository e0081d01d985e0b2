/*
 * Holds the per-skin settings that a WebSocket response carries: feature switches, tab and title
 * visibility, counters, links and a few numeric options, all decoded by kotlinx.serialization into
 * one immutable object. Every constructor parameter has a default, so a payload may leave out any
 * key and the decoder fills in that value. Callers only read the resulting properties. Nothing
 * here checks that fields agree with each other; for example, a leaderboardLink may arrive while
 * showLeaderboard stays false.
 */
package com.melsaro.lib.communication.ws.response.data

import kotlinx.serialization.Serializable

/**
 * Most Boolean switches default to false, so a feature stays hidden unless the payload turns it
 * on. A separate group defaults to true, including the currency icon, sign-up, forgot password,
 * biometrics, avatars, the lobby counters, cashier and launcher logo, so these stay visible unless
 * the payload sends false. The nullable lists and links default to null, which callers can tell
 * apart from an empty list that was actually sent. A missing logoutInactivityTimeMinutes gives
 * 120, which is two hours, and a missing avatarCount gives 15. An explicit JSON null for a
 * non-null field is not replaced by its default unless the Json instance coerces input values.
 * WsContact, WsLanguage and WsEmoticonRedirectButton need serializers of their own for this class
 * to compile. Because this is a plain class rather than a data class, equals compares references
 * and there is no copy method.
 */
@Serializable
class WsSkinSettings(val accessLimitedTablesOnTop: Boolean = false,
                     val isShopDialogEnabled: Boolean = false,
                     val isEnableLogoutAfterInactivity: Boolean = false,
                     val shouldHoldemCardsBeNextToEachOther: Boolean = false,
                     val shouldHideCurrencySymbol: Boolean = false,
                     val shouldHaveRing: Boolean = false, val shouldHaveSitNGo: Boolean = false,
                     val shouldHaveSpinNGo: Boolean = false,
                     val shouldHaveTournament: Boolean = false,
                     val enableBidKeyboard: Boolean = false, val shouldHaveDeposit: Boolean = false,
                     val shouldHaveWithdraw: Boolean = false, val shouldHaveTransfer: Boolean = false,
                     val shouldHaveHistory: Boolean = false, val shouldHaveVerify: Boolean = false,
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
                     val isCantobyteLogin: Boolean = false)

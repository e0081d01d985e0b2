package com.melsaro.lib.communication.ws.response.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Skin settings: feature flags, tab title options, URLs and lists.
@Serializable
class WsSkinSettings(
    @SerialName("displayHighStakesTablesAtTheTop")
    val accessLimitedTablesOnTop: Boolean,
    @SerialName("shopDialogEnabled")
    val isShopDialogEnabled: Boolean,
    @SerialName("logoutInactiveUser")
    val isEnableLogoutAfterInactivity: Boolean,
    @SerialName("holdemCardSplitMode")
    val shouldHoldemCardsBeNextToEachOther: Boolean,
    @SerialName("hideCurrencySymbol")
    val shouldHideCurrencySymbol: Boolean,
    @SerialName("shouldDisplayRing")
    val shouldHaveRing: Boolean,
    @SerialName("shouldDisplaySNG")
    val shouldHaveSitNGo: Boolean,
    @SerialName("shouldDisplaySpinAndGoTabInLobby")
    val shouldHaveSpinNGo: Boolean,
    @SerialName("shouldDisplayTournament")
    val shouldHaveTournament: Boolean,
    @SerialName("keyboardBetEnabled")
    val enableBidKeyboard: Boolean,
    @SerialName("deposit")
    val shouldHaveDeposit: Boolean,
    @SerialName("withdrawal")
    val shouldHaveWithdraw: Boolean,
    @SerialName("transfer")
    val shouldHaveTransfer: Boolean,
    @SerialName("history")
    val shouldHaveHistory: Boolean,
    @SerialName("verify")
    val shouldHaveVerify: Boolean,
    @SerialName("tournamentInfo")
    val shouldHaveTournamentInfoTab: Boolean,
    @SerialName("playersAndPrizes")
    val shouldHavePlayersAndPrizesTab: Boolean,
    @SerialName("tournamentTables")
    val shouldHaveTournamentTablesTab: Boolean,
    @SerialName("miniGame")
    val shouldHaveTournamentStructureTab: Boolean,
    @SerialName("gifts")
    val shouldHaveGiftsRakeBackTab: Boolean,
    @SerialName("tournamentTicket")
    val shouldHaveGiftsTicketsTab: Boolean,
    @SerialName("showTournamentTabTitlePortrait")
    val showTournamentTabTitlePortrait: Boolean,
    @SerialName("showTournamentTabTitleLandscape")
    val showTournamentTabTitleLandscape: Boolean,
    @SerialName("showCashierTabTitlePortrait")
    val showCashierTabTitlePortrait: Boolean,
    @SerialName("showCashierTabTitleLandscape")
    val showCashierTabTitleLandscape: Boolean,
    @SerialName("showLobbyTabTitleLandscape")
    val showLobbyTabTitleLandscape: Boolean,
    @SerialName("showLobbyTabTitlePortrait")
    val showLobbyTabTitlePortrait: Boolean,
    @SerialName("showTabGiftsTitlePortrait")
    val showGiftsTabTitlePortrait: Boolean,
    @SerialName("showTabGiftsTitleLandscape")
    val showGiftsTabTitleLandscape: Boolean,
    @SerialName("clubEnabled")
    val isClubEnabled: Boolean,
    @SerialName("defaultLanguage")
    val defaultLanguage: String,
    @SerialName("isVersionBeta")
    val isVersionBeta: Boolean,
    @SerialName("tableInfo")
    val showTableInfo: Boolean,
    @SerialName("termsAndConditions")
    val showTermsAndConditions: Boolean,
    @SerialName("showPotWithRakeAmount")
    val showPotWithRakeAmount: Boolean,
    @SerialName("currencyOrChips")
    val showCurrencyIcon: Boolean,
    @SerialName("shortenAmountValues")
    val shouldShortenNumbers: Boolean,
    @SerialName("forgotPassword")
    val shouldShowForgotPassword: Boolean,
    @SerialName("signUp")
    val shouldShowSignUp: Boolean,
    @SerialName("website")
    val webSignUpUrl: String?,
    @SerialName("termsAndConditionsLink")
    val termsAndConditionsLink: String?,
    @SerialName("logoutUserTimeout")
    val logoutInactivityTimeMinutes: Int,
    @SerialName("verified")
    val shouldShowVerifiedStatus: Boolean,
    @SerialName("biometrics")
    val useBiometrics: Boolean,
    @SerialName("country")
    val avatarCount: Int,
    @SerialName("upload")
    val useLocalAvatarUpload: Boolean,
    @SerialName("server")
    val useServerAvatar: Boolean,
    @SerialName("showChangeSkin")
    val showChangeSkin: Boolean,
    @SerialName("showAbout")
    val showAbout: Boolean,
    @SerialName("privacyFilter")
    val showPrivacyFilter: Boolean,
    @SerialName("tableCount")
    val enableTableCount: Boolean,
    @SerialName("ringCount")
    val enableRingCount: Boolean,
    @SerialName("tournamentCount")
    val enableTournamentCount: Boolean,
    @SerialName("registeredPlayersCount")
    val enableIdlePlayersCount: Boolean,
    @SerialName("onlinePlayersCount")
    val enableOnlinePlayersCount: Boolean,
    @SerialName("showLeaderboard")
    val showLeaderboard: Boolean,
    @SerialName("leaderboardLink")
    val leaderboardLink: String?,
    @SerialName("showContactUs")
    val showContactUs: Boolean,
    @SerialName("contactUsItems")
    val contacts: List<WsContact>?,
    @SerialName("changePassword")
    val shouldShowChangePassword: Boolean,
    @SerialName("rakebackEnabled")
    val rakebackEnabled: Boolean,
    @SerialName("cardSorting")
    val cardSortingEnabled: Boolean,
    @SerialName("showLogoAtStartupImage")
    val showLauncherLogo: Boolean,
    @SerialName("languages")
    val languages: List<WsLanguage>?,
    @SerialName("showCashier")
    val showCashier: Boolean,
    @SerialName("emoticonRedirectButtons")
    val emoticonRedirectButtons: List<WsEmoticonRedirectButton>?,
    @SerialName("showCustomizeButtons")
    val showCustomizeButtons: Boolean,
    @SerialName("showMessengerFab")
    val showMessengerFab: Boolean,
    @SerialName("simpleRing")
    val isSimpleRing: Boolean,
    @SerialName("chipSliderMode")
    val chipSliderMode: Int,
    @SerialName("isTileLobbyEnabled")
    val isTileLobbyEnabled: Boolean,
    @SerialName("showBalanceInsteadOfCurrency")
    val showBalanceInsteadOfCurrency: Boolean,
    @SerialName("cardDealingMode")
    val cardSortType: Int,
    @SerialName("enableWebSiteLogin")
    val onlyWebSiteLoginEnabled: Boolean,
    @SerialName("prioritizeHigherStakesTables")
    val higherStakesTablesOnTop: Boolean,
    @SerialName("showTermsAndPrivacyInDrawer")
    val shouldShowLegalUrlsInDrawer: Boolean,
    @SerialName("privacyPolicyLink")
    val privacyPolicyUrl: String,
    @SerialName("responsibleGamingLink")
    val responsibleGamingUrl: String,
    @SerialName("enableDemoTable")
    val enableDemoTable: Boolean,
    @SerialName("showOneChip")
    val showOneChip: Boolean,
    @SerialName("cantobyte")
    val isCantobyteLogin: Boolean

) {

}

/*
 * Holds the per-skin settings that a WebSocket response carries: feature switches, tab and title
 * visibility, counters, links and a few numeric options, all decoded by kotlinx.serialization into
 * one immutable object. Every constructor parameter has a default, so a payload may leave out any
 * key and the decoder fills in that value. Callers only read the resulting properties. Nothing
 * here checks that fields agree with each other; for example, a leaderboardLink may arrive while
 * showLeaderboard stays false.
 */
package com.melsaro.lib.communication.ws.response.data

import com.melsaro.lib.domain.model.settings.app.FeatureBanner
import com.melsaro.lib.domain.model.settings.app.TableFilters
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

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
 * and there is no copy method. Each value is read under its @SerialName key or its snake_case
 * @JsonNames key.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
class WsSkinSettings(
    @SerialName("displayHighStakesTablesAtTheTop")
    @JsonNames("access_limited_tables_on_top")
    val accessLimitedTablesOnTop: Boolean = false,
    @SerialName("shopDialogEnabled")
    @JsonNames("is_shop_dialog_enabled")
    val isShopDialogEnabled: Boolean = false,
    @SerialName("logoutInactiveUser")
    @JsonNames("is_enable_logout_after_inactivity")
    val isEnableLogoutAfterInactivity: Boolean = false,
    @SerialName("holdemCardSplitMode")
    @JsonNames("holdem_cards_next_to_each_other")
    val shouldHoldemCardsBeNextToEachOther: Boolean = false,
    @SerialName("hideCurrencySymbol")
    @JsonNames("hide_currency_symbol")
    val shouldHideCurrencySymbol: Boolean = false,
    @SerialName("shouldDisplayRing")
    @JsonNames("have_ring")
    val shouldHaveRing: Boolean = false,
    @SerialName("shouldDisplaySNG")
    @JsonNames("have_sitngo")
    val shouldHaveSitNGo: Boolean = false,
    @SerialName("shouldDisplaySpinAndGoTabInLobby")
    @JsonNames("have_spinngo")
    val shouldHaveSpinNGo: Boolean = false,
    @SerialName("shouldDisplayTournament")
    @JsonNames("have_tourney")
    val shouldHaveTournament: Boolean = false,
    @SerialName("keyboardBetEnabled")
    @JsonNames("enable_bid_keyboard")
    val enableBidKeyboard: Boolean = false,
    @SerialName("deposit")
    @JsonNames("have_deposit")
    val shouldHaveDeposit: Boolean = false,
    @SerialName("withdrawal")
    @JsonNames("have_withdraw")
    val shouldHaveWithdraw: Boolean = false,
    @SerialName("transfer")
    @JsonNames("have_transfer")
    val shouldHaveTransfer: Boolean = false,
    @SerialName("history")
    @JsonNames("have_history")
    val shouldHaveHistory: Boolean = false,
    @SerialName("verify")
    @JsonNames("have_verify")
    val shouldHaveVerify: Boolean = false,
    @SerialName("tournamentInfo")
    @JsonNames("have_tourney_tab_info")
    val shouldHaveTournamentInfoTab: Boolean = false,
    @SerialName("playersAndPrizes")
    @JsonNames("have_tourney_tab_players")
    val shouldHavePlayersAndPrizesTab: Boolean = false,
    @SerialName("tournamentTables")
    @JsonNames("have_tourney_tab_tables")
    val shouldHaveTournamentTablesTab: Boolean = false,
    @SerialName("miniGame")
    @JsonNames("have_tourney_tab_structure")
    val shouldHaveTournamentStructureTab: Boolean = false,
    @SerialName("gifts")
    @JsonNames("have_gifts_tab_rakeback")
    val shouldHaveGiftsRakeBackTab: Boolean = false,
    @SerialName("tournamentTicket")
    @JsonNames("have_gifts_tab_tickets")
    val shouldHaveGiftsTicketsTab: Boolean = false,
    @SerialName("showTournamentTabTitlePortrait")
    @JsonNames("show_tourney_tab_title_portrait")
    val showTournamentTabTitlePortrait: Boolean = false,
    @SerialName("showTournamentTabTitleLandscape")
    @JsonNames("show_tourney_tab_title_landscape")
    val showTournamentTabTitleLandscape: Boolean = false,
    @SerialName("showCashierTabTitlePortrait")
    @JsonNames("show_cashier_tab_title_portrait")
    val showCashierTabTitlePortrait: Boolean = false,
    @SerialName("showCashierTabTitleLandscape")
    @JsonNames("show_cashier_tab_title_landscape")
    val showCashierTabTitleLandscape: Boolean = false,
    @SerialName("showLobbyTabTitleLandscape")
    @JsonNames("show_lobby_tab_title_landscape")
    val showLobbyTabTitleLandscape: Boolean = false,
    @SerialName("showLobbyTabTitlePortrait")
    @JsonNames("show_lobby_tab_title_portrait")
    val showLobbyTabTitlePortrait: Boolean = false,
    @SerialName("showTabGiftsTitlePortrait")
    @JsonNames("show_gifts_tab_title_portrait")
    val showGiftsTabTitlePortrait: Boolean = false,
    @SerialName("showTabGiftsTitleLandscape")
    @JsonNames("show_gifts_tab_title_landscape")
    val showGiftsTabTitleLandscape: Boolean = false,
    @SerialName("clubEnabled")
    @JsonNames("have_club")
    val isClubEnabled: Boolean = false,
    @SerialName("defaultLanguage")
    @JsonNames("default_locale")
    val defaultLanguage: String = "en",
    @SerialName("isVersionBeta")
    @JsonNames("is_version_beta")
    val isVersionBeta: Boolean = false,
    @SerialName("tableInfo")
    @JsonNames("show_table_info")
    val showTableInfo: Boolean = false,
    @SerialName("termsAndConditions")
    @JsonNames("show_terms_and_conditions")
    val showTermsAndConditions: Boolean = false,
    @SerialName("showPotWithRakeAmount")
    @JsonNames("show_pot_with_rake_amount")
    val showPotWithRakeAmount: Boolean = false,
    @SerialName("currencyOrChips")
    @JsonNames("show_chip_icon_instead_of_currency")
    val showCurrencyIcon: Boolean = true,
    @SerialName("shortenAmountValues")
    @JsonNames("use_locale_short_names")
    val shouldShortenNumbers: Boolean = false,
    @SerialName("forgotPassword")
    @JsonNames("have_forgotpw")
    val shouldShowForgotPassword: Boolean = true,
    @SerialName("signUp")
    @JsonNames("have_signup")
    val shouldShowSignUp: Boolean = true,
    @SerialName("website")
    @JsonNames("web_signup_url")
    val webSignUpUrl: String? = null,
    @SerialName("termsAndConditionsLink")
    @JsonNames("terms_and_conditions_link")
    val termsAndConditionsLink: String? = null,
    @SerialName("logoutUserTimeout")
    @JsonNames("autologout_time")
    val logoutInactivityTimeMinutes: Int = 120,
    @SerialName("verified")
    @JsonNames("show_verified_status")
    val shouldShowVerifiedStatus: Boolean = true,
    @SerialName("biometrics")
    @JsonNames("use_biometrics")
    val useBiometrics: Boolean = true,
    @SerialName("country")
    @JsonNames("available_avatars")
    val avatarCount: Int = 15,
    @SerialName("upload")
    @JsonNames("use_local_avatar_uploads")
    val useLocalAvatarUpload: Boolean = true,
    @SerialName("server")
    @JsonNames("use_server_avatar")
    val useServerAvatar: Boolean = true,
    @SerialName("showChangeSkin")
    @JsonNames("show_change_skin")
    val showChangeSkin: Boolean = true,
    @SerialName("showAbout")
    @JsonNames("show_about")
    val showAbout: Boolean = true,
    @SerialName("privacyFilter")
    @JsonNames("show_privacy_filter")
    val showPrivacyFilter: Boolean = true,
    @SerialName("tableCount")
    @JsonNames("enable_table_count")
    val enableTableCount: Boolean = true,
    @SerialName("ringCount")
    @JsonNames("enable_ring_count")
    val enableRingCount: Boolean = true,
    @SerialName("tournamentCount")
    @JsonNames("enable_tourney_count")
    val enableTournamentCount: Boolean = true,
    @SerialName("registeredPlayersCount")
    @JsonNames("enable_idle_players_count")
    val enableIdlePlayersCount: Boolean = true,
    @SerialName("onlinePlayersCount")
    @JsonNames("enable_online_players_count")
    val enableOnlinePlayersCount: Boolean = true,
    @SerialName("showLeaderboard")
    @JsonNames("show_leaderboard")
    val showLeaderboard: Boolean = false,
    @SerialName("leaderboardLink")
    @JsonNames("leaderboard_url")
    val leaderboardLink: String? = null,
    @SerialName("showContactUs")
    @JsonNames("show_contact")
    val showContactUs: Boolean = false,
    @SerialName("contactUsItems")
    @JsonNames("contact_info_data")
    val contacts: List<WsContact>? = null,
    @SerialName("changePassword")
    @JsonNames("have_changepw")
    val shouldShowChangePassword: Boolean = true,
    @SerialName("rakebackEnabled")
    @JsonNames("enable_rakeback")
    val rakebackEnabled: Boolean = false,
    @SerialName("cardSorting")
    @JsonNames("enable_cards_sorting")
    val cardSortingEnabled: Boolean = false,
    @SerialName("showLogoAtStartupImage")
    @JsonNames("show_launcher_logo")
    val showLauncherLogo: Boolean = true,
    @SerialName("languages")
    @JsonNames("multilanguage_data")
    val languages: List<WsLanguage>? = null,
    @SerialName("showCashier")
    @JsonNames("show_cashier")
    val showCashier: Boolean = true,
    @SerialName("emoticonRedirectButtons")
    @JsonNames("redirect_chat_buttons")
    val emoticonRedirectButtons: List<WsEmoticonRedirectButton>? = null,
    @SerialName("showCustomizeButtons")
    @JsonNames("show_customize_table_buttons")
    val showCustomizeButtons: Boolean = false,
    @SerialName("showMessengerFab")
    @JsonNames("show_messenger_fab")
    val showMessengerFab: Boolean = false,
    @SerialName("simpleRing")
    @JsonNames("is_simple_ring")
    val isSimpleRing: Boolean = false,
    @SerialName("chipSliderMode")
    @JsonNames("chip_slider_mode")
    val chipSliderMode: Int = 0,
    @SerialName("isTileLobbyEnabled")
    @JsonNames("enable_tiles_lobby")
    val isTileLobbyEnabled: Boolean = false,
    @SerialName("showBalanceInsteadOfCurrency")
    @JsonNames("show_balance_instead_of_currency")
    val showBalanceInsteadOfCurrency: Boolean = false,
    @SerialName("cardDealingMode")
    @JsonNames("card_sort_type")
    val cardSortType: Int = 0,
    @SerialName("enableWebSiteLogin")
    @JsonNames("is_only_website_sign_in")
    val onlyWebSiteLoginEnabled: Boolean = false,
    @SerialName("prioritizeHigherStakesTables")
    @JsonNames("higher_stakes_tables_on_top")
    val higherStakesTablesOnTop: Boolean = false,
    @SerialName("showTermsAndPrivacyInDrawer")
    @JsonNames("show_legal_urls_in_main_menu")
    val shouldShowLegalUrlsInDrawer: Boolean = false,
    @SerialName("privacyPolicyLink")
    @JsonNames("privacy_policy_url")
    val privacyPolicyUrl: String = "",
    @SerialName("responsibleGamingLink")
    @JsonNames("responsible_gaming_url")
    val responsibleGamingUrl: String = "",
    @SerialName("enableDemoTable")
    @JsonNames("have_fastplay_demo")
    val enableDemoTable: Boolean = false,
    @SerialName("showOneChip")
    @JsonNames("show_one_chip")
    val showOneChip: Boolean = true,
    @SerialName("cantobyte")
    @JsonNames("is_cantobyte_login")
    val isCantobyteLogin: Boolean = false,
    @SerialName("featureBanners")
    val featureBanners: List<FeatureBanner> = emptyList(),
    @SerialName("tableFilters")
    val tableFilters: TableFilters = TableFilters()
)

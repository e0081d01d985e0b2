/*
 * Holds one set of configuration values decoded with kotlinx.serialization, made mostly of on/off
 * flags plus a few strings, integers and lists of WsContact, WsLanguage and
 * WsEmoticonRedirectButton. Each constructor property is bound to a snake_case key through
 * @SerialName, so the JSON key rather than the Kotlin name decides which value fills it. Several
 * Kotlin names drift from their keys: "available_avatars" becomes avatarCount and
 * "show_chip_icon_instead_of_currency" becomes showCurrencyIcon. Search by the key when tracing a
 * value back to the payload. No property has logic or a default.
 */
package com.melsaro.lib.communication.ws.response.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WsSkinSettings(
    @SerialName("access_limited_tables_on_top")
    val accessLimitedTablesOnTop: Boolean,
    @SerialName("is_shop_dialog_enabled")
    val isShopDialogEnabled: Boolean,
    @SerialName("is_enable_logout_after_inactivity")
    val isEnableLogoutAfterInactivity: Boolean,
    @SerialName("holdem_cards_next_to_each_other")
    val shouldHoldemCardsBeNextToEachOther: Boolean,
    @SerialName("hide_currency_symbol")
    val shouldHideCurrencySymbol: Boolean,
    @SerialName("have_ring")
    val shouldHaveRing: Boolean,
    @SerialName("have_sitngo")
    val shouldHaveSitNGo: Boolean,
    @SerialName("have_spinngo")
    val shouldHaveSpinNGo: Boolean,
    @SerialName("have_tourney")
    val shouldHaveTournament: Boolean,
    @SerialName("enable_bid_keyboard")
    val enableBidKeyboard: Boolean,
    @SerialName("have_deposit")
    val shouldHaveDeposit: Boolean,
    @SerialName("have_withdraw")
    val shouldHaveWithdraw: Boolean,
    @SerialName("have_transfer")
    val shouldHaveTransfer: Boolean,
    @SerialName("have_history")
    val shouldHaveHistory: Boolean,
    @SerialName("have_verify")
    val shouldHaveVerify: Boolean,
    @SerialName("have_tourney_tab_info")
    val shouldHaveTournamentInfoTab: Boolean,
    @SerialName("have_tourney_tab_players")
    val shouldHavePlayersAndPrizesTab: Boolean,
    @SerialName("have_tourney_tab_tables")
    val shouldHaveTournamentTablesTab: Boolean,
    @SerialName("have_tourney_tab_structure")
    val shouldHaveTournamentStructureTab: Boolean,
    @SerialName("have_gifts_tab_rakeback")
    val shouldHaveGiftsRakeBackTab: Boolean,
    @SerialName("have_gifts_tab_tickets")
    val shouldHaveGiftsTicketsTab: Boolean,
    @SerialName("show_tourney_tab_title_portrait")
    val showTournamentTabTitlePortrait: Boolean,
    @SerialName("show_tourney_tab_title_landscape")
    val showTournamentTabTitleLandscape: Boolean,
    @SerialName("show_cashier_tab_title_portrait")
    val showCashierTabTitlePortrait: Boolean,
    @SerialName("show_cashier_tab_title_landscape")
    val showCashierTabTitleLandscape: Boolean,
    @SerialName("show_lobby_tab_title_landscape")
    val showLobbyTabTitleLandscape: Boolean,
    @SerialName("show_lobby_tab_title_portrait")
    val showLobbyTabTitlePortrait: Boolean,
    @SerialName("show_gifts_tab_title_portrait")
    val showGiftsTabTitlePortrait: Boolean,
    @SerialName("show_gifts_tab_title_landscape")
    val showGiftsTabTitleLandscape: Boolean,
    @SerialName("have_club")
    val isClubEnabled: Boolean,
    @SerialName("default_locale")
    val defaultLanguage: String,
    @SerialName("is_version_beta")
    val isVersionBeta: Boolean,
    @SerialName("show_table_info")
    val showTableInfo: Boolean,
    @SerialName("show_terms_and_conditions")
    val showTermsAndConditions: Boolean,
    @SerialName("show_pot_with_rake_amount")
    val showPotWithRakeAmount: Boolean,
    @SerialName("show_chip_icon_instead_of_currency")
    val showCurrencyIcon: Boolean,
    @SerialName("use_locale_short_names")
    val shouldShortenNumbers: Boolean,
    @SerialName("have_forgotpw")
    val shouldShowForgotPassword: Boolean,
    @SerialName("have_signup")
    val shouldShowSignUp: Boolean,
    @SerialName("web_signup_url")
    val webSignUpUrl: String?,
    @SerialName("terms_and_conditions_link")
    val termsAndConditionsLink: String?,
    @SerialName("autologout_time")
    val logoutInactivityTimeMinutes: Int,
    @SerialName("show_verified_status")
    val shouldShowVerifiedStatus: Boolean,
    @SerialName("use_biometrics")
    val useBiometrics: Boolean,
    @SerialName("available_avatars")
    val avatarCount: Int,
    @SerialName("use_local_avatar_uploads")
    val useLocalAvatarUpload: Boolean,
    @SerialName("use_server_avatar")
    val useServerAvatar: Boolean,
    @SerialName("show_change_skin")
    val showChangeSkin: Boolean,
    @SerialName("show_about")
    val showAbout: Boolean,
    @SerialName("show_privacy_filter")
    val showPrivacyFilter: Boolean,
    @SerialName("enable_table_count")
    val enableTableCount: Boolean,
    @SerialName("enable_ring_count")
    val enableRingCount: Boolean,
    @SerialName("enable_tourney_count")
    val enableTournamentCount: Boolean,
    @SerialName("enable_idle_players_count")
    val enableIdlePlayersCount: Boolean,
    @SerialName("enable_online_players_count")
    val enableOnlinePlayersCount: Boolean,
    @SerialName("show_leaderboard")
    val showLeaderboard: Boolean,
    @SerialName("leaderboard_url")
    val leaderboardLink: String?,
    @SerialName("show_contact")
    val showContactUs: Boolean,
    @SerialName("contact_info_data")
    val contacts: List<WsContact>?,
    @SerialName("have_changepw")
    val shouldShowChangePassword: Boolean,
    @SerialName("enable_rakeback")
    val rakebackEnabled: Boolean,
    @SerialName("enable_cards_sorting")
    val cardSortingEnabled: Boolean,
    @SerialName("show_launcher_logo")
    val showLauncherLogo: Boolean,
    @SerialName("multilanguage_data")
    val languages: List<WsLanguage>?,
    @SerialName("show_cashier")
    val showCashier: Boolean,
    @SerialName("redirect_chat_buttons")
    val emoticonRedirectButtons: List<WsEmoticonRedirectButton>?,
    @SerialName("show_customize_table_buttons")
    val showCustomizeButtons: Boolean,
    @SerialName("show_messenger_fab")
    val showMessengerFab: Boolean,
    @SerialName("is_simple_ring")
    val isSimpleRing: Boolean,
    @SerialName("chip_slider_mode")
    val chipSliderMode: Int,
    @SerialName("enable_tiles_lobby")
    val isTileLobbyEnabled: Boolean,
    @SerialName("show_balance_instead_of_currency")
    val showBalanceInsteadOfCurrency: Boolean,
    @SerialName("card_sort_type")
    val cardSortType: Int,
    @SerialName("is_only_website_sign_in")
    val onlyWebSiteLoginEnabled: Boolean,
    @SerialName("higher_stakes_tables_on_top")
    val higherStakesTablesOnTop: Boolean,
    @SerialName("show_legal_urls_in_main_menu")
    val shouldShowLegalUrlsInDrawer: Boolean,
    @SerialName("privacy_policy_url")
    val privacyPolicyUrl: String,
    @SerialName("responsible_gaming_url")
    val responsibleGamingUrl: String,
    @SerialName("have_fastplay_demo")
    val enableDemoTable: Boolean,
    @SerialName("show_one_chip")
    val showOneChip: Boolean,
    @SerialName("is_cantobyte_login")
    val isCantobyteLogin: Boolean,
)

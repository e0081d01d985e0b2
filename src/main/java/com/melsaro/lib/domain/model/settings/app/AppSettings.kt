/*
 * Feature switches, banner settings, lobby filters and legal links for the app. Each value has a
 * default as listed. The URL fields default to empty text, and termsAndConditionsLink alone may be
 * null.
 */
package com.melsaro.lib.domain.model.settings.app

data class AppSettings(
    val shouldShowVerifiedStatus: Boolean = true,
    val bannerSettings: BannerSettings = BannerSettings(),
    val tableFilters: TableFilters = TableFilters(),
    val showPrivacyFilter: Boolean = true,
    val showCashier: Boolean = true,
    val rakebackEnabled: Boolean = false,
    val isShopDialogEnabled: Boolean = false,
    val showChangeSkin: Boolean = true,
    val showCustomizeButtons: Boolean = false,
    val shouldShowChangePassword: Boolean = true,
    val showContactUs: Boolean = false,
    val showAbout: Boolean = true,
    val shortenNumbers: Boolean = false,
    val hideCurrencySymbol: Boolean = false,
    val showLeaderboard: Boolean = false,
    val shouldShowLegalUrlsInDrawer: Boolean = false,
    val privacyPolicyUrl: String = "",
    val termsAndConditionsLink: String? = null,
    val responsibleGamingUrl: String = ""
)

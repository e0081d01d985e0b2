/*
 * Pairs one banner with its dialog-open flag, its location-wide always-show preference and its
 * closed-this-session mark.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.viewmodel.banner

import com.melsaro.lib.domain.model.settings.app.FeatureBanner

data class FeatureBannerUiState(
    val featureBanner: FeatureBanner,
    val showFeatureBannerDialog: Boolean = false,
    val alwaysShowFeatureBannerDialogFlag: Boolean = false,
    val featureBannerShownInSession: Boolean = false,
)

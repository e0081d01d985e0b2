package com.melsaro.mobilepoker.app_compose.compose.shared.viewmodel.banner

import com.melsaro.lib.domain.model.settings.app.FeatureBanner

/**
 * Every feature banner's dialog state, and the banners shown at fixed places of the lobby.
 */
data class BannerUiState(
    val featureBanners: List<FeatureBannerUiState> = listOf(),
    val descriptionBanner: FeatureBanner? = null,
    val ringTableFrontBanner: FeatureBanner? = null,
    val tournamentFrontBanner: FeatureBanner? = null,
)

/*
 * Wraps the list of feature banners; it starts empty.
 */
package com.melsaro.lib.domain.model.settings.app

data class BannerSettings(
    val featureBanners: List<FeatureBanner> = emptyList()
)

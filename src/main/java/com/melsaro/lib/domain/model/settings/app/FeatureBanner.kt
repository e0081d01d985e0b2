package com.melsaro.lib.domain.model.settings.app

import kotlinx.serialization.Serializable

/**
 * One banner in one language: banners are its image URLs, errorCode ties an ERROR_INFO banner to
 * a server error.
 */
@Serializable
data class FeatureBanner(
    val bannerId: String,
    val location: FeatureBannerLocation,
    val language: String,
    val banners: List<String>,
    val description: String = "",
    val version: Int = 0,
    val errorCode: Int = 0
) {
    companion object {
        val dummyFeatureBanner = FeatureBanner(
            bannerId = "1",
            location = FeatureBannerLocation.NEW_FEATURE_DESCRIPTION_POPUP,
            language = "en",
            banners = emptyList(),
            description = "New feature"
        )
    }
}

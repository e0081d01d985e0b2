package com.melsaro.lib.domain.model.settings.app

data class AppSettings(
    val shouldShowVerifiedStatus: Boolean = true,
    val bannerSettings: BannerSettings = BannerSettings()
)

/*
 * Where a feature banner shows; value is its numeric code.
 */
package com.melsaro.lib.domain.model.settings.app

enum class FeatureBannerLocation(val value: Int) {
    NEW_FEATURE_DESCRIPTION_POPUP(0),
    RING_LOBBY_INFO(1),
    TOURNAMENT_MAIN_LOBBY_INFO(2),
    ERROR_INFO(3)
}

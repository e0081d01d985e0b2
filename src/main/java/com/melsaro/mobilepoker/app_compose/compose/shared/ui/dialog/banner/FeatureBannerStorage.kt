/*
 * Persists two boolean flags for feature banners in the FeatureBanner store of PokerStorage. One
 * records whether a location always shows its banner, the other whether a given banner id was
 * shown at a location. Writes go through updateDataStore without suspending. Reads suspend and
 * take the first value emitted by dataStoreFlow.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog.banner

import com.melsaro.lib.domain.model.settings.app.FeatureBannerLocation
import com.melsaro.mobilepoker.app_compose.repository.storage.PokerStorage
import kotlinx.coroutines.flow.firstOrNull

class FeatureBannerStorage(private val storage: PokerStorage) {
    fun putAlwaysShowBanner(location: FeatureBannerLocation, alwaysShow: Boolean) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.FeatureBanner,
            key = KEY_FEATURE_BANNER_SHOW + location.value,
            value = alwaysShow
        )
    }

    /**
     * A missing key and an empty flow both give true, so always-show stays on until it is stored
     * as false.
     */
    suspend fun shouldAlwaysShowBanner(location: FeatureBannerLocation): Boolean {
        return storage.dataStoreFlow<Boolean>(
            type = PokerStorage.StoreType.FeatureBanner,
            key = KEY_FEATURE_BANNER_SHOW + location.value,
            defaultValue = true
        ).firstOrNull() ?: true
    }

    /**
     * This key uses the string form of location, not location.value as the always-show key does.
     * It is built as the prefix, then location, then "_", then bannerId.
     */
    fun putBannerShownInSession(location: FeatureBannerLocation, bannerId: String) {
        storage.updateDataStore(
            type = PokerStorage.StoreType.FeatureBanner,
            key = KEY_FEATURE_BANNER_SHOWN_IN_SESSION + "$location$DELIMINATOR$bannerId",
            value = true
        )
    }

    /**
     * Defaults to false, so an unrecorded id counts as not shown. It must build exactly the same
     * key as putBannerShownInSession.
     */
    suspend fun wasBannerShownInSession(location: FeatureBannerLocation, bannerId: String): Boolean {
        return storage.dataStoreFlow<Boolean>(
            type = PokerStorage.StoreType.FeatureBanner,
            key = KEY_FEATURE_BANNER_SHOWN_IN_SESSION + "$location$DELIMINATOR$bannerId",
            defaultValue = false
        ).firstOrNull() ?: false
    }

    companion object {
        /**
         * The two prefixes keep the two kinds of flag apart within the one store.
         */
        private const val KEY_FEATURE_BANNER_SHOW = "key_feature_banner_show_"
        private const val KEY_FEATURE_BANNER_SHOWN_IN_SESSION = "key_feature_banner_shown_in_session_"
        private const val DELIMINATOR = "_"
    }
}

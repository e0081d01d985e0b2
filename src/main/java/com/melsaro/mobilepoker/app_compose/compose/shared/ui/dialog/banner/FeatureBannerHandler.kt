/*
 * Decides whether a feature banner popup should appear and records that it appeared. It combines
 * an in-memory list of shown banner ids with per-location flags kept in FeatureBannerStorage.
 * Callers get a banner through errorBanner or a location through lobbyLocationByTableType, then
 * ask shouldShowBannerPopup. After showing, they call setBannerShownInSession, which writes both
 * the stored flag and the in-memory list.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog.banner

import com.melsaro.lib.domain.model.settings.app.FeatureBanner
import com.melsaro.lib.domain.model.settings.app.FeatureBannerLocation
import com.melsaro.lib.domain.model.table.common.TableType
import java.util.Locale

class FeatureBannerHandler(
    private val featureBannerStorage: FeatureBannerStorage,
) {


    /**
     * This list lasts only as long as this handler instance. Each call to setBannerShownInSession
     * adds to it, so the same id can appear more than once.
     */
    private val shownBanners = mutableListOf<String>()

    fun lobbyLocationByTableType(tableType: TableType): FeatureBannerLocation? {
        // Only Ring and Tournament tables have a lobby info location; any other table type gives
        // null.
        return when (tableType) {
            TableType.Ring -> FeatureBannerLocation.RING_LOBBY_INFO
            TableType.Tournament -> FeatureBannerLocation.TOURNAMENT_MAIN_LOBBY_INFO
            else -> null
        }
    }


    fun setBannerShownInSession(banner: FeatureBanner) {
        featureBannerStorage.putBannerShownInSession(banner.location, banner.bannerId)
        shownBanners.add(banner.bannerId)
    }

    fun updateAlwaysShow(location: FeatureBannerLocation, alwaysShow: Boolean) {
        featureBannerStorage.putAlwaysShowBanner(location, alwaysShow)
    }

    suspend fun alwaysShowBanner(location: FeatureBannerLocation) =
        featureBannerStorage.shouldAlwaysShowBanner(location)

    /**
     * This extension can be called only within this handler's scope. It keeps ERROR_INFO banners
     * whose errorCode matches, then picks one by language, and gives null when none match.
     */
    fun List<FeatureBanner>.errorBanner(
        errorCode: Int,
        currentLanguage: String
    ) = filter {
        ( it.location == FeatureBannerLocation.ERROR_INFO && it.errorCode == errorCode )
    }.let { featureBannerForCurrentLanguage(it, currentLanguage) }


    /**
     * With alwaysShow on, a banner shows once per handler instance, tracked by shownBanners.
     * Otherwise it shows only if the persisted per-banner flag says it was never shown.
     */
    suspend fun shouldShowBannerPopup(banner: FeatureBanner?): Boolean {
        if (banner == null) return false

        // The stored flag defaults to true, so a location never set through updateAlwaysShow uses
        // the in-memory check.
        val alwaysShow = featureBannerStorage.shouldAlwaysShowBanner(banner.location)
        return if (alwaysShow) {
            !shownBanners.contains(banner.bannerId)
        } else {
            !featureBannerStorage.wasBannerShownInSession(banner.location, banner.bannerId)
        }
    }


    private fun featureBannerForCurrentLanguage(banners: List<FeatureBanner>, currentLanguage: String): FeatureBanner? {
        // Banners are tried in this order: an exact language match ignoring case, then English
        // ("en"), then the first banner. For example, currentLanguage "de" with banners [fr, en]
        // returns the en banner. An empty list gives null.
        return banners.firstOrNull { it.language.equals(currentLanguage, ignoreCase = true) } ?:
                banners.firstOrNull { it.language.equals(Locale.ENGLISH.language, ignoreCase = true) } ?:
                banners.firstOrNull()
    }

}

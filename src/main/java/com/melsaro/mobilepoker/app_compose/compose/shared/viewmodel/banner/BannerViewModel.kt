/*
 * Holds the feature-banner UI state as a StateFlow that readers observe while only this class
 * writes the backing flow. Each settings snapshot rebuilds the per-banner entries and picks the
 * description and lobby-front banners by location. The dialog methods then change flags on that
 * list and write the user's choices through the handler to the banner storage.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.viewmodel.banner

import com.melsaro.lib.domain.Repository
import com.melsaro.lib.domain.model.settings.app.FeatureBanner
import com.melsaro.lib.domain.model.settings.app.FeatureBannerLocation
import com.melsaro.lib.domain.model.table.common.TableType
import com.melsaro.mobilepoker.app_compose.app.AppController
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog.banner.FeatureBannerHandler
import com.melsaro.mobilepoker.app_compose.repository.viewmodel.RepoViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BannerViewModel(
    repository: Repository,
    appController: AppController,
) : RepoViewModel(repository) {
    /**
     * Reads and writes appController.featureBannerStorage; it supplies the initial flags and
     * stores the session and always-show choices.
     */
    private val handler = FeatureBannerHandler(appController.featureBannerStorage)
    private val _uiBannerState = MutableStateFlow(BannerUiState())

    val uiBannerState: StateFlow<BannerUiState> = _uiBannerState.asStateFlow()

    init {
        launch(settingsSnapshot) {
            // featureBanners is replaced wholesale, so each new snapshot resets
            // featureBannerShownInSession to false and drops flags the dialog methods set since
            // the previous snapshot.
            _uiBannerState.update { state ->
                val banners = it.appSettings.bannerSettings.featureBanners
                // One entry per configured banner, in settings order, with no deduplication.
                val featureBanners = banners.map {
                    FeatureBannerUiState(
                        featureBanner = it,
                        showFeatureBannerDialog = handler.shouldShowBannerPopup(it),
                        alwaysShowFeatureBannerDialogFlag = handler.alwaysShowBanner(it.location),
                        featureBannerShownInSession = false
                    )
                }.toMutableList()

                state.copy(
                    featureBanners = featureBanners,
                    descriptionBanner = bannerForLocation(FeatureBannerLocation.NEW_FEATURE_DESCRIPTION_POPUP, banners),
                    ringTableFrontBanner = bannerForLocation(handler.lobbyLocationByTableType(TableType.Ring), banners),
                    tournamentFrontBanner = bannerForLocation(handler.lobbyLocationByTableType(TableType.Tournament), banners),
                )
            }
        }
    }

    fun openFeatureBannerDialog(banner: FeatureBanner?) {
        // A null banner leaves the state unchanged.
        if (banner == null) return

        _uiBannerState.update { state ->
            state.copy(
                featureBanners = state.featureBanners.map {
                    // Entries equal to banner get true and all others false, so opening one dialog
                    // closes any other open one.
                    it.copy(
                        showFeatureBannerDialog = it.featureBanner == banner,
                    )
                }
            )
        }
    }

    fun closeFeatureBannerDialog(banner: FeatureBanner) {
        _uiBannerState.update { state ->
            state.copy(
                featureBanners = state.featureBanners.map {
                    // Every dialog is hidden; only entries equal to banner are marked, and a mark
                    // left on any other entry is cleared.
                    it.copy(
                        showFeatureBannerDialog = false,
                        featureBannerShownInSession = it.featureBanner == banner,
                    )
                }
            )
        }

        // The in-memory state is updated before the choice is written to storage.
        handler.setBannerShownInSession(banner)
    }

    /**
     * The preference is keyed by location, so banners sharing a location share it, and so does
     * their UI state flag.
     */
    fun alwaysShowBanner(banner: FeatureBanner, alwaysShow: Boolean) {
        handler.updateAlwaysShow(banner.location, alwaysShow)
        _uiBannerState.update { state ->
            state.copy(featureBanners = state.featureBanners.map {
                if (it.featureBanner.location == banner.location) it.copy(alwaysShowFeatureBannerDialogFlag = alwaysShow) else it
            })
        }
    }

    /**
     * First match wins: if two banners share a lobby location, only the earlier one in the list is
     * used; null when nothing matches.
     */
    private fun bannerForLocation(
        location: FeatureBannerLocation?,
        banners: List<FeatureBanner>,
    ): FeatureBanner? = banners.firstOrNull { it.location == location }
}

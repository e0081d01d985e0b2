package com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog.banner

import com.melsaro.lib.domain.model.settings.app.FeatureBanner

/**
 * What the feature banner dialog asks of its owner.
 */
sealed class FeatureBannerAction {
    class OnCloseDialog(val featureBanner: FeatureBanner) : FeatureBannerAction()

    /**
     * checked is whether the banner should keep showing: the opposite of the dialog's "don't show
     * again" box.
     */
    class ShouldShow(val featureBanner: FeatureBanner, val checked: Boolean) : FeatureBannerAction()
}

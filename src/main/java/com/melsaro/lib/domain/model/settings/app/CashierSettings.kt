/*
 * Holds cashier screen flags: whether tab titles show in portrait and in landscape, and which of
 * five sections are enabled, all off by default.
 */
package com.melsaro.lib.domain.model.settings.app

/**
 * Keeps copy() as restricted as the internal constructor, so only this module can create
 * instances.
 */
@ConsistentCopyVisibility
data class CashierSettings internal constructor(
    val showTabTitlePortrait: Boolean = false,
    val showTabTitleLandscape: Boolean = false,
    val shouldHaveDeposit: Boolean = false,
    val shouldHaveWithdraw: Boolean = false,
    val shouldHaveTransfer: Boolean = false,
    val shouldHaveHistory: Boolean = false,
    val shouldHaveVerify: Boolean = false
)

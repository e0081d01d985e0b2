package com.melsaro.mobilepoker.app_compose.compose.navigation

import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey

/**
 * Replaces the base graph's entry for the keys that match.
 */
class OverrideRule(
    val match: (PokerNavKey) -> Boolean,
    val entry: (NavKey) -> NavEntry<NavKey>,
)

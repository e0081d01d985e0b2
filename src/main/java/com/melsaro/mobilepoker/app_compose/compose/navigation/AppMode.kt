package com.melsaro.mobilepoker.app_compose.compose.navigation

/**
 * Which build's navigation graph is shown: the standard one, or Cantobyte's with its own launcher.
 */
enum class AppMode {
    Ryops,
    Cantobyte,
}

package com.melsaro.mobilepoker.app_compose.app

import com.melsaro.mobilepoker.BuildConfig

/**
 * True in the Cantobyte build of the app, which has its own launcher and dialog look.
 */
val isCantobyte: Boolean = BuildConfig.FLAVOR == "cantobyte"

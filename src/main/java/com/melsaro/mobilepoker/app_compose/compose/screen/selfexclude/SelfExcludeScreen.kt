/*
 * The self-exclusion screen, a TitledScreen given only its title string.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.selfexclude

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun SelfExcludeScreen() = TitledScreen(R.string.self_exclude)

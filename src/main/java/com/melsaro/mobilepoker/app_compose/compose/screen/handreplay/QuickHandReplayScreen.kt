/*
 * Maps the quick hand replay destination to the shared TitledScreen, passing its title string
 * resource.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.handreplay

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun QuickHandReplayScreen() = TitledScreen(R.string.quick_hand_replay)

/*
 * Maps the live chat destination to the shared TitledScreen, passing its title string resource.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.livechat

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

@Composable
fun LiveChatScreen() = TitledScreen(R.string.live_chat)

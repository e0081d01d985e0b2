package com.melsaro.mobilepoker.app_compose.compose.screen.transactions

import androidx.compose.runtime.Composable
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen

/**
 * The transactions snapshot holds no entries yet, so only the title shows.
 */
@Composable
fun TransactionsScreen() = TitledScreen(R.string.transaction_history)

/*
 * Lists the player's transaction history from MainViewModel's snapshots. One request goes out when
 * the screen enters composition. The rows recompose as transactionsSnapshot and currencySnapshot
 * change, and each amount is formatted with the currency whose id it names.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.transactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melsaro.lib.domain.model.currency.Currency
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.appmain.main.MainViewModel
import com.melsaro.mobilepoker.app_compose.compose.shared.currency
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.TitledScreen
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.shared.userFriendlyValue
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localViewModelFactory

/**
 * The player's transactions, asked for when the screen opens: date, deposit or withdrawal, amount
 * in its currency and status, one row each.
 */
@Composable
fun TransactionsScreen() {
    val mainViewModel: MainViewModel = viewModel(factory = localViewModelFactory.current)
    val transactionsSnapshot by mainViewModel.transactionsSnapshot.collectAsStateWithLifecycle()
    val currencySnapshot by mainViewModel.currencySnapshot.collectAsStateWithLifecycle()
    // Keyed on Unit, so the request is sent once per entry into composition and not on
    // recompositions.
    LaunchedEffect(Unit) { mainViewModel.requestTransactions() }
    TitledScreen(R.string.transaction_history) {
        transactionsSnapshot.transactions.forEach {
            // An unknown currency id still formats: a Currency with that id and an empty symbol is
            // used instead.
            val currency = currencySnapshot.currencies.currency(it.currency) ?: Currency(it.currency, "")
            // A missing date becomes an empty string in the row. An empty transaction list shows
            // only the title.
            PokerText(text = stringResource(R.string.transaction_row, it.date.orEmpty(),
                stringResource(if (it.deposit) R.string.deposit else R.string.withdrawal), currency.userFriendlyValue(it.amount), it.status))
        }
    }
}

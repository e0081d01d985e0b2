/*
 * Checks the Compose-side currency helpers against fixed values. userFriendlyValue divides a raw
 * amount by the multiplier, groups thousands, can shorten, and places or hides the symbol;
 * stakeTitle builds a blind pair. One test feeds raw JSON messages through WsMessageDispatcher
 * into a RecordingRepository and reads the currency snapshot back, so skin flags and currency data
 * meet only inside the repository. The last test renders NotificationHandler inside a Robolectric
 * activity to see which notification types reach its callback.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.melsaro.lib.RecordingRepository
import com.melsaro.lib.communication.handlers.WsMessageDispatcher
import com.melsaro.lib.domain.model.currency.Currency
import com.melsaro.lib.domain.model.notification.ErrorType
import com.melsaro.lib.domain.model.notification.NotificationType
import com.melsaro.lib.domain.model.table.common.TableLimit
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog.NotificationHandler
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurrencyExtensionsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * With a multiplier of 100 and two decimals, a raw 123450 reads as 1,234.50.
     */
    private val dollars = Currency(id = 1, symbol = "$", multiplier = 100, numOfDecimal = 2)

    @Test
    fun userFriendlyValueScalesGroupsShortensAndPlacesTheSymbol() {
        assertEquals("$1,234.50", dollars.userFriendlyValue(123450L))
        assertEquals("$+5.00", dollars.userFriendlyValue(500L, addPlus = true))
        // Shortening needs the currency flag: -200000000 / 100 is -2,000,000, shown as 2M with the
        // sign after the symbol.
        assertEquals("$-2M", dollars.copy(shortenNumbers = true).userFriendlyValue(-200_000_000L))
        // The per-call shorten = false wins over the currency flag, so 1,500 stays in full.
        assertEquals("$1,500.00", dollars.copy(shortenNumbers = true).userFriendlyValue(150_000L, shorten = false))
        assertEquals("5.00$", dollars.copy(addSymbolAfterValue = true).userFriendlyValue(500L))
        assertEquals("5.00", dollars.copy(hideSymbol = true).userFriendlyValue(500L))
        // formattedValue takes an already scaled number, so 1500.0 shortens to 1.5K with no
        // symbol.
        assertEquals("1.5K", formattedValue(input = 1500.0, shorten = true))
    }

    @Test
    fun receivedSkinSettingsShortenAmountsAndHideTheSymbolOfHeldAndArrivingCurrencies() {
        val repository = RecordingRepository()
        val dispatcher = WsMessageDispatcher(repository)
        // Reads the snapshot afresh on each call, so it reflects whatever settings have been
        // dispatched so far.
        val balance = { repository.currencySnapshot.value.currencies.single().userFriendlyValue(150_000L) }
        // The settings arrive before the currency list, so the flags must carry over to a currency
        // that comes later.
        dispatcher.dispatch("""{"Type":2,"Data":{"shortenAmountValues":true,"hideCurrencySymbol":true}}""")
        dispatcher.dispatch("""{"Type":3,"Data":[{"Id":1,"Symbol":"$","Multiplier":100,"NbDecimalVisible":2}]}""")
        assertEquals("1.5K", balance())
        // Settings with empty data turn both flags off again for the currency already held: 150000
        // / 100 then shows as $1,500.00.
        dispatcher.dispatch("""{"Type":2,"Data":{}}""")
        assertEquals("$1,500.00", balance())
    }

    @Test
    fun stakeTitleDoublesForFixedLimit() {
        val chips = Currency(id = 2, symbol = "")
        // Fixed limit doubles both blinds, turning 50 into 100/200, while no limit keeps 50/100;
        // the empty symbol leaves bare numbers.
        assertEquals("100/200", chips.stakeTitle(50, TableLimit.FixedLimit))
        assertEquals("50/100", chips.stakeTitle(50, TableLimit.NoLimit))
    }

    @Test
    fun notificationHandlerConsumesATypeAndIgnoresNothing() {
        val consumed = mutableListOf<NotificationType>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        listOf(NotificationType.Nothing(), NotificationType.Error(ErrorType.LoginFailed, "x")).forEach { type ->
            activity.setContent { NotificationHandler(type) { consumed += type } }
            // Lets the composition settle so any effect in NotificationHandler runs before the
            // next setContent replaces it.
            compose.waitForIdle()
        }
        // Nothing must not reach the callback, so one entry is expected and it must be the Error
        // type.
        assertEquals(1, consumed.size)
        assertEquals(NotificationType.Error::class, consumed.single()::class)
    }
}

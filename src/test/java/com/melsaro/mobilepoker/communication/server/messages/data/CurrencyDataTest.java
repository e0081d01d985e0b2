/*
 * Checks how CurrencyData turns a raw integer amount into display text: divided by the multiplier,
 * shown with the set number of decimals and thousands grouping, with the symbol before, after or
 * hidden. Shortening applies only when both the global flag and the caller allow it. Tournament
 * mode shows chip counts or big blinds instead of money.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CurrencyDataTest {

    /**
     * Multiplier 100 with two decimals, so raw amounts are in hundredths.
     */
    private static CurrencyData dollars() {
        CurrencyData currency = new CurrencyData();
        currency.setSymbol("$");
        currency.setMultiplier(100);
        currency.setNumOfDecimal(2);
        return currency;
    }

    @Test
    public void scalesByMultiplierWithDecimalsAndGrouping() {
        CurrencyData currency = dollars();
        // 123456789 / 100 is 1,234,567.89.
        assertEquals("$1,234,567.89", currency.getUserFriendlyValue(123456789));
        currency.setNumOfDecimal(0);
        // With no decimals, 1,234.56 rounds up to 1,235.
        assertEquals("$1,235", currency.getUserFriendlyValue(123456));
    }

    @Test
    public void placesOrHidesSymbolAndShowsPlusOnlyAbove0() {
        CurrencyData currency = dollars();
        assertEquals("$+5.00", currency.getUserFriendlyValue(500, true, false));
        // Zero gets no plus sign; only values above zero do.
        assertEquals("$0.00", currency.getUserFriendlyValue(0, true, false));
        currency.setAddSymbolAfterValue(true);
        assertEquals("5.00$", currency.getUserFriendlyValue(500));
        currency.setShouldHideRealCurrency(true);
        // Hiding the real currency also drops the symbol, leaving the sign on the bare number.
        assertEquals("-5.00", currency.getUserFriendlyValue(-500));
    }

    @Test
    public void shortensOnlyWhenGlobalFlagAndCallerAsk() {
        CurrencyData currency = dollars();
        assertEquals("$1,500.00", currency.getUserFriendlyValue(150000));
        currency.setGlobalShortenNumberEnabled(true);
        assertEquals("$1.5K", currency.getUserFriendlyValue(150000));
        // -200000000 / 100 is -2,000,000, and the sign follows the symbol.
        assertEquals("$-2M", currency.getUserFriendlyValue(-200000000));
        // 999 stays in full, below the point where shortening starts.
        assertEquals("$999.00", currency.getUserFriendlyValue(99900));
        // Passing false overrides the global flag.
        assertEquals("$1,500.00", currency.getUserFriendlyValue(150000, false));
    }

    @Test
    public void tournamentChipsIgnoreMultiplierAndSymbol() {
        CurrencyData currency = dollars();
        currency.setTournament(true);
        // In tournaments the amount is taken as chips: 1500 is not divided and has no symbol.
        assertEquals("1,500", currency.getUserFriendlyValueWitRespectToTournament(1500));
        // 375 chips over a big blind of 50 gives 7.5 BB when big blinds are asked for.
        assertEquals("7.5 BB", currency.getUserFriendlyValueWitRespectToTournament(375, 50, true));
        assertEquals("1,500", currency.getUserFriendlyValueWitRespectToTournament(1500, 50, false));
        currency.setGlobalShortenNumberEnabled(true);
        assertEquals("1.5K", currency.getUserFriendlyValueWitRespectToTournament(1500));
        currency.setTournament(false);
        // Outside tournament mode the same method falls back to money: 150000 / 100 with the
        // symbol.
        assertEquals("$1,500.00", currency.getUserFriendlyValueWitRespectToTournament(150000));
    }

    @Test
    public void anteTitle() {
        CurrencyData currency = dollars();
        // A zero ante gives an empty title, and a non-zero one is wrapped in brackets.
        assertEquals("", currency.getAnteTitle(0, true, false));
        assertEquals("($5.00)", currency.getAnteTitle(500, true, false));
        currency.setTournament(true);
        assertEquals("500", currency.getAnteTitle(500, false, true));
    }

    @Test
    public void removesBigBlindSymbol() {
        assertEquals("3.5", CurrencyData.removeBigBlindSymbolFromEnd("3.5 BB"));
        assertEquals("$5", CurrencyData.removeBigBlindSymbolFromEnd("$5"));
        // null gives an empty string, and text without the BB ending is returned unchanged.
        assertEquals("", CurrencyData.removeBigBlindSymbolFromEnd(null));
    }
}

/*
 * Describes one currency, read by Jackson from the server's JSON keys, and turns raw server
 * amounts into display strings. Three flags carry no JSON annotation and are set by the client:
 * tournament mode, number shortening and hiding of the currency symbol. Cash amounts are divided
 * by the multiplier, formatted with a decimal pattern, and given the symbol before or after the
 * number. Tournament amounts skip the multiplier and the symbol, and big-blind mode divides by the
 * big blind instead. getValueFromUserFriendly reverses the multiplier, and the copy constructor,
 * equals and hashCode cover all sixteen fields.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.melsaro.mobilepoker.util.FormattingUtil;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

public class CurrencyData implements Serializable {

    public static final int ALL_CURRENCIES = -1;
    /**
     * This is the id that isInvalid tests for.
     */
    public static final int INVALID_CURRENCY = -2;
    /**
     * Has a leading space. It is appended by the big-blind formatting and stripped by
     * removeBigBlindSymbolFromEnd.
     */
    public static final String BB_SYMBOL = " BB";
    public static final String CURRENCY_ICON_PREFIX = "currency_";
    public static final int VIRTUAL_CURRENCY_ID = 255;

    @JsonProperty("Id")
    private int id;

    @JsonProperty("Code")
    private String code;

    @JsonProperty("Name")
    private String name;

    @JsonProperty("Symbol")
    private String symbol;

    @JsonProperty("SymbolAfter")
    private boolean addSymbolAfterValue;

    /**
     * Defaults to 1, so JSON without a Multiplier key leaves amounts unchanged instead of dividing
     * by zero, which would give Infinity or NaN.
     */
    @JsonProperty("Multiplier")
    private int multiplier = 1;

    /**
     * Sets the number of zeros after "0." in the format pattern. A value of zero or below gives
     * the pattern "#".
     */
    @JsonProperty("NbDecimalVisible")
    private int numOfDecimal;

    @JsonProperty("DepositMin")
    private double depositMin;

    @JsonProperty("DepositMax")
    private double depositMax;

    @JsonProperty("WithdrawMin")
    private double withdrawMin;

    @JsonProperty("WithdrawMax")
    private double withdrawMax;

    @JsonProperty("Iso")
    private String iso;

    @JsonProperty("IsVisibleToClient")
    private boolean visibleToClient;

    /**
     * These three have no JSON annotation and are set through their setters. They still take part
     * in equals and hashCode.
     */
    private boolean isTournament;
    private boolean globalShortenNumberEnabled;
    private boolean shouldHideRealCurrency;

    public CurrencyData() {
    }

    /**
     * Copies every field, so the copy equals its source. A null argument throws
     * NullPointerException.
     */
    public CurrencyData(CurrencyData currencyData) {
        this.id = currencyData.id;
        this.code = currencyData.code;
        this.name = currencyData.name;
        this.symbol = currencyData.symbol;
        this.addSymbolAfterValue = currencyData.addSymbolAfterValue;
        this.multiplier = currencyData.multiplier;
        this.numOfDecimal = currencyData.numOfDecimal;
        this.iso = currencyData.iso;
        this.isTournament = currencyData.isTournament;
        this.shouldHideRealCurrency = currencyData.shouldHideRealCurrency;
        this.depositMax = currencyData.depositMax;
        this.withdrawMax = currencyData.withdrawMax;
        this.depositMin = currencyData.depositMin;
        this.withdrawMin = currencyData.withdrawMin;
        this.visibleToClient = currencyData.visibleToClient;
        this.globalShortenNumberEnabled = currencyData.globalShortenNumberEnabled;
    }

    public void setTournament(boolean tournament) {
        isTournament = tournament;
    }

    public boolean shouldShortenNumbers() {
        return globalShortenNumberEnabled;
    }

    public void setGlobalShortenNumberEnabled(boolean globalShortenNumberEnabled) {
        this.globalShortenNumberEnabled = globalShortenNumberEnabled;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setAddSymbolAfterValue(boolean addSymbolAfterValue) {
        this.addSymbolAfterValue = addSymbolAfterValue;
    }

    public double getWithdrawMin() {
        return withdrawMin;
    }

    public void setWithdrawMin(double withdrawMin) {
        this.withdrawMin = withdrawMin;
    }

    public double getWithdrawMax() {
        return withdrawMax;
    }

    public void setWithdrawMax(double withdrawMax) {
        this.withdrawMax = withdrawMax;
    }

    public double getDepositMin() {
        return depositMin;
    }

    public void setDepositMin(double depositMin) {
        this.depositMin = depositMin;
    }

    public double getDepositMax() {
        return depositMax;
    }

    public void setDepositMax(double depositMax) {
        this.depositMax = depositMax;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public void setNumOfDecimal(int numOfDecimal) {
        this.numOfDecimal = numOfDecimal;
    }

    public String getIso() {
        return iso;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public boolean isVisibleToClient() {
        return visibleToClient;
    }

    public void setShouldHideRealCurrency(boolean shouldHideRealCurrency) {
        this.shouldHideRealCurrency = shouldHideRealCurrency;
    }

    public static boolean isVirtualCurrency(int idCurrency) {
        return idCurrency == VIRTUAL_CURRENCY_ID;
    }

    /**
     * value is a double, so the division is floating-point: 75 with a bb of 50 gives 1.5 before
     * formatting.
     */
    public String getUserFriendlyValueWitRespectToTournament(double value, long bb, boolean isInBB) {
        // The amount is divided by bb. For example, value 300 with bb 50 gives 6 followed by " BB".
        return isInBB ? FormattingUtil.getFormattedValue((value / bb), true) + BB_SYMBOL :
                getUserFriendlyValueWitRespectToTournament(value);
    }

    /**
     * Tournament amounts are formatted as they are, with no multiplier or symbol. Cash amounts
     * pass shortenNumber false, so they are never shortened on this path.
     */
    public String getUserFriendlyValueWitRespectToTournament(double value) {
        return isTournament ? FormattingUtil.getFormattedValue(value, globalShortenNumberEnabled) : getUserFriendlyValue(value, false);
    }

    /**
     * Uses Double's own text form with no multiplier or decimal pattern. For example, 5 with
     * symbol "$" before the value gives "$5.0".
     */
    public String getRealValue(double value) {
        return !shouldHideRealCurrency ? (addSymbolAfterValue ? value + symbol : symbol + value) : String.valueOf(value);
    }

    /**
     * Cash example: 1500 with multiplier 100 gives 15.0.
     */
    public double getUserFriendlyValueAsNumber(double value) {
        return isTournament ? value : value / multiplier;
    }

    /**
     * Asks for shortening, which takes effect only when globalShortenNumberEnabled is also true.
     */
    public String getUserFriendlyValue(double value) {
        return getUserFriendlyValue(value, false, true);
    }

    public String getUserFriendlyValue(double value, boolean shortenNumber) {
        return getUserFriendlyValue(value, false, shortenNumber);
    }

    public String getUserFriendlyValue(double value, boolean forceShowPlus, boolean shortenNumber) {
        // The new char array is filled with '\0' characters, which are then replaced by '0'. For
        // example, numOfDecimal 2 gives "0.00".
        String formatter = (numOfDecimal > 0 ? "0." + new String(new char[numOfDecimal]).replace("\0", "0") : "#");
        String formattedValue = FormattingUtil.getFormattedValue(formatter, value / multiplier, globalShortenNumberEnabled && shortenNumber);
        String signPrefix = "%s";
        // Only positive values get a plus sign; zero gets none.
        if (forceShowPlus && value > 0) {
            signPrefix = String.format(Locale.getDefault(), signPrefix, "+");
            formattedValue = signPrefix + formattedValue;
        }

        // For example, 1500 with multiplier 100, pattern "0.00" and symbol "$" placed before gives
        // "$" followed by the formatted 15.
        if (!shouldHideRealCurrency) {
            return addSymbolAfterValue ? String.format(Locale.getDefault(), "%s%s", formattedValue, symbol) :
                    String.format(Locale.getDefault(), "%s%s", symbol, formattedValue);
        }

        return formattedValue;
    }

    /**
     * Reverses the multiplier, and the cast truncates toward zero: 2.555 at multiplier 100 gives
     * 255.
     */
    public long getValueFromUserFriendly(double value) {
        return (long) (isTournament ? value : value * multiplier);
    }

    /**
     * A zero ante returns an empty string, without parentheses.
     */
    public String getAnteTitle(double anteAmount, boolean addParentheses, boolean shouldUseTournamentFormatValue) {
        String anteAmountString = "";
        if (anteAmount != 0) {
            anteAmountString = shouldUseTournamentFormatValue ? getUserFriendlyValueWitRespectToTournament(anteAmount) : getUserFriendlyValue(anteAmount);
            if (addParentheses) {
                anteAmountString = "(" + anteAmountString + ")";
            }
        }
        return anteAmountString;
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Removes the Big blind symbol from end of string
     */
    public static String removeBigBlindSymbolFromEnd(String value) {
        // replace removes every occurrence of " BB", wherever it appears in the string.
        if (value != null && value.contains(BB_SYMBOL)) {
            return value.replace(BB_SYMBOL, "");
        }

        return value == null ? "" : value;
    }

    public boolean isInvalid() {
        return id == INVALID_CURRENCY;
    }

    @Override
    public boolean equals(Object o) {
        // Every field is compared, including the client-side flags. The same currency with a
        // different tournament flag is therefore unequal. Double.compare makes NaN equal NaN.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CurrencyData that = (CurrencyData) o;
        return id == that.id &&
                addSymbolAfterValue == that.addSymbolAfterValue &&
                multiplier == that.multiplier &&
                numOfDecimal == that.numOfDecimal &&
                Double.compare(that.depositMin, depositMin) == 0 &&
                Double.compare(that.depositMax, depositMax) == 0 &&
                Double.compare(that.withdrawMin, withdrawMin) == 0 &&
                Double.compare(that.withdrawMax, withdrawMax) == 0 &&
                visibleToClient == that.visibleToClient &&
                isTournament == that.isTournament &&
                globalShortenNumberEnabled == that.globalShortenNumberEnabled &&
                shouldHideRealCurrency == that.shouldHideRealCurrency &&
                Objects.equals(code, that.code) &&
                Objects.equals(name, that.name) &&
                Objects.equals(symbol, that.symbol) &&
                Objects.equals(iso, that.iso);
    }

    @Override
    public int hashCode() {
        // Hashes the same sixteen fields that equals compares, which keeps the two consistent.
        return Objects.hash(id, code, name, symbol, addSymbolAfterValue, multiplier, numOfDecimal, depositMin, depositMax, withdrawMin, withdrawMax, iso, visibleToClient, isTournament, globalShortenNumberEnabled, shouldHideRealCurrency);
    }
}

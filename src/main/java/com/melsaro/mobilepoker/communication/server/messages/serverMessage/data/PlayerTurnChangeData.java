/*
 * Holds the betting state for one turn change at a table, filled from a generic server message by
 * getInstance and then read through getters. getInstance maps fixed positions: the three single
 * value fields become the bet limits, and the values list supplies balance, bets, pot and highest
 * bet, plus two optional trailing entries. The local player's id is set separately so isMyTurn can
 * compare it with the player whose turn it is. Card showing is timed against the wall clock rather
 * than cleared by a later call.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;

import java.io.Serializable;
import java.util.List;

public class PlayerTurnChangeData implements Serializable {

    /**
     * Sentinel for no player; idPlayer starts with it until getInstance or setIdPlayer stores a
     * real id.
     */
    public static final int NO_PLAYER_ID = -1;

    private int idTable;
    private int idPlayer = NO_PLAYER_ID;
    private long minimumBet;
    private long minimumRaise;
    private long maximumRaise;
    private long playerBalance;
    private long playerAlreadyBet;
    private long playerAlreadyBetInThePreviousRound;
    private long pot;
    private long theHighestBet;
    /**
     * Not filled by getInstance, so it stays 0 until setMyId is called.
     */
    private int myId;
    private PreActionStatus preActionStatus = PreActionStatus.NOT_SET;
    private long preActionMoneyBalance;
    private boolean showCard = false;
    /**
     * Expiry in epoch milliseconds computed by setShowCard; 0 while showing is off.
     */
    private long showCardUntil = 0;
    private boolean isBringIn = false;
    private long sevenStudDoubleBet = 0;

    /**
     * With the defaults, myId 0 and idPlayer -1, this is false until both ids are set.
     */
    public boolean isMyTurn() {
        return myId == idPlayer;
    }

    public int getIdTable() {
        return idTable;
    }

    public void setIdTable(int idTable) {
        this.idTable = idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public void setIdPlayer(int idPlayer) {
        this.idPlayer = idPlayer;
    }

    public long getMinimumBet() {
        return minimumBet;
    }

    public void setMinimumBet(long minimumBet) {
        this.minimumBet = minimumBet;
    }

    public long getMinimumRaise() {
        return minimumRaise;
    }

    public void setMinimumRaise(long minimumRaise) {
        this.minimumRaise = minimumRaise;
    }

    public long getMaximumRaise() {
        return maximumRaise;
    }

    public void setMaximumRaise(long maximumRaise) {
        this.maximumRaise = maximumRaise;
    }

    public long getPlayerBalance() {
        return playerBalance;
    }

    public void setPlayerBalance(long playerBalance) {
        this.playerBalance = playerBalance;
    }

    public long getPlayerAlreadyBet() {
        return playerAlreadyBet;
    }

    public void setPlayerAlreadyBet(long playerAlreadyBet) {
        this.playerAlreadyBet = playerAlreadyBet;
    }

    public long getPlayerAlreadyBetInThePreviousRound() {
        return playerAlreadyBetInThePreviousRound;
    }

    public void setPlayerAlreadyBetInThePreviousRound(long playerAlreadyBetInThePreviousRound) {
        this.playerAlreadyBetInThePreviousRound = playerAlreadyBetInThePreviousRound;
    }

    public long getPot() {
        return pot;
    }

    public void setPot(long pot) {
        this.pot = pot;
    }

    public long getTheHighestBet() {
        return theHighestBet;
    }

    public void setTheHighestBet(long theHighestBet) {
        this.theHighestBet = theHighestBet;
    }

    public int getMyId() {
        return myId;
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }

    public PreActionStatus getPreActionStatus() {
        return preActionStatus;
    }

    public void setPreActionStatus(PreActionStatus preActionStatus) {
        this.preActionStatus = preActionStatus;
    }

    public long getPreActionMoneyBalance() {
        return preActionMoneyBalance;
    }

    public void setPreActionMoneyBalance(long preActionMoneyBalance) {
        this.preActionMoneyBalance = preActionMoneyBalance;
    }

    /**
     * True only while the flag is set and the expiry is still ahead, so the card stops showing
     * once time passes with no further setter call.
     */
    public boolean isShowCard() {
        return showCard && (showCardUntil > System.currentTimeMillis());
    }

    /**
     * showCardTime is in seconds and becomes an absolute expiry; for example 5 at time T gives
     * showCardUntil = T + 5000. Passing false clears the expiry.
     */
    public void setShowCard(boolean showCard, long showCardTime) {
        this.showCard = showCard;
        if (showCard) {
            showCardUntil = System.currentTimeMillis() + (showCardTime * 1000L);
        } else {
            showCardUntil = 0;
        }
    }

    public boolean isBringIn() {
        return isBringIn;
    }

    public void setBringIn(boolean bringIn) {
        isBringIn = bringIn;
    }

    public long getSevenStudDoubleBet() {
        return sevenStudDoubleBet;
    }

    public void setSevenStudDoubleBet(long sevenStudDoubleBet) {
        this.sevenStudDoubleBet = sevenStudDoubleBet;
    }

    /**
     * Action the player queued before their turn; NOT_SET is the default and getInstance never
     * changes it.
     */
    public enum PreActionStatus {
        NOT_SET,
        FOLD,
        CHECK_FOLD,
        CHECK,
        CALL,
        CALL_ANY,
        RAISE_ANY,
        ALL_IN,
    }

    public static PlayerTurnChangeData getInstance(ServerMessageData messageData) {
        PlayerTurnChangeData playerTurnChangeData = new PlayerTurnChangeData();
        playerTurnChangeData.setIdTable(messageData.getIdTable());
        playerTurnChangeData.setIdPlayer(messageData.getIdPlayer());
        playerTurnChangeData.setMinimumBet(messageData.getValue());
        playerTurnChangeData.setMinimumRaise(messageData.getValue2());
        playerTurnChangeData.setMaximumRaise(messageData.getValue3());
        // The list must hold at least five entries, or get throws IndexOutOfBoundsException.
        List<Long> values = messageData.getValues();
        playerTurnChangeData.setPlayerBalance(values.get(0));
        playerTurnChangeData.setPlayerAlreadyBet(values.get(1));
        playerTurnChangeData.setPlayerAlreadyBetInThePreviousRound(values.get(2));
        playerTurnChangeData.setPot(values.get(3));
        playerTurnChangeData.setTheHighestBet(values.get(4));
        // Entry 6 only counts in lists of seven or more; bring-in is true when it equals 1, and
        // shorter lists leave it false.
        if(values.size() >= 7) {
            playerTurnChangeData.setBringIn(values.get(6) == 1);
        }
        // Entry 7 appears only in lists of eight or more; otherwise sevenStudDoubleBet keeps its
        // default of 0.
        if(values.size() >= 8) {
            playerTurnChangeData.setSevenStudDoubleBet(values.get(7));
        }
        return playerTurnChangeData;
    }
}

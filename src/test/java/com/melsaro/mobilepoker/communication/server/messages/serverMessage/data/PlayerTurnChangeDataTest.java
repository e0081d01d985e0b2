/*
 * Parses player-turn-change messages built from JSON and checks how PlayerTurnChangeData spreads
 * Value, Value2, Value3 and the Values array over its getters. The helper fixes the ids and the
 * three single values, so each test varies only the Values list. Its length decides which stud
 * fields are filled.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsaro.mobilepoker.communication.server.MessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.util.JsonUtil;

import org.junit.Test;

public class PlayerTurnChangeDataTest {

    private static PlayerTurnChangeData turn(String values) {
        // Value, Value2 and Value3 become minimum bet, minimum raise and maximum raise: 20, 40 and
        // 900.
        String json = "{\"Type\":" + ResponseType.PLAYER_TURN_CHANGE.getValue() + ",\"Data\":{\"IdTable\":3,\"IdPlayer\":7,"
                + "\"Value\":20,\"Value2\":40,\"Value3\":900,\"Values\":[" + values + "]}}";
        return PlayerTurnChangeData.getInstance(((ServerMessageResponse) JsonUtil.fromJson(json, MessageResponse.class)).getData());
    }

    @Test
    public void fiveValuesKeepStudDefaults() {
        // Values in order: balance, already bet, bet in the previous round, pot and highest bet.
        PlayerTurnChangeData data = turn("1000,10,5,300,40");
        assertEquals(3, data.getIdTable());
        assertEquals(7, data.getIdPlayer());
        assertEquals(20, data.getMinimumBet());
        assertEquals(40, data.getMinimumRaise());
        assertEquals(900, data.getMaximumRaise());
        assertEquals(1000, data.getPlayerBalance());
        assertEquals(10, data.getPlayerAlreadyBet());
        assertEquals(5, data.getPlayerAlreadyBetInThePreviousRound());
        assertEquals(300, data.getPot());
        assertEquals(40, data.getTheHighestBet());
        // With only five values, the bring-in flag stays false and the stud double bet stays 0.
        assertFalse(data.isBringIn());
        assertEquals(0, data.getSevenStudDoubleBet());
    }

    @Test
    public void sevenAndEightValuesAddBringInAndStudDoubleBet() {
        // The seventh value turns bring-in on only when it is 1; a 2 leaves it off.
        assertTrue(turn("1000,10,5,300,40,0,1").isBringIn());
        assertFalse(turn("1000,10,5,300,40,0,2").isBringIn());
        // An eighth value fills the seven-stud double bet.
        PlayerTurnChangeData data = turn("1000,10,5,300,40,0,1,80");
        assertTrue(data.isBringIn());
        assertEquals(80, data.getSevenStudDoubleBet());
    }
}

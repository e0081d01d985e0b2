package com.melsaro.mobilepoker.communication.server.messages.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The common payload of the server's table messages. What Value, Value2, Value3 and Values mean
 * depends on the message type; missing keys read as 0 or null.
 */
public class ServerMessageData implements Serializable {

    @JsonProperty("IdTable")
    private int idTable;

    @JsonProperty("IdPlayer")
    private int idPlayer;

    @JsonProperty("Value")
    private long value;

    @JsonProperty("Value2")
    private long value2;

    @JsonProperty("Value3")
    private long value3;

    @JsonProperty("Values")
    private List<Long> values;

    public int getIdTable() {
        return idTable;
    }

    public int getIdPlayer() {
        return idPlayer;
    }

    public long getValue() {
        return value;
    }

    public long getValue2() {
        return value2;
    }

    public long getValue3() {
        return value3;
    }

    public List<Long> getValues() {
        return values;
    }
}

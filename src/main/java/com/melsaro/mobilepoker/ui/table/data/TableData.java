package com.melsaro.mobilepoker.ui.table.data;

import com.melsaro.lib.domain.model.table.common.TableVariant;

import java.util.ArrayList;
import java.util.List;

/**
 * What the betting controls know of their table: its game, the hand, the player's own bid in this
 * round and funds, and the cards the player picked to replace.
 */
public class TableData {

    private final int idTable;
    private final TableVariant variant;
    private final int handNumber;
    private final long myBid;
    private final long myFunds;
    private List<Integer> selectedCards = new ArrayList<>();

    public TableData(int idTable, TableVariant variant, int handNumber, long myBid, long myFunds) {
        this.idTable = idTable;
        this.variant = variant;
        this.handNumber = handNumber;
        this.myBid = myBid;
        this.myFunds = myFunds;
    }

    public int getIdTable() {
        return idTable;
    }

    public TableVariant getVariant() {
        return variant;
    }

    public int getHandNumber() {
        return handNumber;
    }

    public long getMyBid() {
        return myBid;
    }

    public long getMyFunds() {
        return myFunds;
    }

    public List<Integer> getSelectedCards() {
        return selectedCards;
    }

    public void setSelectedCards(List<Integer> selectedCards) {
        this.selectedCards = selectedCards;
    }
}

package com.melsaro.mobilepoker.util;

import com.melsaro.lib.domain.model.table.common.TableVariant;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;

/**
 * Game rules the table's views share.
 */
public final class PokerUtil {

    private PokerUtil() {
    }

    /**
     * Only draw games replace cards, and only in their draw rounds.
     */
    public static boolean isDrawRound(TableVariant variant, GameStatus gameStatus) {
        return variant == TableVariant.FiveCardDraw && (gameStatus == GameStatus.FIRST_DRAW
                || gameStatus == GameStatus.SECOND_DRAW || gameStatus == GameStatus.THIRD_DRAW);
    }
}

/*
 * Holds an optional BattleshipBoard, which stays null unless one is passed in.
 */
package com.melsaro.lib.domain.model.table.tournament.battleship

data class BattleshipGame(
    val board: BattleshipBoard? = null
)

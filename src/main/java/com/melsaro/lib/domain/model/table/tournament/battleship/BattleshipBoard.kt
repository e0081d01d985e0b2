/*
 * Declares nothing inside, so each instance is an identity-only object.
 */
package com.melsaro.lib.domain.model.table.tournament.battleship

class BattleshipBoard

/*
 * An enum with no constants, so entries is empty and valueOf always throws.
 */
package com.melsaro.lib.domain.model.table.tournament.battleship

enum class BattleshipHitStatus

/*
 * A single constant, COLOR_1, which TournamentDetails uses as its default nameColor.
 */
package com.melsaro.lib.domain.model.table.common

enum class TableNameColor {
    COLOR_1
}

/*
 * dummyStats is one shared fixed instance with vpipPercentage set to 35.
 */
package com.melsaro.lib.domain.model.table.statistics

data class PlayerHudStatistic(
    val vpipPercentage: Int
) {
    companion object {
        val dummyStats = PlayerHudStatistic(vpipPercentage = 35)
    }
}

/*
 * Only one state, WAITING_PLAYERS, so entries always has a single element.
 */
package com.melsaro.lib.domain.model.table.common

enum class RoundStatus {
    WAITING_PLAYERS
}

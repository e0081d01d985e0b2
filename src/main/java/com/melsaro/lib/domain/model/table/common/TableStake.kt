/*
 * Decoders pick a stake by position, so order matters; an index like 7 falls back to Micro.
 */
package com.melsaro.lib.domain.model.table.common

enum class TableStake {
    Micro,
    Low,
    Medium,
    High
}

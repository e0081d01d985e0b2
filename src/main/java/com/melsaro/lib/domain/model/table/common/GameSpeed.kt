/*
 * Server speed codes; from turns an unknown code, such as 5, into Normal.
 */
package com.melsaro.lib.domain.model.table.common

enum class GameSpeed(val value: Int) {
    Normal(0),
    Turbo(1),
    HyperTurbo(2);

    companion object {
        fun from(value: Int): GameSpeed = entries.firstOrNull { it.value == value } ?: Normal
    }
}

package com.melsaro.lib.domain.model.common

/**
 * A ring or a tournament; isTournament is true only for a Tournament.
 */
interface Summary {
    val isTournament: Boolean
}

/*
 * Describes one card by number and suit, with flags for how it is shown; all flags default to
 * false.
 */
package com.melsaro.lib.domain.model.table.common

@ConsistentCopyVisibility
data class Card internal constructor(val number: Int,
                val suit: Int,
                val isHidden: Boolean = false,
                val isPublic: Boolean = false,
                val isRabbitHunting: Boolean = false,
                val isFaded: Boolean = false,
                val isStarted: Boolean = false
) {

    companion object {
        /**
         * Shared placeholder with number 2, suit 1 and every flag false, created once with the
         * companion object.
         */
        val dummyCard: Card = Card(2, 1)
    }
}

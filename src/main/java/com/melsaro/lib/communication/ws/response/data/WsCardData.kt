/*
 * Server card DTO mapped to the domain Card; missing keys give 0 and visible.
 */
package com.melsaro.lib.communication.ws.response.data

import com.melsaro.lib.domain.model.table.common.Card
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Number 2..14 (14 is the ace), suit 0 heart, 1 diamond, 2 club, 3 spade.
 */
@Serializable
data class WsCardData(
    @SerialName("Number") val number: Int = 0,
    @SerialName("Suit") val suit: Int = 0,
    @SerialName("Hidden") val isHidden: Boolean = false
) {
    /**
     * Number and suit pass through unchecked, so codes outside the ranges reach Card as sent.
     */
    fun toDomain() = Card(number, suit, isHidden = isHidden)
}

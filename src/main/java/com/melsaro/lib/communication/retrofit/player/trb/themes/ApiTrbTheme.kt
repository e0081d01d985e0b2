/*
 * Serializable theme model in which every field has a default, so keys missing from the JSON
 * decode to zero or null.
 */
package com.melsaro.lib.communication.retrofit.player.trb.themes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ApiTrbTheme(
	val id: Int = 0,
	val name: String? = null,
	val maxRakebackPercentage: Double = 0.0,
	@SerialName("payoutSchedules") val payoutScheduleList: List<ApiPayoutSchedule>? = null,
)

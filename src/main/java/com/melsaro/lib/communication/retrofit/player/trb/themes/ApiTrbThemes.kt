/*
 * HTTP answer listing TRB themes; a missing list decodes as empty.
 */
package com.melsaro.lib.communication.retrofit.player.trb.themes

import kotlinx.serialization.Serializable

@Serializable
class ApiTrbThemes(
	val themes: List<ApiTrbTheme> = emptyList(),
)

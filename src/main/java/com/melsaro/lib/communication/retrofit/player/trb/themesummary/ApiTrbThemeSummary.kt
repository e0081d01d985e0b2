/*
 * Serializable TRB theme summary type declaring no fields at all.
 */
package com.melsaro.lib.communication.retrofit.player.trb.themesummary

import kotlinx.serialization.Serializable

@Serializable
class ApiTrbThemeSummary

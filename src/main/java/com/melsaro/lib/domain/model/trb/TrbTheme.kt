package com.melsaro.lib.domain.model.trb

data class TrbTheme(
    val id: Int,
    val name: String,
    val maxRakebackPercentage: Double = 0.0
)

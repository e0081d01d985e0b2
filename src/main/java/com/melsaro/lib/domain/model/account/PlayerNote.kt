package com.melsaro.lib.domain.model.account

/**
 * colorArgb is the note colour as "#RRGGBB".
 */
data class PlayerNote(
    val colorArgb: String
) {
    companion object {
        val dummyNote = PlayerNote(colorArgb = "#F13B32")
    }
}

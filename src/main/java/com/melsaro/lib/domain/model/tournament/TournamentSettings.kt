package com.melsaro.lib.domain.model.tournament

class TournamentSettings {
    companion object {
        val dummyTournamentSettings = TournamentSettings()
    }
}

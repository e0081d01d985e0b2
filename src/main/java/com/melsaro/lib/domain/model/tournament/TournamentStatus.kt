package com.melsaro.lib.domain.model.tournament

enum class TournamentStatus(val value: Int) {
    Registering(0),
    RunningWithLateRegistration(1),
    Running(2),
    Completed(3);

    companion object {
        fun from(value: Int): TournamentStatus = entries.firstOrNull { it.value == value } ?: Registering
    }
}

package com.melsaro.lib.domain.model.tournament

class TournamentPrize

/*
 * Helpers around the MutableStateFlow snapshots: reading the player's id, sending a notification,
 * turning wire cards into domain cards, and finding, editing or inserting tournaments in the
 * summary. Every write goes through update. update retries its function if another writer changed
 * the value in the meantime, so the blocks passed in must have no side effects.
 */
package com.melsaro.lib.core.extensions

import com.melsaro.lib.communication.ws.response.data.WsCardData
import com.melsaro.lib.domain.model.AccountSnapshot
import com.melsaro.lib.domain.model.NotificationSnapshot
import com.melsaro.lib.domain.model.SummarySnapshot
import com.melsaro.lib.domain.model.notification.NotificationType
import com.melsaro.lib.domain.model.table.common.Card
import com.melsaro.lib.domain.model.tournament.Tournament
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * PokerSnapshot.NO_PLAYER_ID until the account is known.
 */
fun MutableStateFlow<AccountSnapshot>.myId(): Int = value.details.id

fun MutableStateFlow<NotificationSnapshot>.sendNotification(type: NotificationType) {
    update { it.copy(type = type) }
}

/**
 * A null list gives null, not an empty list, so callers can tell a missing key apart from no
 * cards.
 */
fun List<WsCardData>?.toCards(): List<Card>? = this?.map { it.toDomain() }

fun MutableStateFlow<SummarySnapshot>.findTournamentSummary(tournamentId: Int): Tournament? =
    value.tournaments.firstOrNull { it.details.id == tournamentId }

/**
 * An unknown tournament id leaves the flow untouched.
 */
fun MutableStateFlow<SummarySnapshot>.updateTournament(
    tournamentId: Int,
    block: (Tournament) -> Tournament,
) {
    update { snapshot ->
        snapshot.copy(tournaments = snapshot.tournaments.map {
            // Every tournament whose id matches is passed through block, so a duplicate id is
            // edited in each copy.
            if (it.details.id == tournamentId) block(it) else it
        })
    }
}

/**
 * Replaces the tournament with the same id, or appends it. A tournament without tables keeps the
 * tables already open for it.
 */
fun MutableStateFlow<SummarySnapshot>.upsertTournament(tournament: Tournament) {
    upsertTournament(listOf(tournament))
}

fun MutableStateFlow<SummarySnapshot>.upsertTournament(tournaments: List<Tournament>) {
    update { snapshot ->
        var result = snapshot.tournaments
        tournaments.forEach { new ->
            val old = result.firstOrNull { it.details.id == new.details.id }
            // Example: old holds two tables and new has tables null, so merged keeps those two
            // tables. A new empty list replaces them with nothing.
            val merged = new.copy(tables = new.tables ?: old?.tables)
            // The first match is replaced by identity, which keeps the list order. A later input
            // with the same id then finds and replaces the tournament just merged.
            result = if (old == null) result + merged else result.map { if (it === old) merged else it }
        }
        snapshot.copy(tournaments = result)
    }
}

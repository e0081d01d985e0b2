package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.filters.data

import com.melsaro.lib.domain.model.ring.RingDetails
import com.melsaro.lib.domain.model.settings.app.TableFilters
import com.melsaro.lib.domain.model.table.common.GameSpeed
import com.melsaro.lib.domain.model.table.common.TableLimit
import com.melsaro.lib.domain.model.table.common.TableStake
import com.melsaro.lib.domain.model.table.common.TableType
import com.melsaro.lib.domain.model.table.common.TableVariant
import com.melsaro.lib.domain.model.tournament.TournamentDetails

/**
 * The filters the server offers per table type.
 */
data class LobbyServerFiltersState(
    val tableVariantFilters: TableFilters? = null,
)

/**
 * The lobby's table filters as chosen; the stake lists always hold at least one stake. The
 * lobby lists the tables of activeTableType that the filters allow.
 */
data class LobbyUiFiltersState(
    val lobbyServerFiltersState: LobbyServerFiltersState = LobbyServerFiltersState(),
    val activeTableType: TableType = TableType.Ring,
    val searchedTableName: String? = null,
    val variant: TableVariant = TableVariant.Any,
    val limit: TableLimit = TableLimit.NoLimit,
    val speed: GameSpeed = GameSpeed.Normal,
    val ringStakes: List<TableStake> = listOf(TableStake.Micro),
    val tournamentStakes: List<TableStake> = listOf(TableStake.Micro),
    val showPrivacyFilter: Boolean = false,
    val showPrivate: Boolean = false,
) {
    /**
     * A ring passes on its name, variant, limit, stake and privacy; rings have no speed.
     */
    fun allows(ring: RingDetails) = allows(ring.name, ring.variant, ring.limit, ring.isPrivate) &&
        ring.stake in ringStakes

    /**
     * A tournament with a password is private.
     */
    fun allows(tournament: TournamentDetails) = with(tournament) {
        allows(name, variant, limit, password.isNotEmpty()) && speed == this@LobbyUiFiltersState.speed &&
            stake in tournamentStakes
    }

    private fun allows(name: String, variant: TableVariant, limit: TableLimit, isPrivate: Boolean) =
        (searchedTableName.isNullOrBlank() || name.contains(searchedTableName.trim(), ignoreCase = true)) &&
            (this.variant == TableVariant.Any || this.variant == variant) && this.limit == limit &&
            isPrivate == showPrivate
}

package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.filters.data

import com.melsaro.lib.domain.model.settings.app.TableFilters
import com.melsaro.lib.domain.model.table.common.GameSpeed
import com.melsaro.lib.domain.model.table.common.TableLimit
import com.melsaro.lib.domain.model.table.common.TableStake
import com.melsaro.lib.domain.model.table.common.TableType
import com.melsaro.lib.domain.model.table.common.TableVariant

/**
 * The filters the server offers per table type.
 */
data class LobbyServerFiltersState(
    val tableVariantFilters: TableFilters? = null,
)

/**
 * The lobby's table filters as chosen; the stake lists always hold at least one stake.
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
)

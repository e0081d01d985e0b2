/*
 * Wraps TournamentDetails with an optional table list and reports itself as a tournament through
 * the Summary interface. The companion holds two fixed sample instances. Both build
 * TournamentDetails from positional arguments. They differ only in status, one boolean flag and
 * whether tables are attached.
 */
package com.melsaro.lib.domain.model.tournament

import com.melsaro.lib.domain.model.common.Summary
import com.melsaro.lib.domain.model.currency.Currency
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.lib.domain.model.table.common.GameSpeed
import com.melsaro.lib.domain.model.table.common.TableLimit
import com.melsaro.lib.domain.model.table.common.TableNameColor
import com.melsaro.lib.domain.model.table.common.TableType
import com.melsaro.lib.domain.model.table.common.TableVariant

/**
 * tables defaults to null, and equality treats null and an empty list as different values.
 */
data class Tournament(
    val details: TournamentDetails,
    val tables: List<Table>? = null,
) : Summary {
    /**
     * This is declared in the class body, so it is always true and stays out of the generated
     * equals, hashCode, copy and toString.
     */
    override val isTournament: Boolean = true

    companion object {
        /**
         * Sample with RunningWithLateRegistration status and no tables. Because the arguments are
         * positional, each value's meaning depends on the parameter order of TournamentDetails.
         */
        val dummyTournament = Tournament(
            details = TournamentDetails(
                1, "Dummy Tournament", "", "", Currency.dummyCurrency, TableLimit.NoLimit,
                TableType.Tournament, TableVariant.TexasHoldem, TableNameColor.COLOR_1, GameSpeed.Normal,
                10L, null, 0L, false, TournamentStatus.RunningWithLateRegistration, 0L, 1, false, true,
                0L, 0L, 0L, 0L, 0L, "", 0, 0L, 0L, 0, 0, 0, 0.0, 0, 0, 0L, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0, null, null, null,
                TournamentSettings.dummyTournamentSettings, null, null, 0L, 0L, 0L, 0L, 0, 0, 0,
                null, null, null, 0L
            ),
        )

        /**
         * Matches dummyTournament except for Completed status and a false nineteenth argument. It
         * also attaches two tables: Table.dummyTable and a copy of it with id 2.
         */
        val dummyTournamentWithTable = Tournament(
            details = TournamentDetails(
                1, "Dummy Tournament", "", "", Currency.dummyCurrency, TableLimit.NoLimit,
                TableType.Tournament, TableVariant.TexasHoldem, TableNameColor.COLOR_1, GameSpeed.Normal,
                10L, null, 0L, false, TournamentStatus.Completed, 0L, 1, false, false,
                0L, 0L, 0L, 0L, 0L, "", 0, 0L, 0L, 0, 0, 0, 0.0, 0, 0, 0L, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0, 0, 0, null, null, null,
                TournamentSettings.dummyTournamentSettings, null, null, 0L, 0L, 0L, 0L, 0, 0, 0,
                null, null, null, 0L
            ),
            tables = listOf(Table.dummyTable, Table.dummyTable.copy(id = 2))
        )
    }
}

package com.melsaro.lib.domain.model.tournament

import com.melsaro.lib.domain.model.bonuses.Ticket
import com.melsaro.lib.domain.model.currency.Currency
import com.melsaro.lib.domain.model.table.common.GameSpeed
import com.melsaro.lib.domain.model.table.common.TableLimit
import com.melsaro.lib.domain.model.table.common.TableNameColor
import com.melsaro.lib.domain.model.table.common.TableStake
import com.melsaro.lib.domain.model.table.common.TableType
import com.melsaro.lib.domain.model.table.common.TableVariant
import com.melsaro.lib.domain.model.tournament.multiday.MysteryBountyPrize

/**
 * The dummies in Tournament pass every argument by position, so the order here is fixed.
 * Times ending in At are absolute milliseconds; blind, ante and amounts are currency units.
 */
data class TournamentDetails(
    val id: Int = 0,
    val name: String = "",
    val description: String = "",
    val imageUrl: String = "",
    val currency: Currency = Currency.dummyCurrency,
    val limit: TableLimit = TableLimit.NoLimit,
    val type: TableType = TableType.Tournament,
    val variant: TableVariant = TableVariant.TexasHoldem,
    val nameColor: TableNameColor = TableNameColor.COLOR_1,
    val speed: GameSpeed = GameSpeed.Normal,
    val buyIn: Long = 0,
    val ticket: Ticket? = null,
    val fee: Long = 0,
    val currentTournament: Boolean = false,
    val status: TournamentStatus = TournamentStatus.Registering,
    val startsAt: Long = 0,
    val minPlayers: Int = 0,
    val isEnabledR2T: Boolean = false,
    val isLateRegistrationOpen: Boolean = false,
    val blind: Long = 0,
    val ante: Long = 0,
    val blindLevel: Long = 0,
    val nextBlind: Long = 0,
    val nextAnte: Long = 0,
    val password: String = "",
    val numberOfPlayerRegistered: Int = 0,
    val totalPrizePool: Long = 0,
    val guaranteedPrizePool: Long = 0,
    val numberOfPlayerActive: Int = 0,
    val numberOfRebuyUsed: Int = 0,
    val numberOfAddOnUsed: Int = 0,
    val rakePercentage: Double = 0.0,
    val amountOfBountyInPercent: Int = 0,
    val maxPlayers: Int = 0,
    val breakStartsAt: Long = 0,
    val endsAt: Long = 0,
    val fallGuysTotalLevels: Int = 0,
    val nextRotationAt: Long = 0,
    val fallGuysCurrentLevel: Int = 0,
    val fallGuysNextLevelStartsWith: Int = 0,
    val maxRebuys: Int = 0,
    val maxAddOns: Int = 0,
    val playersPerTable: Int = 0,
    val startingChips: Long = 0,
    val levelDurationMinutes: Int = 0,
    val lateRegistrationLevel: Int = 0,
    val prizes: List<TournamentPrize>? = null,
    val players: List<TournamentPlayer>? = null,
    val mysteryBounty: List<MysteryBountyPrize>? = null,
    val settings: TournamentSettings = TournamentSettings(),
    val playAgain: PlayAgainTournament? = null,
    val fallGuysLevels: List<FallGuysLevel>? = null,
    val spinNGoMultiplier: Long = 0,
    val nextRoundAt: Long = 0,
    val registrationStartsAt: Long = 0,
    val lateRegistrationEndsAt: Long = 0,
    val dayNumber: Int = 0,
    val numberOfDays: Int = 0,
    val numberOfTables: Int = 0,
    val satelliteTargetId: Int? = null,
    val rebuyPrice: Long? = null,
    val addOnPrice: Long? = null,
    val addOnChips: Long = 0,
    val stake: TableStake = TableStake.Micro
)

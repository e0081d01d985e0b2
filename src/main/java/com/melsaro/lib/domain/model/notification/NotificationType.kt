/*
 * Each nested subclass stands for one event and carries only the values needed to act on it.
 * Because the hierarchy is sealed, a when over NotificationType can be exhaustive, and the
 * compiler reports a branch left out after a subclass is added. The subclasses are plain classes,
 * not data classes, so equality is by reference and there is no generated copy or toString.
 * Consumers should branch with is checks and read fields, not compare instances.
 */
package com.melsaro.lib.domain.model.notification

import com.melsaro.lib.domain.model.table.common.AskQuestion
import com.melsaro.lib.domain.model.table.common.SeventyTwo
import com.melsaro.lib.domain.model.table.common.player.PlayerWithSpell
import com.melsaro.lib.domain.model.table.tournament.battleship.BattleshipHitStatus
import com.melsaro.lib.domain.model.table.tournament.spell.BountySpellError
import com.melsaro.lib.domain.model.table.tournament.spell.BountySpellVariant

/**
 * NotificationType contains data which should be processed
 * in the business logic for decision making
 */
sealed class NotificationType {

    class PasswordCheck(val isSuccess: Boolean) : NotificationType()
    class Error(val errorType: ErrorType, val message: String) : NotificationType()
    class SelfExclude(val success: Boolean, message: String) : NotificationType()
    class Reinstall(val url: String, val isForce: Boolean) : NotificationType()
    class PlayAgainRegistration(val isSuccess: Boolean, val tournamentId: Int) :
        NotificationType()

    class MessageAsked(
        val text: String,
        val duration: Long,
        val tournamentId: Long,
        val priority: Long
    ) : NotificationType()

    /**
     * Carries both a url and a shouldOpenWebView flag next to errorType, so the consumer decides
     * from these fields how to continue.
     */
    class Withdraw(
        val transactionNumber: Long,
        val shouldOpenWebView: Boolean,
        val url: String,
        val errorType: ErrorType,
        message: String
    ) : NotificationType()

    class TransferMoney(
        val dailyLimit: Long,
        val youAlreadySent: Long,
        val errorType: ErrorType,
        message: String
    ) : NotificationType()

    class InitiateDeposit(
        val url: String,
        val error: ErrorType
    ) : NotificationType()

    class BugReported(val isSuccess: Boolean, val error: ErrorType) : NotificationType()

    class BuyCurrencyPackage(val isSuccess: Boolean) : NotificationType()

    class TournamentEndResult(
        val tournamentName: String,
        val isBounty: Boolean,
        val numberOfPlayers: Int,
        val moneyWon: Long,
        val bountyEarned: Long,
        val playerName: String
    ) : NotificationType()

    class AskGeneralQuestion(val askQuestion: AskQuestion) : NotificationType()

    class AskPlayerForReEntry(
        val tableId: Int,
        val tournamentId: Int
    ) : NotificationType()

    class BattleshipHit(
        val status: BattleshipHitStatus,
        val tableId: Int,
        val tournamentId: Int
    ) : NotificationType()

    /**
     * Identifies the player both by playerRotatedPlaceId and by playerId.
     */
    class ActivateBountySpell(
        val variant: BountySpellVariant,
        val playerRotatedPlaceId: Int,
        val playerId: Int,
        val tournamentId: Int,
        tableId: Int
    ) : NotificationType()

    class SeventyTwoInfo(val seventyTwoInfoList: List<SeventyTwo>) : NotificationType()

    /**
     * Unlike ActivateBountySpell and BountySpellActivated, variant here is a raw Int, not a
     * BountySpellVariant. The initiator, affected list and text are nullable, so handlers must
     * treat null separately from an empty list.
     */
    class SpellExecuted(
        val variant: Int,
        val initiatorPlayer: PlayerWithSpell?,
        val affectedPlayers: List<PlayerWithSpell>?,
        val chips: Long,
        val value: Long,
        val text: String?
    ) : NotificationType()

    class BountySpellActivated(
        val variant: BountySpellVariant,
        val error: BountySpellError,
        val tournamentId: Int,
        tableId: Int
    ) : NotificationType()

    class BuyEmoticon(val isSuccess: Boolean) : NotificationType()

    class OpenTable(val idTable: Int) : NotificationType()

    class ChangePassword(val success: Boolean) : NotificationType()

    class OpenExternalAlignmentUrl(val url: String) : NotificationType()

    class TicketBought(
        val id: Int
    ) : NotificationType()

    class CasinoAuthTokenReceived(
        val token: String,
        val operatorId: String
    ) : NotificationType()

    class SecurityCode(
        val success: Boolean,
        val message: String
    ) : NotificationType()

    class SubmitGovId(
        val success: Boolean
    ) : NotificationType()

    /**
     * This class has no fields but is still a class, not an object, so each construction creates a
     * distinct instance and must be matched with is.
     */
    class NoEnoughFundsForRebuy : NotificationType()

    class GiftUnlocked(val id: Int) : NotificationType()

    /**
     * Inside NotificationType an unqualified Nothing resolves to this nested class instead of
     * kotlin.Nothing. Outside the class, refer to it as NotificationType.Nothing.
     */
    class Nothing : NotificationType()
}

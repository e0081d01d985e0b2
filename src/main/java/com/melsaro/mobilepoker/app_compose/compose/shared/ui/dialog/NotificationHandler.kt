/*
 * Turns a NotificationType into a consume signal and draws no UI itself. onConsume is called
 * straight from the composable body, not from an effect, so it runs each time this function
 * composes with a consumable type.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog

import androidx.compose.runtime.Composable
import com.melsaro.lib.domain.model.notification.NotificationType

/**
 * Consumes every notification type except [NotificationType.Nothing], which is ignored.
 */


@Composable
fun NotificationHandler(
    type: NotificationType,
    onConsume: () -> Unit,
) {
    // Each variant has its own branch rather than an else branch, so a variant is consumed only if
    // it is listed here. Every listed branch makes the same single onConsume call.
    when(type) {
        is NotificationType.OpenTable -> onConsume()
        is NotificationType.SecurityCode -> onConsume()
        is NotificationType.SelfExclude -> onConsume()
        is NotificationType.SeventyTwoInfo -> onConsume()
        is NotificationType.AskGeneralQuestion -> onConsume()
        is NotificationType.MessageAsked -> onConsume()
        is NotificationType.AskPlayerForReEntry -> onConsume()
        is NotificationType.BugReported -> onConsume()
        is NotificationType.TicketBought -> onConsume()
        is NotificationType.OpenExternalAlignmentUrl -> onConsume()
        is NotificationType.BuyCurrencyPackage -> onConsume()
        is NotificationType.GiftUnlocked -> onConsume()
        is NotificationType.Reinstall -> onConsume()
        is NotificationType.PlayAgainRegistration -> onConsume()
        is NotificationType.NoEnoughFundsForRebuy -> onConsume()
        is NotificationType.BountySpellActivated -> onConsume()
        is NotificationType.SpellExecuted -> onConsume()
        is NotificationType.BattleshipHit -> onConsume()
        is NotificationType.TournamentEndResult -> onConsume()
        is NotificationType.ChangePassword -> onConsume()
        is NotificationType.TransferMoney -> onConsume()
        is NotificationType.PasswordCheck -> onConsume()
        is NotificationType.Withdraw -> onConsume()
        is NotificationType.InitiateDeposit -> onConsume()
        is NotificationType.SubmitGovId -> onConsume()
        is NotificationType.ActivateBountySpell -> onConsume()
        is NotificationType.BuyEmoticon -> onConsume()
        is NotificationType.CasinoAuthTokenReceived -> onConsume()
        is NotificationType.Error -> onConsume()

        is NotificationType.Nothing -> {}
    }
}

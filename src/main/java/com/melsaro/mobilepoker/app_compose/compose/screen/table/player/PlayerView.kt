/*
 * Draws one poker seat as a fixed 140 by 120 dp Compose box. With no player it shows only an
 * empty-seat image; otherwise it layers the avatar, hole cards, chat bubble, a name and funds
 * plate with badges, and an optional bounty tag. PlayerView calls the private composables in a
 * fixed order, so each later one paints over the earlier ones. Every display option comes from one
 * PlayerExtendedData value passed down unchanged, and its side flag sets both card rotation and
 * badge placement. SideCards and PlayerCards test complementary conditions, so a seated player's
 * cards are laid out by exactly one of them.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.table.player

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.melsaro.lib.domain.model.account.PlayerNote
import com.melsaro.lib.domain.model.common.ChatMessage
import com.melsaro.lib.domain.model.currency.Currency
import com.melsaro.lib.domain.model.table.common.player.Player
import com.melsaro.lib.domain.model.table.statistics.PlayerHudStatistic
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.screen.table.CardView
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card.CardSize
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card.CardType
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.card.sort
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.PlayerBoxState
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.PlayerCardSort
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.PlayerExtendedData
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.avatarCircleImage
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.boxBackground
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.hasPublicCards
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.toDrawableResId
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.player.toVpipDrawableResId
import com.melsaro.mobilepoker.app_compose.compose.shared.playerChatBackground
import com.melsaro.mobilepoker.app_compose.compose.shared.pokerTextBackground
import com.melsaro.mobilepoker.app_compose.compose.shared.userFriendlyValue
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.image.PokerImage
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextColor
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

/**
 * Shows four seats in a column: a player with fanned side cards, HUD and chat; the same player
 * with centered cards and no HUD or chat; an empty seat; and a second dummy player without chat.
 */
@Preview
@Composable
private fun PlayerViewPreview() {
    val playerExtendedData = PlayerExtendedData(
        isLeftSide = true,
        cardSize = CardSize.PlayerNormal,
        playerCardSortType = PlayerCardSort.Default,
        timeToPlay = 2L,
        playerOnTurn = 1,
        useSideCards = true,
        playerHudStatistic = PlayerHudStatistic.dummyStats,
        chatMessage = ChatMessage.dummyChatMessages.firstOrNull(),
        note = PlayerNote.dummyNote,
        currency = Currency.dummyCurrency
    )
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PlayerView(Player.dummyPlayer, playerExtendedData)
        PlayerView(
            Player.dummyPlayer,
            playerExtendedData.copy(useSideCards = false, playerHudStatistic = null, chatMessage = null)
        )
        PlayerView(null, playerExtendedData)
        PlayerView(Player.dummyPlayer2, playerExtendedData.copy(chatMessage = null))
    }
}

/**
 * A null player shows only the empty-seat image. Box children paint in call order, so side cards
 * sit beneath the avatar, and the name plate and its badges cover everything drawn before them.
 */
@Composable
fun PlayerView(player: Player?, playerExtendedData: PlayerExtendedData) {
    Box(modifier = Modifier
        .width(140.dp)
        .height(120.dp)) {
        player?.let {
            SideCards(player = it, playerExtendedData = playerExtendedData)

            PlayerAvatar(player = it)

            PlayerCards(player = it, playerExtendedData = playerExtendedData)

            playerExtendedData.chatMessage?.let { chatMessage ->
                PlayerChatMessage(chatMessage = chatMessage)
            }

            PlayerBox(player = it, playerExtendedData = playerExtendedData)
        } ?: run {
            EmptySeat()
        }
    }
}

/**
 * Reuses the take-seat plate image from PlayerBoxState and pins it 8 dp above the seat's bottom
 * edge.
 */
@Composable
private fun BoxScope.EmptySeat() {
    PokerImage(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 8.dp),
        painter = AppTheme.res.painter(PlayerBoxState.TakeSeat.boxResId)
    )
}

/**
 * Uses the same 32 dp bottom padding and center alignment as the avatar, so the bubble overlays
 * the avatar area. The text takes 60 percent of the available width and is cut to two lines.
 */
@Composable
private fun BoxScope.PlayerChatMessage(chatMessage: ChatMessage) {
    Box(
        modifier = Modifier
            .padding(bottom = 32.dp)
            .align(Alignment.Center)
    ) {
        PokerText(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth(0.6F)
                .playerChatBackground()
                .padding(2.dp),
            text = chatMessage.text,
            color = PokerTextColor.Inverse,
            maxLines = 2
        )
    }
}

@Composable
private fun BoxScope.PlayerCards(
    player: Player, playerExtendedData: PlayerExtendedData
) {
    // This is the exact negation of the early-return test in SideCards. Cards are drawn here when
    // they are public, when they belong to the local player, or when side cards are off.
    if (player.hasPublicCards() || player.isMe || !playerExtendedData.useSideCards) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(bottom = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            Box {
                var cardOffset = 0
                // Cards are sorted by the chosen sort type and overlap in one Box, each shifted 16
                // dp further right than the one before. Three cards start at 0, 16 and 32 dp, and
                // later cards paint over earlier ones. Hidden cards use the hidden card type, and
                // a null card list draws nothing.
                player.cards?.sort(playerExtendedData.playerCardSortType)?.forEach { card ->
                    CardView(
                        modifier = Modifier.padding(start = cardOffset.dp),
                        card = card,
                        cardType = if (card.isHidden) CardType.Hidden else CardType.Player,
                        cardSize = playerExtendedData.cardSize,
                        cardVariant = playerExtendedData.cardVariant,
                    )
                    cardOffset += 16
                }
            }
        }
    }
}

/**
 * Draws a 60 dp square lifted 32 dp above the seat's center. An empty avatar URL falls back to the
 * bundled default image; any other URL is loaded asynchronously with Coil. The frame from
 * avatarCircleImage is drawn last, so it sits over either picture.
 */
@Composable
private fun BoxScope.PlayerAvatar(player: Player) {
    Box(
        modifier = Modifier
            .padding(bottom = 32.dp)
            .size(60.dp)
            .align(Alignment.Center),
        contentAlignment = Alignment.Center
    ) {
        if (player.avatarImageUrl.isEmpty()) {
            PokerImage(
                modifier = Modifier.matchParentSize(),
                painter = AppTheme.res.painter(R.drawable.avatar_default)
            )
        } else {
            AsyncImage(
                model = player.avatarImageUrl,
                contentDescription = null,
                modifier = Modifier.matchParentSize()
            )
        }

        PokerImage(
            modifier = Modifier.matchParentSize(),
            painter = AppTheme.res.painter(player.avatarCircleImage())
        )
    }
}

/**
 * Fans unrevealed opponent cards in the seat's bottom corner on the player's side of the table.
 * Nothing is drawn when side cards are off, when the cards are public, or when the player is the
 * local one.
 */
@Composable
private fun SideCards(
    player: Player, playerExtendedData: PlayerExtendedData
) {
    if (!playerExtendedData.useSideCards || player.hasPublicCards() || player.isMe) {
        return
    }
    var cardOffset: Dp = 0.dp
    // Negates every rotation on the right side so the fan mirrors the left one.
    val angleMultiply = if (playerExtendedData.isLeftSide) 1 else -1
    val alignment =
        if (playerExtendedData.isLeftSide) Alignment.BottomStart else Alignment.BottomEnd

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(horizontal = 10.dp),
        contentAlignment = alignment
    ) {
        // Each further card is rotated 15 degrees more and lifted by 4.dp, mirrored on the right side
        var rotation = 255F
        // Each card sits in its own Column with a spacer below it, and the Box aligns that Column
        // to the bottom, so the spacer raises the card. With two cards on the left side, the first
        // is rotated 255 degrees with no lift and the second 270 degrees with a 4 dp lift. On the
        // right side the angles become -255 and -270.
        player.cards?.forEach { card ->
            Column {
                CardView(
                    modifier = Modifier.rotate(rotation * angleMultiply),
                    card = card,
                    cardType = if (card.isHidden) CardType.Hidden else CardType.Player,
                    cardSize = playerExtendedData.cardSize,
                    cardVariant = playerExtendedData.cardVariant,
                )
                Spacer(modifier = Modifier.height(cardOffset))
            }
            rotation += 15
            cardOffset += 4.dp
        }
    }
}

/**
 * Draws the plate at the bottom center, with the turn indicator over it when this player acts and
 * the badges around it. The bounty tag is drawn after it, so the tag paints on top.
 */
@Composable
private fun BoxScope.PlayerBox(player: Player, playerExtendedData: PlayerExtendedData) {
    // Remembers the previous player on turn to detect a turn change between compositions
    val currentPlayerTurn = remember {
        // Starts at the current turn, so the first composition never counts as a turn change.
        mutableIntStateOf(playerExtendedData.playerOnTurn)
    }
    // True only during the composition in which playerOnTurn differs from the value stored by the
    // previous one. For example, a turn moving from 1 to 3 gives true once, and the next
    // recomposition with 3 gives false.
    val isTurnChange = currentPlayerTurn.intValue != playerExtendedData.playerOnTurn
    // Compares the turn value with player.id, so only the seat of the player on turn gets the
    // waiting indicator.
    val isPlayerTurn = playerExtendedData.playerOnTurn == player.id
    // Stored after the turn change check, so it compares against the previous composition's value
    // rather than the current one.
    currentPlayerTurn.intValue = playerExtendedData.playerOnTurn

    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier.padding(8.dp)
        ) {
            PokerImage(
                modifier = Modifier.align(Alignment.Center),
                painter = boxBackground(player)
            )
            // timeToPlay is passed as the frame duration, and restart receives the flag that is
            // true for one composition only.
            if (isPlayerTurn) {
                PlayerWaiting(
                    modifier = Modifier
                        .matchParentSize()
                        .align(Alignment.Center),
                    frameDurationMs = playerExtendedData.timeToPlay,
                    restart = isTurnChange
                )
            }
            PlayerBoxText(player, playerExtendedData)
        }

        PlayerBoxImages(player, playerExtendedData)
    }
    // A zero or negative bounty hides the tag.
    if (player.bounty > 0) {
        PlayerBounty(player, playerExtendedData)
    }
}

/**
 * Shows a target icon and the bounty, formatted in the table currency, on a text background at the
 * bottom center. Celebrity players get their own text color and a pulsing target.
 */
@Composable
private fun BoxScope.PlayerBounty(player: Player, playerExtendedData: PlayerExtendedData) {
    Box(
        modifier = Modifier
            .padding(bottom = 4.dp)
            .pokerTextBackground()
            .padding(end = 4.dp)
            .align(Alignment.BottomCenter),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            val bountyColor = if (player.isCelebrity) {
                AppTheme.colors.player_view_bounty_celebrity_text_color
            } else {
                AppTheme.colors.player_view_bounty_normal_text_color
            }
            if (player.isCelebrity) {
                val targetValue = remember { mutableFloatStateOf(1f) }
                // Flips the target between 1 and 0. As the finished listener it runs after each
                // 500 ms tween ends, so the overlay fades out and back in, 1 to 0 and then 0 to 1,
                // for as long as this branch stays composed.
                val action: (Float) -> Unit = {
                    targetValue.floatValue = if (targetValue.floatValue == 1f) 0f else 1f
                }
                val alpha = animateFloatAsState(
                    targetValue = targetValue.floatValue,
                    animationSpec = tween(500),
                    finishedListener = action,
                )
                // The first flip starts it, as the target begins at the starting value.
                LaunchedEffect(Unit) { action(targetValue.floatValue) }
                // The overlay sits on top of the plain celebrity target, and only the overlay's
                // alpha follows the animation.
                Box {
                    PokerImage(
                        modifier = Modifier.size(10.dp),
                        painter = AppTheme.res.painter(R.drawable.target_celebrity),
                    )
                    PokerImage(
                        modifier = Modifier
                            .size(10.dp)
                            .alpha(alpha.value),
                        painter = AppTheme.res.painter(R.drawable.target_celebrity_overlay)
                    )
                }
            } else {
                PokerImage(
                    modifier = Modifier.size(10.dp),
                    painter = AppTheme.res.painter(R.drawable.target)
                )
            }
            // Formats the amount with the same currency formatter that the plate uses for funds.
            PokerText(
                text = playerExtendedData.currency.userFriendlyValue(player.bounty),
                style = AppTheme.typography.labelSmall,
                textColor = bountyColor,
            )
        }
    }
}

/**
 * Stacks the nickname over the formatted funds in a centered column 65 percent of the plate's
 * width, each clipped to one line.
 */
@Composable
private fun BoxScope.PlayerBoxText(player: Player, playerExtendedData: PlayerExtendedData) {
    Column(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth(0.65F)
            .padding(top = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PokerText(
            text = player.nickName,
            maxLines = 1
        )
        Spacer(modifier = Modifier.height(4.dp))
        PokerText(
            text = playerExtendedData.currency.userFriendlyValue(player.funds),
            color = PokerTextColor.Accent,
            maxLines = 1
        )
    }
}

/**
 * Each optional badge gets its modifier from a PlayerBoxImageType case built with the table side
 * and given this BoxScope. A badge is drawn only when its flag is set or its value is present.
 */
@Composable
private fun BoxScope.PlayerBoxImages(player: Player, playerExtendedData: PlayerExtendedData) {
    val isLeftSide = playerExtendedData.isLeftSide
    if (player.isDealer) {
        PokerImage(
            modifier = PlayerBoxImageType.Dealer(isLeftSide).modifier(this),
            painter = AppTheme.res.painter(R.drawable.dealer)
        )
    }

    if (player.postedStraddle) {
        PokerImage(
            modifier = PlayerBoxImageType.Straddle(isLeftSide).modifier(this),
            painter = AppTheme.res.painter(R.drawable.straddle_player)
        )
    }

    // An age that maps to no drawable yields null and shows no badge.
    player.age.toDrawableResId()?.let {
        PokerImage(
            modifier = PlayerBoxImageType.PlayerAge(isLeftSide).modifier(this),
            painter = AppTheme.res.painter(it)
        )
    }

    // An empty flag URL skips the flag instead of starting an image load.
    if (player.countryImageUrl.isNotEmpty()) {
        AsyncImage(
            model = player.countryImageUrl,
            contentDescription = null,
            modifier = PlayerBoxImageType.PlayerFlag(isLeftSide).modifier(this)
        )
    }

    // A null note hides the note badge; otherwise the note chooses its own icon.
    playerExtendedData.note?.let {
        PokerImage(
            modifier = PlayerBoxImageType.PlayerNote(isLeftSide).modifier(this),
            painter = AppTheme.res.painter(it.toDrawableResId())
        )
    }

    // The VPIP percentage is printed as its plain number over a background picked from the
    // statistic.
    playerExtendedData.playerHudStatistic?.let { hudStatistic ->
        Box(
            modifier = PlayerBoxImageType.PlayerHudVPIP(isLeftSide).modifier(this),
            contentAlignment = Alignment.Center
        ) {
            PokerImage(painter = AppTheme.res.painter(hudStatistic.toVpipDrawableResId()))
            PokerText(text = hudStatistic.vpipPercentage.toString(), style = AppTheme.typography.labelSmall)
        }
    }

    if (player.isProPlayer) {
        PokerImage(
            modifier = PlayerBoxImageType.PlayerProMark(isLeftSide).modifier(this),
            painter = AppTheme.res.painter(R.drawable.pro)
        )
    }

    if (player.isMuted) {
        PokerImage(
            modifier = PlayerBoxImageType.PlayerMute(isLeftSide).modifier(this),
            painter = AppTheme.res.painter(R.drawable.mute)
        )
    }
}

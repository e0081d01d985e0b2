package com.melsaro.mobilepoker.app_compose.compose.appmain.media

import com.melsaro.lib.domain.model.SummarySnapshot
import com.melsaro.lib.domain.model.table.Table
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.ResourceResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Plays the app's sounds through a MediaHandler: the lobby's background music once a lobby shows,
 * and the sounds of the open tables' events as the summaries change.
 */
class AppSounds(
    private val mediaHandler: MediaHandler,
    private val resourceResolver: ResourceResolver,
    summaries: Flow<SummarySnapshot>,
    scope: CoroutineScope
) {
    init {
        scope.launch {
            var tables = mapOf<Int, Table>()
            summaries.collect { snapshot ->
                val openTables = snapshot.allOpenTables.associateBy { it.id }
                openTables.values
                    .flatMap { table -> tables[table.id]?.let { tableEventSounds(it, table) } ?: emptyList() }
                    .distinct()
                    .forEach { mediaHandler.playSound(resourceResolver, it) }
                tables = openTables
            }
        }
    }

    /**
     * Starts the music on the first lobby; MediaHandler pauses and resumes it from then on.
     */
    fun onScreenChanged(navKey: PokerNavKey?) {
        if ((navKey == PokerNavKey.Lobby || navKey == PokerNavKey.TileLobby) &&
            mediaHandler.backgroundMusicPlayer.isPlaying().not()
        ) {
            mediaHandler.playSound(resourceResolver, Sound.LobbyMusic)
        }
    }
}

/**
 * The sounds of what changed on a table, own turn first as it interrupts the others: the turn
 * coming to this player, a fold, a bet that grew, and cards dealt to the board or to a player.
 */
internal fun tableEventSounds(old: Table, new: Table): List<Sound> {
    val oldPlayers = old.players.associateBy { it.id }
    return listOfNotNull(
        Sound.OwnTurn.takeIf { new.playerOnTurn?.isMe == true && old.playerOnTurn?.isMe != true },
        Sound.Fold.takeIf { new.players.any { it.fold && oldPlayers[it.id]?.fold == false } },
        Sound.Chips.takeIf { new.players.any { it.bid > (oldPlayers[it.id]?.bid ?: it.bid) } },
        Sound.CardsDealt.takeIf {
            new.cards.size > old.cards.size || new.players.any {
                it.cards.isNullOrEmpty().not() && oldPlayers[it.id]?.let { old -> old.cards.isNullOrEmpty() } == true
            }
        }
    )
}

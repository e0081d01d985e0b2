/*
 * Renders the lobby filter panel: a title, a table-name search field and an expandable list of
 * filter groups built from the server's game filters for the active table type. The search text
 * lives in local state and is pushed as LobbyAction.UpdateFilters only after 300 ms without
 * typing. createParents turns the current LobbyUiFiltersState into Parent and Child rows. Each
 * child tap goes through updateFilters, which reads the parent id and child id back into an enum
 * entry and sends a copied state. Option child ids are enum ordinals, so the builders and
 * updateFilters must keep the same encoding.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.filters

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melsaro.lib.domain.model.settings.app.GameFilters
import com.melsaro.lib.domain.model.settings.app.TableFilters
import com.melsaro.lib.domain.model.table.common.GameSpeed
import com.melsaro.lib.domain.model.table.common.TableLimit
import com.melsaro.lib.domain.model.table.common.TableStake
import com.melsaro.lib.domain.model.table.common.TableType
import com.melsaro.lib.domain.model.table.common.TableVariant
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.actions.LobbyAction
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.filters.data.LobbyUiFiltersState
import com.melsaro.mobilepoker.app_compose.compose.shared.toStringResourceId
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.PokerPreview
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.column.Child
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.column.ExpandableColumn
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.column.Parent
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.image.PokerIcon
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerFieldType
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextColor
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextField
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

import kotlinx.coroutines.delay

@Composable
fun FiltersContent(
    uiFiltersState: LobbyUiFiltersState,
    onLobbyAction: (LobbyAction) -> Unit,
) {
    // remember has no key, so the field is seeded from searchedTableName once; later outside
    // changes to that value do not reset what the user sees.
    var searchText: String? by remember {
        mutableStateOf(uiFiltersState.searchedTableName)
    }

    // The latest filters, so the debounced push below does not undo a filter chosen meanwhile
    val currentFiltersState by rememberUpdatedState(uiFiltersState)

    // Debounce search input before pushing it into the filters
    LaunchedEffect(searchText) {
        // Each new searchText restarts the effect and cancels the pending delay, so only text left
        // unchanged for 300 ms is sent.
        delay(300)
        // The effect also runs on first composition, so the initial search text is sent once after
        // 300 ms even if the user never types.
        onLobbyAction(
            LobbyAction.UpdateFilters(
                currentFiltersState.copy(
                    searchedTableName = searchText
                )
            )
        )
    }

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PokerText(
            text = stringResource(R.string.filters).uppercase(),
            color = PokerTextColor.Primary,
            style = AppTheme.typography.displayLarge,
            fontWeight = FontWeight.Bold,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // A null search shows as an empty field; after any edit searchText is non-null, so
        // clearing the field sends an empty string rather than null.
        PokerTextField(
            modifier = Modifier.fillMaxWidth(),
            value = searchText ?: "",
            label = stringResource(R.string.search_table),
            type = PokerFieldType.Search,
            onValueChange = {
                searchText = it
            }
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Rebuilt on every recomposition from the current state; the list is empty when the active
        // table type has no server filters, leaving only the title and search field.
        val expandableList = createParents(uiFiltersState)

        ExpandableColumn(
            list = expandableList,
            onChildTitleClick = { parent, child ->
                val updatedFilters = updateFilters(parent, child, uiFiltersState)
                onLobbyAction.invoke(LobbyAction.UpdateFilters(updatedFilters))
            },
            leadingContent = { parent, expanded ->
                ParentRow(parent, expanded)
            },
            trailingContent = { child ->
                ChildRow(child)
            }
        )
    }
}

/**
 * Declared on RowScope so weight(1f) can make the title take the free width and push the checkmark
 * to the row's end.
 */
@Composable
internal fun RowScope.ChildRow(
    child: Child
) {
    // Group labels get no start padding and are drawn disabled, so headers sit flush left while
    // selectable options are indented by 16 dp.
    PokerText(
        modifier = Modifier
            .weight(1f)
            .then(
                if (child.isLabel) Modifier else Modifier
                    .padding(start = 16.dp)
            ),
        text = child.title,
        enabled = !child.isLabel,
    )

    if (child.checked) {
        PokerIcon(
            modifier = Modifier.padding(end = 4.dp),
            painter = AppTheme.res.painter(R.drawable.side_drawer_checkmark)
        )
    }
}

@Composable
internal fun RowScope.ParentRow(parent: Parent, expanded: Boolean) {
    PokerText(
        modifier = Modifier.weight(1f),
        text = parent.title,
    )

    // Parents built in this file always supply a value text, so the current selection appears
    // between the title and the arrow.
    parent.valueText?.let {
        Spacer(modifier = Modifier.width(8.dp))

        PokerText(
            text = it,
        )
    }

    Spacer(modifier = Modifier.width(8.dp))

    PokerIcon(
        painter = if (expanded) {
            AppTheme.res.painter(R.drawable.navigation_side_menu_collapse_arrow)
        } else {
            AppTheme.res.painter(R.drawable.navigation_side_menu_expand_arrow)
        }
    )
}

@Composable
private fun createParents(state: LobbyUiFiltersState): List<Parent> {
    val tableVariantFilters: TableFilters? =
        state.lobbyServerFiltersState.tableVariantFilters

    // Any table type not listed here gives null filters and so no filter groups; for example, Ring
    // reads ringFilters.
    val filters = when (state.activeTableType) {
        TableType.Ring -> tableVariantFilters?.ringFilters
        TableType.SitNGo -> tableVariantFilters?.sitNGoFilters
        TableType.Tournament -> tableVariantFilters?.tournamentFilters
        TableType.SpinNGo -> tableVariantFilters?.spinNGoFilters
        else -> null
    }

    return if (filters != null) {
        createParents(filters, state)
    } else {
        emptyList()
    }
}

@Composable
private fun createParents(
    filters: GameFilters, state: LobbyUiFiltersState
): List<Parent> =
    ParentType.entries.map {
        Parent(
            id = it.id,
            title = stringResource(it.titleResId),
            valueText = stringResource(valueOf(it, state)),
            children = childrenOf(filters, it, state)
        )
    }
        .filter { it.id != ParentType.PrivacyType.id || state.showPrivacyFilter }

@Composable
private fun childrenOf(
    filters: GameFilters,
    type: ParentType,
    state: LobbyUiFiltersState
): List<Child> = when (type) {
    ParentType.GameType -> createGameTypeChildren(filters, state)
    // The child id is the enum ordinal, so updateFilters can index entries with it. For example,
    // the limit at ordinal 2 gets id 2 and maps back to TableLimit.entries[2].
    ParentType.LimitType -> TableLimit.entries.map {
        Child(
            id = it.ordinal,
            title = stringResource(it.toStringResourceId()),
            checked = state.limit == it
        )
    }

    ParentType.SpeedType -> GameSpeed.entries.map {
        Child(
            id = it.ordinal,
            title = stringResource(it.toStringResourceId()),
            checked = state.speed == it
        )
    }

    // Every TableStake entry is listed, whatever the server filters hold; a stake is checked when
    // ringStakes contains it.
    ParentType.StakeType -> TableStake.entries.map {
        Child(
            id = it.ordinal,
            title = stringResource(it.toStringResourceId()),
            checked = state.ringStakes.contains(it)
        )
    }

    // Ids 0 and 1 are fixed here; updateFilters treats id 0 as private and any other id as public.
    ParentType.PrivacyType -> listOf(
        Child(
            id = 0,
            title = stringResource(R.string.private_word),
            checked = state.showPrivate
        ),
        Child(
            id = 1,
            title = stringResource(R.string.public_word),
            checked = !state.showPrivate
        ),
    )
}

@Composable
private fun createGameTypeChildren(
    filters: GameFilters,
    state: LobbyUiFiltersState
): List<Child> {
    // Group labels get negative ids so they never clash with variant ordinals
    var id: Int = -1

    // Label ids are taken in order. With all three groups present, the labels get -1, -2 and -3.
    // With only the Hold'em and other groups present, they get -1 and -2.
    val holdemItems: List<Child> = if (filters.holdemVariants.isNotEmpty()) {
        listOf(
            Child(
                id = id--,
                title = stringResource(R.string.holdem_games),
                isLabel = true
            )
        ) + filters.holdemVariants.map {
            Child(
                id = it.ordinal,
                title = stringResource(it.toStringResourceId()),
                checked = state.variant == it
            )
        }
    } else {
        emptyList()
    }

    val omahaItems: List<Child> = if (filters.omahaVariants.isNotEmpty()) {
        listOf(
            Child(
                id = id--,
                title = stringResource(R.string.omaha_games),
                isLabel = true
            )
        ) + filters.omahaVariants.map {
            Child(
                id = it.ordinal,
                title = stringResource(it.toStringResourceId()),
                checked = state.variant == it
            )
        }
    } else {
        emptyList()
    }

    // No post-decrement here, because no label follows this one.
    val otherItems: List<Child> = if (filters.otherGameFilter.isNotEmpty()) {
        listOf(
            Child(
                id = id,
                title = stringResource(R.string.other_games),
                isLabel = true
            )
        ) + filters.otherGameFilter.map {
            Child(
                id = it.ordinal,
                title = stringResource(it.toStringResourceId()),
                checked = state.variant == it
            )
        }
    } else {
        emptyList()
    }

    // The Any option always comes first and is present even when the server sends no variants, so
    // this group is never empty.
    return listOf(
        Child(
            id = TableVariant.Any.ordinal,
            title = stringResource(TableVariant.Any.toStringResourceId()),
            checked = state.variant == TableVariant.Any
        )
    ) + holdemItems + omahaItems + otherItems
}

/**
 * Returns the string resource for the current selection in the group, used as the parent's value
 * text. For stakes it reads the first element of the list for the active type, so that list must
 * be non-empty or indexing at 0 throws.
 */
private fun valueOf(parentType: ParentType, uiFiltersState: LobbyUiFiltersState): Int =
    when (parentType) {
        ParentType.GameType -> uiFiltersState.variant.toStringResourceId()
        ParentType.LimitType -> uiFiltersState.limit.toStringResourceId()
        ParentType.SpeedType -> uiFiltersState.speed.toStringResourceId()
        ParentType.StakeType -> if (
            uiFiltersState.activeTableType == TableType.Ring
        ) {
            uiFiltersState.ringStakes[0].toStringResourceId()
        } else {
            uiFiltersState.tournamentStakes[0].toStringResourceId()
        }

        ParentType.PrivacyType -> if (
            uiFiltersState.showPrivate
        ) {
            R.string.private_word
        } else {
            R.string.public_word
        }
    }

/**
 * Inverse of childrenOf: parent.id picks the field to change and child.id picks the enum entry by
 * ordinal. Parent ids this function does not handle return the state unchanged.
 */
private fun updateFilters(
    parent: Parent, child: Child, uiFiltersState: LobbyUiFiltersState
): LobbyUiFiltersState {
    return when (parent.id) {
        ParentType.GameType.id -> {
            uiFiltersState.copy(
                variant = TableVariant.entries[child.id]
            )
        }

        ParentType.LimitType.id -> {
            uiFiltersState.copy(
                limit = TableLimit.entries[child.id]
            )
        }

        ParentType.SpeedType.id -> {
            uiFiltersState.copy(
                speed = GameSpeed.entries[child.id]
            )
        }

        ParentType.StakeType.id -> {
            // Both stake lists are set to the single chosen stake, so the choice is single-select.
            // valueOf then shows the same stake whichever table type is active.
            uiFiltersState.copy(
                ringStakes = listOf(TableStake.entries[child.id]),
                tournamentStakes = listOf(TableStake.entries[child.id])
            )
        }

        ParentType.PrivacyType.id -> {
            uiFiltersState.copy(
                showPrivate = child.id == 0
            )
        }

        else -> {
            uiFiltersState
        }
    }
}

@PokerPreview
@Composable
private fun FiltersContentPreview() {
    // The preview uses the default filter state and a no-op action handler, so taps and search
    // input change nothing.
    val state = LobbyUiFiltersState()
    FiltersContent(
        uiFiltersState = state,
        onLobbyAction = {}
    )
}

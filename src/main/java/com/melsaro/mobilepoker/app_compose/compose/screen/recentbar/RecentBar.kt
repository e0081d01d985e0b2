/*
 * Draws a horizontal strip of open tables from an OpenTablesHandler's state. Each entry carries a
 * test tag. An entry is framed and coloured as primary when its id matches activeTable. A tap
 * informs the handler first and then the caller.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.recentbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melsaro.mobilepoker.app_compose.compose.shared.pokerTextBorder
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.PokerPreview
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextColor
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

/**
 * A preview backed by a stub handler and a no-op open callback.
 */
@PokerPreview
@Composable
private fun RecentBarPreview() {
    AppTheme { RecentBar(OpenTablesHandlerStub()) {} }
}

/**
 * The open tables, the active one framed; a tap makes a table the active one and opens it.
 */
@Composable
fun RecentBar(handler: OpenTablesHandler, onOpenTable: (Int) -> Unit) {
    // The strip recomposes whenever the handler's state emits a new table list or a new active
    // table.
    val state by handler.openTablesUiState.collectAsStateWithLifecycle()
    LazyRow(
        modifier = Modifier.testTag("recent_bar"),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keying items by table id keeps each entry's composition attached to its table when the
        // list reorders. Duplicate ids make LazyRow throw.
        items(state.tables, key = { it.id }) { table ->
            Row(
                modifier = Modifier
                    .testTag("recent_table_${table.id}")
                    .pokerTextBorder(isPrimaryColor = table.id == state.activeTable)
                    .clickable {
                        // The handler learns of the selection before onOpenTable runs.
                        handler.onTableSelected(table.id)
                        onOpenTable(table.id)
                    }
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                PokerText(
                    text = table.name,
                    color = if (table.id == state.activeTable) PokerTextColor.Primary else PokerTextColor.Main,
                )
            }
        }
    }
}

/*
 * Renders a lazy two-level list: a row for each Parent and, below each open one, its children,
 * with each child's sub-children drawn inside that child's item. Open parents are held only here,
 * in a remembered list of ids. A tap changes that list, and recomposition rebuilds the items.
 * Callers draw every row through leadingContent and trailingContent.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.column

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

/**
 * A tap on a parent opens or closes it and is reported through onParentTitleClick. A child, and
 * each of its sub-children below it, is reported with its parent when it is clickable and not a
 * label. Which parents are open is kept by id, so a rebuilt list stays as the user left it.
 */
@Composable
fun ExpandableColumn(
    modifier: Modifier = Modifier,
    list: List<Parent>,
    onParentTitleClick: (Parent) -> Unit = {},
    onChildTitleClick: (Parent, Child) -> Unit,
    leadingContent: @Composable RowScope.(Parent, Boolean) -> Unit,
    trailingContent: @Composable RowScope.(Child) -> Unit,
) {
    // A snapshot state list, so adding or removing an id recomposes the column; it lasts only
    // while this composable stays in composition.
    val expandedIds = remember { mutableStateListOf<Int>() }

    LazyColumn(modifier = modifier) {
        list.forEach { parent ->
            val expanded = expandedIds.contains(parent.id)
            // The prefixes stop a parent id from clashing with a child key. Parent ids must be
            // unique, and child ids unique within a parent, because LazyColumn rejects repeated
            // keys.
            item(key = "parent ${parent.id}") {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .clickable {
                            // expanded is the value captured when this item was built; toggling
                            // expandedIds recomposes, and the next pass captures the new value.
                            if (expanded) expandedIds.remove(parent.id) else expandedIds.add(parent.id)
                            onParentTitleClick(parent)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    leadingContent(parent, expanded)
                }
            }
            // Each child is a lazy item of its own, but its sub-children are not: they are laid
            // out inside that item and scroll with it.
            if (expanded) {
                parent.children.forEach { child ->
                    item(key = "child ${parent.id} ${child.id}") {
                        Column(modifier = Modifier.padding(start = 8.dp)) {
                            ChildRow(child, { onChildTitleClick(parent, it) }, trailingContent)
                            child.subChildren.forEach { subChild ->
                                Row(modifier = Modifier.padding(start = 16.dp)) {
                                    // A sub-child is reported as itself but with the outer parent,
                                    // so the parent argument does not tell it apart from a direct
                                    // child.
                                    ChildRow(subChild, { onChildTitleClick(parent, it) }, trailingContent)
                                }
                            }
                            if (child.addDivider) {
                                HorizontalDivider(color = AppTheme.colors.inactiveText)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ChildRow(
    child: Child,
    onClick: (Child) -> Unit,
    content: @Composable RowScope.(Child) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = child.itemHeigh)
            .clickable(enabled = child.isClickable && !child.isLabel) { onClick(child) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content(child)
    }
}

/*
 * Renders an expandable settings list where every parent and child click reports only an integer
 * id through one callback. SettingsContainer hands the parents to ExpandableColumn and routes each
 * child's trailing content through ChildRow. ChildRow picks a chip, a switch or a plain text row
 * from the child's id and toggle flag. Plain rows can add the label of their first checked
 * sub-child when that sub-child is a run-twice option. ParentRow draws a parent's optional icon,
 * its title and an arrow that follows the expanded state.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.drawersettings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.settings.LobbySettingItemType
import com.melsaro.mobilepoker.app_compose.compose.screen.table.settings.TableSettingItemType
import com.melsaro.mobilepoker.app_compose.compose.shared.pokerTextBorder
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.column.Child
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.column.ExpandableColumn
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.column.Parent
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.image.PokerIcon
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerSwitch
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme

@Composable
fun SettingsContainer(
    parents: List<Parent>,
    onItemClick: (Int) -> Unit
) {
    // Parent and child title clicks both forward just the id, so the caller must tell items apart
    // by id alone; trailing rows report their clicks the same way.
    ExpandableColumn(
        modifier = Modifier.padding(horizontal = 16.dp),
        list = parents,
        onParentTitleClick = { parent -> onItemClick(parent.id) },
        onChildTitleClick = { _, child -> onItemClick(child.id) },
        leadingContent = ComposableSingletonsSettingsContainerKt.lambda1623224512,
        trailingContent = { child ->
            ChildRow(
                child = child
            ) {
                onItemClick(it.id)
            }
        }
    )
}

@Composable
private fun RowScope.ChildRow(
    child: Child,
    onChildClick: (Child) -> Unit
) {
    when {
        // Run-twice and card sort options are shown as selectable chips
        (globalRun2TimesChildrenIds + tableRun2TimesChildrenIds + sortChildrenIds).contains(child.id) -> {
            RoundedChildRow(
                child = child,
                onChildClick = onChildClick
            )
        }

        child.isToggle -> {
            ToggleChildRow(
                child = child,
                onChildClick = onChildClick
            )
        }

        else -> {
            RegularChildRow(
                child
            )
        }
    }
}

@Composable
private fun ToggleChildRow(
    child: Child,
    onChildClick: (Child) -> Unit
) {
    // The switch starts from child.checked; the new boolean from onCheckedChange is dropped and
    // only the child is passed on, so the caller decides the resulting value.
    PokerSwitch(
        initialState = child.checked,
        text = child.title.toString(),
        onCheckedChange = { onChildClick(child) }
    )
}

@Composable
private fun RowScope.RegularChildRow(
    child: Child
) {
    PokerText(
        text = child.title,
        modifier = Modifier
    )

    // Only the first checked sub-child counts; if none is checked, no extra label is drawn.
    val displayedChild = child
        .subChildren
        .firstOrNull { it.checked }

    // A label resource exists only for the six run-twice ids, so a checked sort sub-child, for
    // example, gives null and the row shows its title alone.
    val displayedChildTitle = displayedChild?.parentTitleResId()

    if (child.subChildren.isNotEmpty() && displayedChildTitle != null) {
        Spacer(Modifier.width(4.dp))
        PokerText(
            text = stringResource(displayedChildTitle),
            color = child.parentTitleColor,
            fontWeight = FontWeight.Bold
        )
    }

    // The weighted spacer takes up the remaining width, keeping the texts at the start of the row.
    Spacer(modifier = Modifier.weight(1f))
}

@Composable
private fun RoundedChildRow(
    child: Child,
    onChildClick: (Child) -> Unit
) {
    // The border's primary colour marks the chip whose child is checked.
    PokerText(
        text = child.title,
        modifier = Modifier
            .pokerTextBorder(isPrimaryColor = child.checked)
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = { onChildClick(child) }
            )
    )
}

private val globalRun2TimesChildrenIds = listOf(
    LobbySettingItemType.GlobalRun2TimesOnSetting.id,
    LobbySettingItemType.GlobalRun2TimesOffSetting.id,
    LobbySettingItemType.GlobalRun2TimesAskSetting.id
)

private val tableRun2TimesChildrenIds = listOf(
    TableSettingItemType.TableRun2TimesOnSetting.id,
    TableSettingItemType.TableRun2TimesOffSetting.id,
    TableSettingItemType.TableRun2TimesAskSetting.id
)

private val sortChildrenIds = listOf(
    TableSettingItemType.SortCardsDefaultSetting.id,
    TableSettingItemType.SortCardsBySuitSetting.id,
    TableSettingItemType.SortCardsHighToLowSetting.id,
    TableSettingItemType.SortCardsLowToHighSetting.id
)

/**
 * The On and Off ids of both the lobby and the table map to the same label, Ask maps to its own,
 * and any other id gives null.
 */
private fun Child.parentTitleResId(): Int? = when (id) {
    LobbySettingItemType.GlobalRun2TimesOnSetting.id,
    TableSettingItemType.TableRun2TimesOnSetting.id -> R.string.run2time_label

    LobbySettingItemType.GlobalRun2TimesOffSetting.id,
    TableSettingItemType.TableRun2TimesOffSetting.id -> R.string.run2time_label

    LobbySettingItemType.GlobalRun2TimesAskSetting.id,
    TableSettingItemType.TableRun2TimesAskSetting.id -> R.string.run2time_label_ask

    else -> null
}

@Composable
internal fun RowScope.ParentRow(
    parent: Parent,
    expanded: Boolean
) {
    // The gap after the icon is only added when an icon is drawn.
    if (parent.leadingIcon != null) {
        PokerIcon(
            painter = AppTheme.res.painter(parent.leadingIcon),
        )
        Spacer(modifier = Modifier.width(8.dp))
    }

    // Weight 1 lets the title fill the free width, pushing the arrow to the row's end.
    PokerText(
        text = parent.title,
        modifier = Modifier.weight(weight = 1f),
    )

    Spacer(Modifier.width(8.dp))

    // The arrow only appears for parents with children; expanded true shows the collapse arrow,
    // otherwise the expand arrow.
    if (parent.children.isNotEmpty()) {
        PokerIcon(
            painter = when(expanded) {
                true -> AppTheme.res.painter(R.drawable.navigation_side_menu_collapse_arrow)
                else -> AppTheme.res.painter(R.drawable.navigation_side_menu_expand_arrow)
            },
        )
    }
}

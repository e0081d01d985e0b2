/*
 * Describes one entry of a column list as an immutable value, where subChildren holds further
 * entries so that entries form a tree.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.ui.column

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextColor

/**
 * By default an entry is clickable, unchecked, has no sub entries, draws a divider and is 40 dp
 * tall.
 */
data class Child(
    val id: Int,
    val title: CharSequence,
    val checked: Boolean = false,
    val subChildren: List<Child> = listOf(),
    val isClickable: Boolean = true,
    val isLabel: Boolean = false,
    val isToggle: Boolean = false,
    val addDivider: Boolean = true,
    val itemHeigh: Dp = 40.dp,
    val parentTitleColor: PokerTextColor = PokerTextColor.Accent
)

/*
 * Describes one drawer settings entry: its ids, title and icon resources, text color, and flags
 * for clicking, toggling, nesting and dividers.
 */
package com.melsaro.mobilepoker.app_compose.compose.shared.drawersettings

import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextColor

interface SettingItemType {
    val id: Int
    val titleResId: Int
    val isClickable: Boolean
    val isToggle: Boolean
    val isParent: Boolean
    val hasSubChildren: Boolean
    val addDivider: Boolean
    val parentId: Int
    val iconResId: Int?
    val pokerTextColor: PokerTextColor

    /**
     * True only for a Boolean true value; any other type, such as Int 1 or a String, gives false.
     */
    fun childChecked(settingValue: Any): Boolean = settingValue is Boolean && settingValue
}

/*
 * Sorts LobbySettingItemType values by ordinal, so they follow enum declaration order.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.lobby.settings

class LobbySettingItemTypeChildrenComparator: Comparator<LobbySettingItemType> {

    override fun compare(o1: LobbySettingItemType, o2: LobbySettingItemType) = o1.ordinal.compareTo(o2.ordinal)
}

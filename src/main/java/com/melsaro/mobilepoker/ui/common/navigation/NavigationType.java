package com.melsaro.mobilepoker.ui.common.navigation;

/**
 * Which side menu NavigationRecyclerAdapter builds.
 */
public enum NavigationType {
    Lobby,
    Table
}

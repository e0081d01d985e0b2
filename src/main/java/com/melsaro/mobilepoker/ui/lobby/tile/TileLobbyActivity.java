package com.melsaro.mobilepoker.ui.lobby.tile;

import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;

/**
 * What the notifications open when the skin has the tile lobby: the Compose app has no tile lobby
 * screen, so this is the standard lobby activity.
 */
public class TileLobbyActivity extends LobbyActivity {
}

/*
 * A single shared instance rebuilds all three channels each time applicationInit or
 * languageChanged is called. The names come from the given context's current string resources. The
 * channel ids are constants that the getters hand to code that posts notifications, so a
 * notification reaches the right channel only through these ids.
 */
package com.melsaro.mobilepoker.notification;

import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

import com.melsaro.mobilepoker.R;

import java.util.Arrays;

/**
 * Owns the app's notification channels: the player's turn, a tournament starting and the
 * foreground service. Their names are string resources, so they are made again when the language
 * changes (making a channel that exists renames it).
 */
public class ChannelManager {
    /**
     * Changing an id here creates a separate channel. Nothing in this class deletes the channel
     * with the old id.
     */
    private static final String PLAYER_TURN_CHANNEL_ID = "player_turn";
    private static final String TOURNAMENT_STARTING_CHANNEL_ID = "tournament_starting";
    private static final String FOREGROUND_CHANNEL_ID = "foreground";
    private static final ChannelManager INSTANCE = new ChannelManager();

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public void applicationInit(Context context) {
        createChannels(context);
    }

    public void languageChanged(Context context) {
        createChannels(context);
    }

    public String getChannelIdForPlayerTurnNotification() {
        return PLAYER_TURN_CHANNEL_ID;
    }

    public String getChannelIdForTournamentStartingNotification() {
        return TOURNAMENT_STARTING_CHANNEL_ID;
    }

    public String getChannelIdForForegroundNotification() {
        return FOREGROUND_CHANNEL_ID;
    }

    private void createChannels(Context context) {
        NotificationManagerCompat.from(context).createNotificationChannelsCompat(Arrays.asList(
                channel(context, PLAYER_TURN_CHANNEL_ID, R.string.channel_player_turn, NotificationManagerCompat.IMPORTANCE_HIGH),
                channel(context, TOURNAMENT_STARTING_CHANNEL_ID, R.string.channel_tournament_starting, NotificationManagerCompat.IMPORTANCE_HIGH),
                channel(context, FOREGROUND_CHANNEL_ID, R.string.channel_foreground, NotificationManagerCompat.IMPORTANCE_LOW)));
    }

    /**
     * Sets only the id, importance and localized name. The name is read from resources on each
     * call, which is what lets languageChanged rename existing channels.
     */
    private static NotificationChannelCompat channel(Context context, String id, int nameRes, int importance) {
        return new NotificationChannelCompat.Builder(id, importance).setName(context.getString(nameRes)).build();
    }
}

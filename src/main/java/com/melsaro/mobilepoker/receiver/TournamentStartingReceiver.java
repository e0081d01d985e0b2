package com.melsaro.mobilepoker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsaro.mobilepoker.notification.NotificationController;

/**
 * Gets the alarm PokerAlarmManager set a minute before a tournament starts, and posts the
 * tournament-starting notification from the alarm's extras.
 */
public class TournamentStartingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationController.getInstance().createTournamentStartingNotification(
                intent.getStringExtra(NotificationController.TOURNAMENT_NAME),
                intent.getIntExtra(NotificationController.TOURNAMENT_ID, 0),
                intent.getBooleanExtra(NotificationController.TILE_LOBBY_ENABLED, false));
    }
}

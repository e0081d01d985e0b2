/*
 * Builds and posts the app's system notifications and schedules tournament-start alarms. A single
 * process-wide instance is created by createInstance with the application context and fetched with
 * getInstance, which returns null until createInstance has run; construction also initialises the
 * notification channels. Player-turn alerts are only posted while the flag set by
 * setIsApplicationInBackground is true, and both turn and tournament notifications open either the
 * tile or the standard lobby. Tournament alarms go through the nested PokerAlarmManager, whose
 * broadcast to TournamentStartingReceiver carries the tournament id, name and lobby flag under the
 * keys declared here.
 */
package com.melsaro.mobilepoker.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.receiver.TournamentStartingReceiver;
import com.melsaro.mobilepoker.service.FlavorGameService;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyActivity;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.util.DateUtil;
import com.melsaro.mobilepoker.util.PokerLog;

import java.util.Date;

public class NotificationController {
    public static final String NOTIFICATION_TABLE_ID = "notification_table_id";
    public static final String NOTIFICATION_TABLE_TYPE = "notification_table_type";
    public static final String TOURNAMENT_ID = "tournament_id";
    public static final String TOURNAMENT_NAME = "tournament_name";
    public static final String TILE_LOBBY_ENABLED = "tile_lobby_enabled";
    public static final int FOREGROUND_NOTIFICATION_ID = 9002;
    public static final int KILL_ME_NOTIFICATION_ID = 9003;
    /**
     * These constants serve both as notification ids and as PendingIntent request codes. The
     * tournament id is added to TOURNAMENT_STARTING_NOTIFICATION_ID so that each tournament gets
     * its own notification slot.
     */
    public static final int TOURNAMENT_STARTING_NOTIFICATION_ID = 9999;
    private static final int PLAYER_TURN_CHANGE_NOTIFICATION_ID = 9001;
    private static NotificationController notificationController;
    private final Context appContext;
    /**
     * Starts as false, so player-turn notifications are suppressed until the app reports that it
     * is in the background.
     */
    private boolean isApplicationInBackground = false;

    private NotificationController(Context appContext) {
        this.appContext = appContext;
        // Channels are set up here, before any builder asks ChannelManager for a channel id.
        ChannelManager.getInstance().applicationInit(appContext);
    }

    public static void createInstance(Context appContext) {
        notificationController = new NotificationController(appContext);
    }

    public static NotificationController getInstance() {
        return notificationController;
    }

    private NotificationManager getNotificationManger() {
        return (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void setIsApplicationInBackground(boolean isApplicationInBackground) {
        this.isApplicationInBackground = isApplicationInBackground;
    }

    public void handleLanguageChange() {
        ChannelManager.getInstance().languageChanged(appContext);
    }

    public void cancelScheduledTournamentNotification(int tournamentId, String tournamentName, boolean tileLobbyEnabled) {
        new PokerAlarmManager(appContext).cancelAlarm(tournamentId, tournamentName, tileLobbyEnabled);
    }

    public void scheduleTournamentNotification(int tournamentId, String tournamentName, Date scheduledDate, boolean tileLobbyEnabled) {
        new PokerAlarmManager(appContext).scheduleAlarm(tournamentId, tournamentName, scheduledDate, tileLobbyEnabled);
    }

    public void createPlayerTurnChangeNotification(int tableId, int tableType, String tableName, boolean tileLobbyEnabled) {
        // Returns without posting anything while the app is in the foreground.
        if (!isApplicationInBackground) return;

        String channel = ChannelManager.getInstance().getChannelIdForPlayerTurnNotification();
        Intent notificationIntent;
        if (tileLobbyEnabled) {
            notificationIntent = PokerActivityCreator.getIntent(appContext, TileLobbyActivity.class);
        } else {
            notificationIntent = PokerActivityCreator.getIntent(appContext, LobbyActivity.class);
        }
        notificationIntent.putExtra(NOTIFICATION_TABLE_ID, tableId);
        notificationIntent.putExtra(NOTIFICATION_TABLE_TYPE, tableType);
        // Request code 9001 combined with FLAG_UPDATE_CURRENT reuses one PendingIntent and
        // replaces its extras with this table's id and type, so a tap opens the lobby with the
        // latest table.
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, PLAYER_TURN_CHANGE_NOTIFICATION_ID, notificationIntent, getFlags());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channel)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentIntent(contentIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentTitle("Cardhall")
                .setContentText(appContext.getResources().getString(R.string.player_turn_notification_text, tableName));
        // A fixed id makes each new turn alert replace the previous one instead of stacking.
        getNotificationManger().notify(PLAYER_TURN_CHANGE_NOTIFICATION_ID, builder.build());
    }

    public void createTournamentStartingNotification(String tournamentName, int tournamentId, boolean tileLobbyEnabled) {
        String channel = ChannelManager.getInstance().getChannelIdForTournamentStartingNotification();
        Intent notificationIntent;
        if (tileLobbyEnabled) {
            notificationIntent = PokerActivityCreator.getIntent(appContext, TileLobbyActivity.class);
        } else {
            notificationIntent = PokerActivityCreator.getIntent(appContext, LobbyActivity.class);
        }
        // All tournament notifications share request code 9999 and add no extras, so they reuse
        // one PendingIntent that only opens the lobby.
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, TOURNAMENT_STARTING_NOTIFICATION_ID, notificationIntent, getFlags());

        String tournamentStartingText = appContext.getResources().getString(R.string.tournament_starting_notification_text, tournamentName);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channel)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentIntent(contentIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentTitle("Cardhall")
                .setContentText(tournamentStartingText);
        // For example, tournament 42 is posted under id 10041. Notifications for different
        // tournaments therefore coexist, while a repeat for the same tournament replaces its own.
        getNotificationManger().notify(tournamentId + TOURNAMENT_STARTING_NOTIFICATION_ID, builder.build());
    }

    public void clearAllNotifications() {
        getNotificationManger().cancelAll();
    }

    public Notification getForegroundNotification() {
        String channel = ChannelManager.getInstance().getChannelIdForForegroundNotification();
        Resources res = appContext.getResources();
        // Tapping the notification opens the launcher. The action button sends
        // LOCAL_KILL_APP_NOTIFICATION to FlavorGameService through a service PendingIntent.
        Intent notificationIntent = new Intent(appContext, LauncherActivity.class);
        Intent killIntent = new Intent(appContext, FlavorGameService.class);
        killIntent.setAction(FlavorGameService.LOCAL_KILL_APP_NOTIFICATION);

        PendingIntent contentIntent = PendingIntent.getActivity(appContext, FOREGROUND_NOTIFICATION_ID, notificationIntent, getFlags());
        PendingIntent killPendingIntent = PendingIntent.getService(appContext, KILL_ME_NOTIFICATION_ID, killIntent, getFlags());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channel);
        // Marked ongoing, so the user cannot swipe it away. The notification is returned here, not
        // posted.
        builder.setOngoing(true)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentIntent(contentIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentTitle("Cardhall")
                .setContentText(res.getString(R.string.foreground_notification_text, "Cardhall"))
                .addAction(0, res.getString(R.string.foreground_notification_action_kill), killPendingIntent);
        return builder.build();
    }

    private int getFlags() {
        int FLAGS;
        // From Android 12 on, a PendingIntent must state its mutability, so FLAG_MUTABLE is added
        // there. Older versions get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;

        } else {
            FLAGS = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return FLAGS;
    }

    public static class PokerAlarmManager {
        private static final String TAG = PokerAlarmManager.class.getSimpleName();
        public static final String TOURNAMENT_STARTING_ACTION = "com.melsaro.bluffclub:TournamentStarting";
        /**
         * This is 60 000 ms; the alarm fires this long before the tournament's scheduled start.
         */
        private static final long MINUTE_IN_MILLIS = 1000 * 60;
        private final Context context;
        private final AlarmManager alarmManager;

        public PokerAlarmManager(final Context context) {
            this.context = context;
            this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        public boolean isAllowedScheduling() {
            boolean isAllowed = true;
            // Below Android 12 no permission check applies and the result stays true. From S on it
            // depends on canScheduleExactAlarms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                isAllowed = alarmManager.canScheduleExactAlarms();
            }
            PokerLog.d(TAG, "isAllowedScheduling: " + isAllowed);
            return isAllowed;
        }

        private Intent getTournamentStartingIntent(int tournamentId, String tournamentName, boolean tileLobbyEnabled) {
            Intent alarmIntent = new Intent(context, TournamentStartingReceiver.class);
            alarmIntent.setAction(TOURNAMENT_STARTING_ACTION);
            alarmIntent.putExtra(TOURNAMENT_ID, tournamentId);
            alarmIntent.putExtra(TOURNAMENT_NAME, tournamentName);
            alarmIntent.putExtra(TILE_LOBBY_ENABLED, tileLobbyEnabled);
            return alarmIntent;
        }

        private PendingIntent getTournamentStartingPendingIntent(Intent intent, int tournamentId) {
            // The tournament id is the request code, so each tournament maps to its own broadcast
            // PendingIntent. Flags are 0 before Android 12 and FLAG_MUTABLE from then on.
            int alarmFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            return PendingIntent.getBroadcast(context, tournamentId, intent, alarmFlags);
        }

        public void cancelAlarm(int tournamentId, String tournamentName, boolean tileLobbyEnabled) {
            // The intent is rebuilt with the same action, receiver class and request code used
            // when scheduling, which is what PendingIntent matching compares. Extras take no part
            // in that match.
            Intent alarmIntent = getTournamentStartingIntent(tournamentId, tournamentName, tileLobbyEnabled);
            PendingIntent pendingIntent = getTournamentStartingPendingIntent(alarmIntent, tournamentId);
            if (pendingIntent != null) {
                // Both the PendingIntent itself and any alarm registered with it are cancelled.
                pendingIntent.cancel();
                alarmManager.cancel(pendingIntent);
                PokerLog.i(TAG, "Alarm canceled.");
            }
        }

        /**
         * Scheduling a new Alarm Clock using {@link AlarmManager#setAlarmClock(AlarmManager.AlarmClockInfo, PendingIntent)}
         * and {@link AlarmManager.AlarmClockInfo}. The trigger time is one minute before the
         * scheduled date, given in milliseconds, and is used to create an information object
         * (alarm "clock") to send.
         *
         * The specified showIntent will be launched when the user opens the system
         * provided alarm clock UI.
         */
        public void scheduleAlarm(int tournamentId, String tournamentName, Date scheduledDate, boolean tileLobbyEnabled) {
            // A null date, or a missing exact-alarm permission, means no alarm is set and nothing
            // tells the caller.
            if (isAllowedScheduling() && scheduledDate != null) {
                long alarmTimeMillis = scheduledDate.getTime() - MINUTE_IN_MILLIS;
                // Worked case: a tournament at 20:00:00 gives an alarm time of 19:59:00. At
                // 19:59:30 this check fails and no alarm is set, so a tournament less than a
                // minute away gets no alarm.
                if (System.currentTimeMillis() <= alarmTimeMillis) {
                    PokerLog.i(TAG, "Scheduling alarm at: " + DateUtil.millisToDateTime(alarmTimeMillis));
                    Intent alarmIntent = getTournamentStartingIntent(tournamentId, tournamentName, tileLobbyEnabled);
                    PendingIntent pendingIntent = getTournamentStartingPendingIntent(alarmIntent, tournamentId);
                    AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(alarmTimeMillis, pendingIntent);
                    // The same broadcast PendingIntent serves as both the operation that fires and
                    // the show intent.
                    alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
                }
            }
        }
    }
}

/*
 * onStartCommand puts the service in the foreground. When no client exists yet, connect builds a
 * WebSocketClient and opens it. onConnected then sends the login with the token that connect
 * stored, and onConnectionError schedules connect again two seconds later. Messages from the
 * client are reposted to mainHandler, so handleMessage, the time-bank state and the preference
 * listener all run on the main thread. The time-bank value travels both ways through one
 * preference key, and serverTimeBankSetting keeps a value that came from the server from being
 * sent back.
 */
package com.melsaro.mobilepoker.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.melsaro.lib.communication.ws.request.MessageRequestKt;
import com.melsaro.lib.core.extensions.SummariesExtensionsKt;
import com.melsaro.lib.core.repository.RepositoryImpl;
import com.melsaro.lib.core.repository.data.configuration.ConfigurationSnapshot;
import com.melsaro.lib.data.request.ws.WsLoginRequest;
import com.melsaro.lib.domain.model.SummarySnapshot;
import com.melsaro.lib.domain.model.common.Summary;
import com.melsaro.lib.domain.model.table.Table;
import com.melsaro.lib.domain.model.table.common.TableType;
import com.melsaro.lib.domain.model.tournament.Tournament;
import com.melsaro.mobilepoker.app_compose.app.PokerApplication;
import com.melsaro.mobilepoker.communication.server.MessageHandler;
import com.melsaro.mobilepoker.communication.server.MessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.TimeBankGetSettingsData;
import com.melsaro.mobilepoker.communication.server.messages.data.TimeBankSetting;
import com.melsaro.mobilepoker.communication.server.messages.data.TimeBankUpdatedSettingsData;
import com.melsaro.mobilepoker.communication.server.messages.requests.TimeBankUpdateSettingsRequest;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.communication.server.websocket.WebSocketClient;
import com.melsaro.mobilepoker.communication.server.websocket.WebSocketConnectionCallback;
import com.melsaro.mobilepoker.notification.NotificationController;
import com.melsaro.mobilepoker.ui.lobby.DrawerSettings;
import com.melsaro.mobilepoker.util.JsonUtil;

/**
 * The foreground service while logged in. It keeps the older stack's websocket to the game server,
 * logged in with the game token the lib got, and its MessageHandler reads the server's messages on
 * the main thread: the own player's turn posts the player-turn notification (shown while the app is
 * in the background), and the server's time-bank setting is kept in the side menu's preferences,
 * where a choice the player makes goes back to the server. The notification's kill action stops
 * the service and closes the app.
 */
public class FlavorGameService extends Service implements MessageHandler, WebSocketConnectionCallback,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * A start intent with this action makes onStartCommand close the app instead of starting or
     * keeping the socket.
     */
    public static final String LOCAL_KILL_APP_NOTIFICATION = "com.melsaro.bluffclub:LocalKillAppNotification";
    private static final long RECONNECT_DELAY_MILLIS = 2000L;
    /**
     * The side menu's time-bank choice is the player's, at every table.
     */
    private static final int ALL_TABLES = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can drop a pending reconnect before another
     * is posted.
     */
    private final Runnable reconnect = this::connect;
    /**
     * Volatile because it is replaced on the main thread and read from the socket's callbacks. The
     * callbacks copy it to a local first, since onDestroy may set it to null.
     */
    private volatile WebSocketClient webSocketClient;
    /**
     * Set by each connect and read by onConnected, so the login uses the token of the latest
     * connection attempt.
     */
    private String gameToken;
    private SharedPreferences drawerPreferences;
    /**
     * The last setting the server sent. It is null until the first one arrives.
     */
    private TimeBankSetting serverTimeBankSetting;

    @Override
    public void onCreate() {
        super.onCreate();
        drawerPreferences = getSharedPreferences(DrawerSettings.PREFERENCES_NAME, MODE_PRIVATE);
        // Registered for the service's whole life so that a player's time-bank choice reaches
        // onSharedPreferenceChanged. onDestroy unregisters it.
        drawerPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && LOCAL_KILL_APP_NOTIFICATION.equals(intent.getAction())) {
            closeApp();
            return START_NOT_STICKY;
        }
        // Called on every start command other than the kill action, before any connection work.
        startForeground(NotificationController.FOREGROUND_NOTIFICATION_ID, NotificationController.getInstance().getForegroundNotification());
        // A repeated start keeps the existing socket. If connect found no token, the field stays
        // null and the next start tries again.
        if (webSocketClient == null) {
            connect();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        drawerPreferences.unregisterOnSharedPreferenceChangeListener(this);
        // Passing null removes every pending reconnect and every queued message handling.
        mainHandler.removeCallbacksAndMessages(null);
        WebSocketClient client = webSocketClient;
        // Cleared before disconnecting, so callbacks fired by the disconnect see no client and
        // schedule no reconnect.
        webSocketClient = null;
        if (client != null) {
            client.disconnect();
        }
        super.onDestroy();
    }

    private RepositoryImpl getRepository() {
        return ((PokerApplication) getApplication()).getAppController().getRepository();
    }

    /**
     * Logs out, closes the app's screens and stops.
     */
    private void closeApp() {
        getRepository().logout();
        // Finishes every task of this app, which removes it from recents.
        for (ActivityManager.AppTask task : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getAppTasks()) {
            task.finishAndRemoveTask();
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    /**
     * A new client each time (a closed one can't be reused), to the lib's websocket URL; nothing
     * without a game token.
     */
    private void connect() {
        gameToken = getRepository().getAccountSnapshot().getValue().getGameToken();
        // With an empty token, no socket is opened and the current client, if any, is left as it
        // is.
        if (gameToken.isEmpty()) {
            return;
        }
        ConfigurationSnapshot configuration = getRepository().getPokerSnapshot().getConfigurationSnapshot().getValue();
        WebSocketClient old = webSocketClient;
        // Messages are handed to the main thread here, so handleMessage never runs on the socket's
        // thread.
        webSocketClient = new WebSocketClient(configuration.getWebSocketUrl(), configuration.getServerPingInterval(),
                (messageResponse, responseType) -> mainHandler.post(() -> handleMessage(messageResponse, responseType)), this);
        if (old != null) {
            old.disconnect();
        }
        webSocketClient.connect();
    }

    @Override
    public void onConnected() {
        WebSocketClient client = webSocketClient;
        if (client != null) {
            // Logs in with the token stored by the connect that opened this socket.
            client.sendText(MessageRequestKt.toJson(new WsLoginRequest(gameToken)));
        }
    }

    /**
     * A lost connection, not closed by the server, is made again after a pause.
     */
    @Override
    public void onConnectionError(ErrorType type) {
        WebSocketClient client = webSocketClient;
        if (client != null && client.shouldCreateNewSocket() && !client.wasDisconnectedByServer()) {
            // Removing before posting collapses a burst of errors into one reconnect, two seconds
            // after the last error.
            mainHandler.removeCallbacks(reconnect);
            mainHandler.postDelayed(reconnect, RECONNECT_DELAY_MILLIS);
        }
    }

    @Override
    public void handleMessage(MessageResponse messageResponse, ResponseType responseType) {
        // A null type, or a payload other than ServerMessageResponse, is dropped.
        if (responseType == null || !(messageResponse instanceof ServerMessageResponse)) {
            return;
        }
        ServerMessageData data = ((ServerMessageResponse) messageResponse).getData();
        switch (responseType) {
            case PLAYER_TURN_CHANGE:
                onPlayerTurnChange(PlayerTurnChangeData.getInstance(data));
                break;
            case TIME_BANK_GET_SETTINGS:
                onTimeBankSetting(TimeBankGetSettingsData.getInstance(data).getTimeBankSetting());
                break;
            case TIME_BANK_UPDATED_SETTINGS:
                onTimeBankSetting(TimeBankUpdatedSettingsData.getInstance(data).getTimeBankSetting());
                break;
            default:
                break;
        }
    }

    private void onPlayerTurnChange(PlayerTurnChangeData turn) {
        // The own player's id is set on the turn data before isMyTurn is checked.
        turn.setMyId(getRepository().getAccountSnapshot().getValue().getDetails().getId());
        if (!turn.isMyTurn()) {
            return;
        }
        SummarySnapshot summaries = getRepository().getSummarySnapshot().getValue();
        // The table may be missing from the summaries. In that case the notification gets an empty
        // name.
        Table table = SummariesExtensionsKt.findAnyTable(summaries, turn.getIdTable());
        Summary summary = SummariesExtensionsKt.findSummaryForTable(summaries, turn.getIdTable());
        // A tournament's own type value is used. Any other summary, or none, counts as a ring
        // table.
        int tableType = summary instanceof Tournament ? ((Tournament) summary).getDetails().getType().getValue() : TableType.Ring.getValue();
        NotificationController.getInstance().createPlayerTurnChangeNotification(turn.getIdTable(), tableType,
                table == null ? "" : table.getName(), false);
    }

    private void onTimeBankSetting(TimeBankSetting setting) {
        if (setting != null) {
            // Stored before the preference write. A write that changes the value triggers
            // onSharedPreferenceChanged, which then finds the value equal to the server's and
            // sends nothing back.
            serverTimeBankSetting = setting;
            drawerPreferences.edit().putInt(DrawerSettings.TIME_BANK_SETTINGS_PREF, setting.getValue()).apply();
        }
    }

    /**
     * A time-bank choice other than the server's goes to the server.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        WebSocketClient client = webSocketClient;
        if (client == null || !DrawerSettings.TIME_BANK_SETTINGS_PREF.equals(key)) {
            return;
        }
        // A missing key reads as TIME_BANK_ALWAYS, which is then sent if the server's setting
        // differs.
        TimeBankSetting setting = TimeBankSetting.getByValue(preferences.getInt(key, TimeBankSetting.TIME_BANK_ALWAYS.getValue()));
        if (setting != serverTimeBankSetting) {
            int playerId = getRepository().getAccountSnapshot().getValue().getDetails().getId();
            client.sendText(JsonUtil.toJson(TimeBankUpdateSettingsRequest.create(ALL_TABLES, playerId, setting)));
        }
    }
}

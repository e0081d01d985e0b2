/*
 * Checks that a player-turn notification appears while LobbyActivity is in the background, and
 * that its intent reopens the table. The controller is first called directly while the activity is
 * shown, which must post nothing. Then the app's repository logs in to a GameServer, the activity
 * is paused and stopped, and the repository joins table 11 and takes a seat. It calls whenever the
 * player is on turn until a notification on the player-turn channel exists. Each test instance
 * starts its own server, and stop logs out and shuts the server down after every test.
 */
package com.melsaro.mobilepoker.ui.lobby.standard

import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.melsaro.lib.communication.ws.request.RequestType
import com.melsaro.lib.core.extensions.findAnyTable
import com.melsaro.lib.data.request.ws.WsJoinTableRequest
import com.melsaro.lib.data.request.ws.WsTableActionRequest
import com.melsaro.mobilepoker.app_compose.app.PokerApplication
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.notification.ChannelManager
import com.melsaro.mobilepoker.notification.NotificationController
import com.melsaro.mobilepoker.service.FlavorGameService
import com.melsaro.server.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LobbyActivityNotificationTest {
    private val server = GameServer.start()
    private val app = ApplicationProvider.getApplicationContext<PokerApplication>()
    private val repository = app.appController.repository
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @After
    fun stop() {
        repository.logout()
        server.shutdown()
    }

    /**
     * Idles the main looper, then returns the first non-null result of step. It sleeps 50 ms
     * between tries and throws "Timed out" after 20 seconds.
     */
    private fun <T> until(step: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            step()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            Thread.sleep(50)
        }
    }

    @Test
    fun ownTurnInTheBackgroundIsNotifiedAndOpensItsTable() {
        val shown = Robolectric.buildActivity(LobbyActivity::class.java).setup()
        // Table 11 at index 0 is notified while the activity is resumed, and the app must not
        // notify while it is shown.
        NotificationController.getInstance().createPlayerTurnChangeNotification(TABLE, 0, "Hold'em 1/2", false)
        assertTrue("not while the app is shown", notifications.allNotifications.isEmpty())

        repository.updateServerConfig(server.baseUrl, "bluffclub")
        repository.login("alice", "alice123", false)
        // takeIf turns false into null, so until keeps polling until the login lands.
        until { repository.accountSnapshot.value.isLoggedIn.takeIf { it } }
        // GameServer sends table messages to every socket of a player who joined on any of them.
        // So the service's own connection hears about turns at a table that only the app joined.
        Robolectric.buildService(FlavorGameService::class.java).create().startCommand(0, 1)
        // Pausing and stopping the activity puts the app in the background.
        shown.pause().stop()
        repository.sendRequest(WsJoinTableRequest(TABLE))
        // The seat is taken only after the table appears in the summary, which shows the join was
        // answered.
        until { repository.summarySnapshot.value.findAnyTable(TABLE) }
        repository.sendRequest(WsTableActionRequest(RequestType.TAKE_SEAT, TABLE))
        // Alice calls each turn until the service, logged in beside the app, has heard of one
        val notification = until {
            // Calling on each own turn keeps the hand moving, so turns keep coming round until the
            // service posts a notification.
            if (repository.summarySnapshot.value.findAnyTable(TABLE)?.playerOnTurn?.isMe == true) {
                repository.sendRequest(WsTableActionRequest(RequestType.CALL, TABLE))
            }
            notifications.allNotifications.firstOrNull {
                it.channelId == ChannelManager.getInstance().channelIdForPlayerTurnNotification
            }
        }
        // The content intent must open LobbyActivity with the table id. The default of 0 in
        // getIntExtra makes a missing extra fail the test.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(LobbyActivity::class.java.name, intent.component!!.className)
        assertEquals(TABLE, intent.getIntExtra(NotificationController.NOTIFICATION_TABLE_ID, 0))

        val lobby = Robolectric.buildActivity(LobbyActivity::class.java, intent).setup().get()
        // Half a second of looper time lets the new activity act on the intent before the back
        // stack is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(PokerNavKey.Table, lobby.navigator.backStack.last())
    }

    private companion object {
        const val TABLE = 11
    }
}

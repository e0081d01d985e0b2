/*
 * Checks how NotificationController schedules and cancels a tournament-start alarm, and how
 * FlavorGameService leaves the foreground, using Robolectric's shadow notification and alarm
 * managers. The first test schedules tournament 42 three times. The first try has no exact-alarm
 * permission, the second is too close to the start, and the third is an hour ahead. It then hands
 * that alarm's saved intent straight to a new TournamentStartingReceiver and cancels the alarm.
 * The second test builds the service, takes the single action from its foreground notification and
 * feeds that action's intent back into onStartCommand.
 */
package com.melsaro.mobilepoker.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.melsaro.mobilepoker.app_compose.app.PokerApplication
import com.melsaro.mobilepoker.receiver.TournamentStartingReceiver
import com.melsaro.mobilepoker.service.FlavorGameService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NotificationControllerTest {
    private val app = ApplicationProvider.getApplicationContext<PokerApplication>()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val controller = NotificationController.getInstance()

    /**
     * Every call here uses the same id and name and passes false as the last argument, so each
     * call schedules the same tournament again.
     */
    private fun schedule(startsInMillis: Long) =
        controller.scheduleTournamentNotification(42, "Sunday Special", Date(System.currentTimeMillis() + startsInMillis), false)

    @Test
    fun tournamentAlarmRingsAMinuteEarlyAndPostsItsOwnNotification() {
        schedule(HOUR)
        // Before setCanScheduleExactAlarms(true) is called, scheduling even an hour ahead leaves
        // no alarm queued.
        assertNull("no exact-alarm permission", alarms.peekNextScheduledAlarm())
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // The alarm fires 60_000 ms before the start, so a start 30_000 ms away gives a trigger
        // time 30 seconds in the past, and nothing is queued.
        schedule(30_000)
        assertNull("a minute early is already past", alarms.peekNextScheduledAlarm())

        val before = System.currentTimeMillis()
        schedule(HOUR)
        val alarm = alarms.peekNextScheduledAlarm()!!
        // The clock is read before and after scheduling so the range allows for time spent in the
        // call. For example, before = 1_000_000 gives a lower bound of 1_000_000 + 3_600_000 -
        // 60_000 = 4_540_000.
        assertTrue(alarm.triggerAtTime in before + HOUR - 60_000..System.currentTimeMillis() + HOUR - 60_000)
        // The alarm is fired by hand. The receiver must post under
        // TOURNAMENT_STARTING_NOTIFICATION_ID plus the tournament id, so tournaments do not
        // overwrite each other.
        TournamentStartingReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        val notification = notifications.getNotification(NotificationController.TOURNAMENT_STARTING_NOTIFICATION_ID + 42)
        assertEquals("Sunday Special is starting soon", notification.extras.getString(Notification.EXTRA_TEXT))

        // Cancelling with the same id and name must remove the queued alarm.
        controller.cancelScheduledTournamentNotification(42, "Sunday Special", false)
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun gameServiceStaysInTheForegroundUntilItsKillAction() {
        // The service is created and started once, with flags 0 and start id 1.
        val service = Robolectric.buildService(FlavorGameService::class.java).create().startCommand(0, 1).get()
        // single() fails the test unless the foreground notification carries exactly one action.
        val kill = shadowOf(service).lastForegroundNotification.actions.single()
        assertEquals("Exit", kill.title)
        // The kill action's intent comes back in as start id 2. The main looper is then idled so
        // any work the service posted runs before its stopped state is checked.
        service.onStartCommand(shadowOf(kill.actionIntent).savedIntent, 0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
    }

    private companion object {
        const val HOUR = 3_600_000L
    }
}

/*
 * Drives real RepositoryImpl instances against an in-process GameServer: each test logs in, sends
 * websocket requests and blocks until the matching snapshot flow reaches the expected state. Every
 * repository built through repository() is logged out, and the server is shut down, after each
 * test, so sessions do not carry into the next test. Waits fail after ten seconds rather than
 * hang.
 */
package com.melsaro.lib

import com.melsaro.lib.communication.retrofit.player.trb.TrbThemesRequest
import com.melsaro.lib.communication.ws.request.RequestType
import com.melsaro.lib.core.extensions.findAnyTable
import com.melsaro.lib.core.repository.RepositoryImpl
import com.melsaro.lib.core.repository.data.configuration.ConfigurationSnapshot
import com.melsaro.lib.data.request.ws.WsJoinTableRequest
import com.melsaro.lib.data.request.ws.WsTableActionRequest
import com.melsaro.lib.domain.model.AccountSnapshot
import com.melsaro.lib.domain.model.notification.ErrorType
import com.melsaro.lib.domain.model.notification.NotificationType
import com.melsaro.server.GameServer
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RepositoryImplTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts its own server.
     */
    private val server = GameServer.start()
    private val repositories = mutableListOf<RepositoryImpl>()

    @After
    fun stop() {
        repositories.forEach { it.logout() }
        server.shutdown()
    }

    /**
     * Each repository starts from an empty MapStorage and a default configuration, is pointed at
     * this test's server, and is recorded so that stop logs it out.
     */
    private fun repository() = RepositoryImpl(MapStorage(), ConfigurationSnapshot()).also {
        it.updateServerConfig(server.baseUrl, "bluffclub")
        repositories += it
    }

    /**
     * first checks the current value too, then suspends until a value passes; withTimeout throws
     * after 10000 ms, and runBlocking lets the plain test methods call it.
     */
    private fun <T> StateFlow<T>.await(check: (T) -> Boolean): T = runBlocking { withTimeout(10_000) { first(check) } }

    /**
     * The password is the username plus "123"; the call returns only once the account reports
     * logged in.
     */
    private fun loggedIn(username: String) = repository().apply {
        login(username, username + "123")
        accountSnapshot.await { it.isLoggedIn }
    }

    private fun RepositoryImpl.table() = summarySnapshot.value.findAnyTable(OMAHA)!!

    @Test
    fun loginBringsAccountAndLobbyAndLogoutResetsThem() {
        val repository = loggedIn("alice")
        repository.summarySnapshot.await { it.rings.size == 2 && it.tournaments.size == 1 }
        assertEquals("alice", repository.accountSnapshot.value.details.username)
        assertTrue(repository.settingsSnapshot.value.settingsValid)
        assertEquals("$", repository.currencySnapshot.value.currencies.first().symbol)

        repository.logout()
        assertEquals(AccountSnapshot(), repository.accountSnapshot.value)
        assertTrue(repository.summarySnapshot.value.rings.isEmpty())
    }

    @Test
    fun seatedPlayersBetAndFoldAtATable() {
        val alice = loggedIn("alice")
        val bob = loggedIn("bob")
        // Each player joins and waits until the table appears in its own lobby, then takes a seat
        // and waits until it sees itself seated, so no bet is sent before both players sit.
        for (player in listOf(alice, bob)) {
            player.sendRequest(WsJoinTableRequest(OMAHA))
            player.summarySnapshot.await { it.findAnyTable(OMAHA) != null }
            player.sendRequest(WsTableActionRequest(RequestType.TAKE_SEAT, OMAHA))
            player.summarySnapshot.await { it.findAnyTable(OMAHA)!!.players.any { seated -> seated.isMe } }
        }
        // Bob, the small blind (200), is first to act
        bob.summarySnapshot.await { it.findAnyTable(OMAHA)?.playerOnTurn?.isMe == true }
        bob.sendRequest(WsTableActionRequest(RequestType.BET, OMAHA, 1_000))

        alice.summarySnapshot.await { it.findAnyTable(OMAHA)?.playerOnTurn?.isMe == true }
        // Bob's bid of 1200 is the 200 small blind plus the 1000 bet, and his funds are the 40000
        // stack less that 1200.
        alice.table().players.first { it.id == BOB }.run {
            assertEquals(1_200L, bid)
            assertEquals(40_000L - 1_200L, funds)
        }
        alice.sendRequest(WsTableActionRequest(RequestType.FOLD, OMAHA))
        // The fold is read from the other player's snapshot, so it has to arrive through the
        // server.
        bob.summarySnapshot.await { it.findAnyTable(OMAHA)!!.players.first { player -> player.id == ALICE }.fold }
    }

    @Test
    fun wrongPasswordEndsInAnErrorNotification() {
        val repository = repository()
        repository.login("alice", "wrong")
        val notification = repository.notificationSnapshot.await { it.type is NotificationType.Error }
        assertEquals(ErrorType.LoginFailed, (notification.type as NotificationType.Error).errorType)
        assertFalse(repository.accountSnapshot.value.isLoggedIn)
    }

    @Test
    fun trbThemesArrive() {
        val repository = loggedIn("bob")
        repository.sendRequest(TrbThemesRequest())
        val themes = repository.trbSnapshot.await { it.trbThemes.isNotEmpty() }.trbThemes
        // The names are compared as an ordered list, so a change in order fails the test.
        assertEquals(listOf("Bronze", "Gold"), themes.map { it.name })
    }

    private companion object {
        const val ALICE = 7
        const val BOB = 8
        const val OMAHA = 12
    }
}

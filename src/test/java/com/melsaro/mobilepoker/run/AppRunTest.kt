/*
 * Runs the whole app against one GameServer shared by the class, on a local port. Each step waits
 * for what the screen shows instead of sleeping for a fixed time. startServer has to run before
 * the activity is built: it writes the properties file and sets the system property that
 * FirebaseRemoteConfig.fetch reads. Without them the app gets no server address. Compose screens
 * are found through text queries. The table's betting panel is a classic View found by id, so its
 * waits also idle the main looper. NATIVE graphics mode lets the decor view draw real pixels into
 * each screenshot.
 */
package com.melsaro.mobilepoker.run

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import android.os.Looper
import android.view.View
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity
import com.melsaro.server.GameServer
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * Starts the app as a user would: the launcher activity under Robolectric, pointed by the
 * remote-config setting at the game-server stand-in on 127.0.0.1, then login, the lobby, a table,
 * a seat and a fold on the own turn, and back to the lobby, saving a screenshot of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunTest {
    /**
     * createEmptyComposeRule starts no activity of its own. The test builds LauncherActivity
     * itself, and the rule finds the compose content it shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /** Robolectric's MediaPlayer plays a sound only when told how long it lasts. */
    @Before
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(500, 0) }

    @Test
    fun loginLobbyAndTable() {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // shot waits for compose to go idle first, so the saved frame shows finished
        // recomposition. The bitmap takes the decor view's current size. The quality argument has
        // no effect for PNG.
        fun shot(name: String) {
            compose.waitForIdle()
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File(SCREENS, "$name.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${file.absolutePath}")
        }
        // waitFor polls the semantics tree for up to 10 seconds and throws on timeout. It matches
        // by substring, so "Table 11" also matches a longer lobby row.
        fun waitFor(text: String) = compose.waitUntil(10_000) {
            compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
        }

        shot("1-launcher")
        waitFor("Log in")
        compose.onNodeWithText("Username").performTextInput("alice")
        compose.onNodeWithText("Password").performTextInput("alice123")
        shot("2-login")
        compose.onNodeWithText("Log in").performClick()

        waitFor("Table 11")
        shot("3-lobby")
        compose.onNodeWithText("Table 11", substring = true).performClick()
        shot("4-table")

        // Sit down: the stand-in deals, and the betting panel shows on the own turn.
        compose.onNodeWithTag("take_seat").performClick()
        // The fold button is looked up again on each poll because it does not exist until the
        // table screen inflates it. Before that, findViewById gives null.
        val fold = { activity.findViewById<View>(R.id.game_commands_fold) }
        // The main looper is idled in each poll so posted view work runs. The wait ends once the
        // fold button is shown, which means it is the player's own turn.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); fold()?.isShown == true }
        shot("5-own-turn")
        fold()!!.performClick()
        // After the fold, the panel must hide. `!= true` also accepts the button being gone
        // altogether.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); fold()?.isShown != true }
        shot("6-folded")

        // Back from the table must land in the lobby again, which the "Ring games" text shows.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Ring games")
        shot("7-back-in-lobby")
    }

    companion object {
        /**
         * The directory is relative to the working directory and is created when the class loads.
         * It also holds the remote-config file written below.
         */
        private val SCREENS = File("target/screens").apply { mkdirs() }
        private lateinit var server: GameServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = GameServer.start()
            val config = File(SCREENS, "remote-config.properties")
            // One parameter, remoteConfig_release, whose JSON points ServerHttp at this run's
            // baseUrl with the skin bluffclub. The port is only known once the server has started,
            // which is why the file is written here.
            config.writeText(
                "remoteConfig_release={\"Type\":1001,\"Data\":{\"ServerConfig\":{\"Data\":" +
                    "{\"ServerHttp\":\"${server.baseUrl}\",\"SkinName\":\"bluffclub\"}}}}\n"
            )
            // fetch reads the file named by this property on every call, so a fetch made before
            // this line gets no values.
            System.setProperty("firebase.remoteconfig.file", config.absolutePath)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()
    }
}

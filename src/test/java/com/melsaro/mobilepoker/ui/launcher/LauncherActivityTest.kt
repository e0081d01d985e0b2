/*
 * Checks which launcher screen PokerApp shows first and where it goes next. The compose main clock
 * is advanced by hand, so the launcher's timed hand-off to the login screen can be stepped through
 * frame by frame. The first test goes through LauncherActivity. The second hosts PokerApp directly
 * in a plain ComponentActivity in AppMode.Cantobyte.
 */
package com.melsaro.mobilepoker.ui.launcher

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.melsaro.mobilepoker.app_compose.app.PokerApplication
import com.melsaro.mobilepoker.app_compose.compose.appmain.main.PokerApp
import com.melsaro.mobilepoker.app_compose.compose.navigation.AppMode
import com.melsaro.mobilepoker.app_compose.repository.viewmodel.PokerViewModelFactory
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startsOnTheLauncherThenLoginAndBackThereExits() {
        // Auto-advance is off before the activity is built, so the first frame can be checked
        // before any delay runs.
        compose.mainClock.autoAdvance = false
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithTag("launcher").assertExists()

        // Two seconds of clock time are enough for the launcher to give way to the login screen.
        compose.mainClock.advanceTimeBy(2_000)
        compose.onNodeWithTag("launcher").assertDoesNotExist()
        compose.onNodeWithText("Log in").assertExists()

        // Back on the login screen must finish the activity rather than return to the launcher.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cantobyteModeShowsItsOwnLauncher() {
        val appController = ApplicationProvider.getApplicationContext<PokerApplication>().appController
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            PokerApp(PokerViewModelFactory(appController), onScreenChanged = {}, onExit = {}, mode = AppMode.Cantobyte)
        }
        // Here the clock is paused only after setContent, and then a single frame is run before
        // the checks.
        compose.mainClock.autoAdvance = false
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithTag("cantobyte_launcher").assertExists()
        compose.onNodeWithTag("launcher").assertDoesNotExist()
    }
}

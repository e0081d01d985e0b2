/*
 * Hosts the Compose app and keeps its media in step with it. onCreate builds a view-model factory,
 * a MediaHandler and AppSounds from the application's controller, then shows PokerApp. Each screen
 * change is stored in currentScreen and passed to both media objects. Each lifecycle event goes to
 * MediaHandler with the last stored screen.
 */
package com.melsaro.mobilepoker.ui.launcher

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.melsaro.mobilepoker.app_compose.app.PokerApplication
import com.melsaro.mobilepoker.app_compose.compose.appmain.main.PokerApp
import com.melsaro.mobilepoker.app_compose.compose.appmain.media.AppSounds
import com.melsaro.mobilepoker.app_compose.compose.appmain.media.MediaHandler
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.ResourceResolver
import com.melsaro.mobilepoker.app_compose.repository.viewmodel.PokerViewModelFactory

/**
 * The launcher: shows the Compose app, and tells its MediaHandler of screen and lifecycle changes. A
 * FragmentActivity, as the app update's download asks for one.
 */
class LauncherActivity : FragmentActivity() {
    /**
     * Only the onScreenChanged callback writes this, so a lifecycle event before the first screen
     * report passes null.
     */
    private var currentScreen: PokerNavKey? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException unless the application object is a PokerApplication.
        val appController = (application as PokerApplication).appController
        val viewModelFactory = PokerViewModelFactory(appController)
        val mediaHandler = MediaHandler(this, appController.mediaStorage)
        // Because it gets lifecycleScope, any coroutine AppSounds starts there is cancelled when
        // the activity is destroyed.
        val appSounds = AppSounds(mediaHandler, ResourceResolver(this), appController.repository.summarySnapshot, lifecycleScope)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            mediaHandler.onLifecycleEvent(event, currentScreen)
        })
        setContent {
            PokerApp(
                viewModelFactory = viewModelFactory,
                onScreenChanged = { screen ->
                    currentScreen = screen
                    mediaHandler.onScreenChanged(screen)
                    appSounds.onScreenChanged(screen)
                },
                onExit = ::finish
            )
        }
    }
}

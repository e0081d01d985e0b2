/*
 * Shows the login form and, on top of it, the app-update dialog. The typed username and password
 * live in saveable local state and go to MainViewModel.login when the button is pressed. The
 * screen watches MainViewModel.isLoggedIn and, once it is true, replaces the Login key on the
 * navigator's back stack with Lobby. UpdateViewModel drives the dialog entirely: its update flow
 * decides whether the dialog shows at all, and its progress and downloaded flows choose between a
 * progress line, an Update button and an Install button.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.appmain.main.MainViewModel
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.screen.login.update.UpdateViewModel
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog.PokerDialog
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.image.PokerImage
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerButton
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerFieldType
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextField
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localNavigator
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localViewModelFactory

/**
 * Username and password; once the account is logged in, the lobby takes the login's place.
 */
@Composable
fun LoginScreen(updateViewModel: UpdateViewModel) {
    // The navigator and the view-model factory are read from composition locals provided above
    // this screen.
    val navigator = localNavigator.current
    // Because it is obtained through viewModel(), every recomposition gets back the same
    // MainViewModel for the current ViewModelStoreOwner.
    val mainViewModel: MainViewModel = viewModel(factory = localViewModelFactory.current)
    // Both flows are collected only while the lifecycle is at least STARTED, and each new value
    // recomposes the screen.
    val isLoggedIn by mainViewModel.isLoggedIn.collectAsStateWithLifecycle()
    val update by updateViewModel.update.collectAsStateWithLifecycle()
    // rememberSaveable keeps the typed text across configuration changes and process recreation,
    // which plain remember would lose.
    var username by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }

    // The effect is keyed on isLoggedIn, so it runs again each time the flag changes. A false
    // value does nothing. A value that is already true at first composition navigates at once.
    LaunchedEffect(isLoggedIn) {
        if (isLoggedIn) {
            // Lobby is added before Login is removed, so the back stack still holds an entry at
            // the moment Login leaves it.
            navigator.backStack.add(PokerNavKey.Lobby)
            navigator.backStack.remove(PokerNavKey.Login)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PokerImage(modifier = Modifier.size(96.dp), painter = AppTheme.res.painter(R.drawable.logo_white))
        PokerTextField(
            modifier = Modifier.fillMaxWidth(),
            value = username,
            label = stringResource(R.string.username),
            type = PokerFieldType.Text,
            onValueChange = { username = it }
        )
        PokerTextField(
            modifier = Modifier.fillMaxWidth(),
            value = password,
            label = stringResource(R.string.password),
            type = PokerFieldType.Password,
            onValueChange = { password = it }
        )
        PokerButton(modifier = Modifier.fillMaxWidth(), text = stringResource(R.string.login)) {
            // The button sends whatever the fields hold; there is no check for empty input here.
            mainViewModel.login(username, password, false)
        }
    }

    // The dialog exists only while update is non-null. UpdateViewModel has already dropped updates
    // that are not newer than this build, and non-forced updates the user postponed.
    update?.let {
        val activity = LocalContext.current
        val progress by updateViewModel.progress.collectAsStateWithLifecycle()
        val downloaded by updateViewModel.downloaded.collectAsStateWithLifecycle()
        // A forced update can be neither closed nor put off.
        PokerDialog(
            onDismissRequest = { if (!it.isForce) updateViewModel.postpone() },
            title = stringResource(R.string.update_available),
            showClose = !it.isForce,
            cancelable = !it.isForce,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                PokerText(text = stringResource(R.string.update_available_text, it.versionCode))
                // progress is non-null only while a download runs. For example, 40 shows the
                // progress line with 40.
                progress?.let { percent -> PokerText(text = stringResource(R.string.update_progress, percent)) }
                // Only one button shows at a time. downloaded shows Install. With no download
                // running (progress is null), Update shows. While progress holds a value such as
                // 40, neither button shows, so a second download cannot be started from the
                // dialog.
                if (downloaded) {
                    PokerButton(text = stringResource(R.string.install)) { updateViewModel.install(activity as FragmentActivity) }
                } else if (progress == null) {
                    PokerButton(text = stringResource(R.string.update)) { updateViewModel.startUpdate(activity as FragmentActivity) }
                }
            }
        }
    }
}

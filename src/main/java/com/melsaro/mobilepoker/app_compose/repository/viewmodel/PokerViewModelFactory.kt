/*
 * Creates view models by their exact class, handing each the AppController's repository or stores;
 * any class not listed throws.
 */
package com.melsaro.mobilepoker.app_compose.repository.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melsaro.mobilepoker.app_compose.app.AppController
import com.melsaro.mobilepoker.app_compose.compose.appmain.main.MainViewModel
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.model.LobbyViewModel
import com.melsaro.mobilepoker.app_compose.compose.screen.login.update.UpdateViewModel
import com.melsaro.mobilepoker.app_compose.compose.screen.table.model.TableViewModel
import com.melsaro.mobilepoker.app_compose.compose.shared.viewmodel.banner.BannerViewModel

/**
 * Builds the app's view models with the AppController's repository and stores.
 */
class PokerViewModelFactory(private val appController: AppController) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Read on every create call, so each view model gets the repository the controller holds
        // at that moment.
        val repository = appController.repository
        // when compares Class objects by equality, so a subclass of a listed view model is not
        // matched and throws.
        return when (modelClass) {
            MainViewModel::class.java -> MainViewModel(repository, appController)
            TableViewModel::class.java -> TableViewModel(repository, appController)
            BannerViewModel::class.java -> BannerViewModel(repository, appController)
            // LobbyViewModel alone takes the lobby storage instead of the whole controller.
            LobbyViewModel::class.java -> LobbyViewModel(repository, appController.lobbyStorage)
            UpdateViewModel::class.java -> UpdateViewModel(appController)
            else -> throw IllegalArgumentException("No view model $modelClass")
        } as T
    }
}

/*
 * Builds the lobby from two view models. LobbyViewModel supplies the table summary, the
 * settings-drawer state and the filter state; BannerViewModel supplies the banners. All four
 * StateFlows are collected with the lifecycle, so any change recomposes the screen. Both drawer
 * contents report back as LobbyAction values through one handler, which either pushes a key on the
 * navigator's back stack or forwards to LobbyViewModel. Table taps go through the open-tables
 * handler before the Table key is pushed. The only local state is the drawer's open state and
 * which content it shows.
 */
package com.melsaro.mobilepoker.app_compose.compose.screen.lobby

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melsaro.lib.domain.model.settings.app.FeatureBannerLocation
import com.melsaro.lib.domain.model.table.common.TableType
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.actions.LobbyAction
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.filters.FiltersContent
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.model.LobbyViewModel
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.settings.LobbySettings
import com.melsaro.mobilepoker.app_compose.compose.screen.recentbar.RecentBar
import com.melsaro.mobilepoker.app_compose.compose.shared.currency
import com.melsaro.mobilepoker.app_compose.compose.shared.stakeTitle
import com.melsaro.mobilepoker.app_compose.compose.shared.toStringResourceId
import com.melsaro.mobilepoker.app_compose.compose.shared.userFriendlyValue
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog.banner.FeatureBannerAction
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.dialog.banner.FeatureBannerDialog
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.drawer.PokerNavigationDrawer
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerText
import com.melsaro.mobilepoker.app_compose.compose.shared.ui.text.PokerTextColor
import com.melsaro.mobilepoker.app_compose.compose.shared.viewmodel.banner.BannerViewModel
import com.melsaro.mobilepoker.app_compose.compose.theme.AppTheme
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localNavigator
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localOpenTablesHandler
import com.melsaro.mobilepoker.app_compose.compose.theme.overlay.localViewModelFactory
import kotlinx.coroutines.launch

/**
 * The lobby: the settings drawer or the filters (one drawer, opened by Menu or Filters), the open
 * tables bar, the front banner of the active table type and its tables that pass the filters. A
 * tap on a ring joins its table and opens it; a tap on an open table opens it. Tournaments show
 * their buy-in. A feature banner
 * due to show pops up as a dialog.
 */
@Composable
fun LobbyScreen() {
    val navigator = localNavigator.current
    val openTablesHandler = localOpenTablesHandler.current
    // Both view models come from the same composition-local factory; viewModel() hands back the
    // owner's existing instance on later recompositions.
    val lobbyViewModel: LobbyViewModel = viewModel(factory = localViewModelFactory.current)
    val bannerViewModel: BannerViewModel = viewModel(factory = localViewModelFactory.current)
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates arriving in the background reach the screen when it returns.
    val summary by lobbyViewModel.summarySnapshot.collectAsStateWithLifecycle()
    val settings by lobbyViewModel.uiSettingsState.collectAsStateWithLifecycle()
    val filters by lobbyViewModel.uiFiltersState.collectAsStateWithLifecycle()
    val banners by bannerViewModel.uiBannerState.collectAsStateWithLifecycle()
    // One drawer serves both settings and filters, and it starts closed.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val coroutineScope = rememberCoroutineScope()
    // Chooses the drawer content. It is set on every open, so the drawer always shows what was
    // tapped, and it is left as is when the drawer closes.
    var showFilters by remember { mutableStateOf(false) }
    // Sets the content before the open animation starts; open() suspends, so it runs in the
    // composition's scope. Example: tapping Filters calls openDrawer(true), showFilters becomes
    // true, and FiltersContent is drawn as the drawer slides in.
    val openDrawer = { filtersDrawer: Boolean ->
        showFilters = filtersDrawer
        coroutineScope.launch { drawerState.open() }
    }
    // Selects the table in the handler before pushing Table, so the selection is in place when
    // that destination is added. RecentBar also uses this path, without a join.
    val openTable: (Int) -> Unit = { tableId ->
        openTablesHandler.onTableSelected(tableId)
        navigator.backStack.add(PokerNavKey.Table)
    }
    // Every LobbyAction subclass has a branch here, and a new subclass needs one too.
    val onLobbyAction: (LobbyAction) -> Unit = { action ->
        when (action) {
            is LobbyAction.ChangeScreen -> {
                coroutineScope.launch { drawerState.close() }
                // The key is pushed at once, without waiting for the drawer's close animation
                // launched just above.
                navigator.backStack.add(action.screen)
            }
            is LobbyAction.UpdateFilters -> lobbyViewModel.updateFilters(action.filters)
            is LobbyAction.ChangeGlobalR2TState -> lobbyViewModel.changeGlobalR2TState(action.r2t)
            is LobbyAction.SelectCurrency -> lobbyViewModel.selectCurrency(action.currencyId)
            is LobbyAction.ShowBalance -> lobbyViewModel.showBalance(action.show)
        }
    }

    PokerNavigationDrawer(
        drawerState = drawerState,
        drawerContentCenter = {
            if (showFilters) FiltersContent(filters, onLobbyAction) else LobbySettings(settings, onLobbyAction)
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // Menu opens the drawer with the settings content, Filters with the filter
                // content.
                PokerText(text = stringResource(R.string.menu), modifier = Modifier.clickable { openDrawer(false) }, color = PokerTextColor.Accent)
                Spacer(modifier = Modifier.weight(1f))
                PokerText(text = stringResource(R.string.filters), modifier = Modifier.clickable { openDrawer(true) }, color = PokerTextColor.Accent)
            }
            RecentBar(openTablesHandler, openTable)
            // Decides both the front banner and the list below. Any activeTableType other than
            // Ring takes the tournament side.
            val isRing = filters.activeTableType == TableType.Ring
            (if (isRing) banners.ringTableFrontBanner else banners.tournamentFrontBanner)?.let { banner ->
                PokerText(
                    text = banner.description,
                    modifier = Modifier
                        .testTag("lobby_front_banner")
                        .clickable { bannerViewModel.openFeatureBannerDialog(banner) },
                    color = PokerTextColor.Accent,
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Picking a tab replaces the filters with a copy that has only activeTableType
                // changed, so name, variant, limit, speed, stake and privacy choices carry over.
                // The active tab is drawn in Primary.
                listOf(TableType.Ring to R.string.ring_games, TableType.Tournament to R.string.tournaments).forEach { (type, title) ->
                    PokerText(
                        text = stringResource(title),
                        modifier = Modifier.clickable { lobbyViewModel.updateFilters(filters.copy(activeTableType = type)) },
                        color = if (filters.activeTableType == type) PokerTextColor.Primary else PokerTextColor.Main,
                        style = AppTheme.typography.displaySmall,
                    )
                }
            }
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                if (isRing) {
                    // Filtered again on each recomposition against the current filters; rings that
                    // fail allows() are simply not listed.
                    items(summary.rings.filter { filters.allows(it.details) }) { ring ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The join request goes out, and the table opens right away
                                    // without waiting for any server reply.
                                    lobbyViewModel.joinTable(ring.details.id)
                                    openTable(ring.details.id)
                                }
                                .padding(vertical = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            // The title is ring_title formatted with the table id and the
                            // localized name of its variant.
                            PokerText(text = stringResource(R.string.ring_title, ring.details.id, stringResource(ring.details.variant.toStringResourceId())))
                            PokerText(text = ring.details.name, color = PokerTextColor.Accent)
                            // The stake text appears only when the ring's currency id is found in
                            // the settings' currencies; otherwise the row shows just the title and
                            // name.
                            settings.currencies.currency(ring.details.currencyId)?.let {
                                PokerText(text = it.stakeTitle(ring.details.blind, ring.details.limit))
                            }
                        }
                    }
                } else {
                    // Tournament rows have no click handler; the buy-in is formatted through the
                    // tournament's own currency.
                    items(summary.tournaments.filter { filters.allows(it.details) }) { tournament ->
                        Row(modifier = Modifier.padding(vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            PokerText(text = tournament.details.name)
                            PokerText(text = tournament.details.currency.userFriendlyValue(tournament.details.buyIn))
                        }
                    }
                }
            }
        }
    }

    // At most one dialog at a time: the first banner in list order that is flagged to show and is
    // not ERROR_INFO. Others that qualify wait until it no longer qualifies.
    banners.featureBanners.firstOrNull { it.showFeatureBannerDialog && it.featureBanner.location != FeatureBannerLocation.ERROR_INFO }?.let {
        // Closing hands the banner back to closeFeatureBannerDialog; the checkbox sends its
        // checked value to alwaysShowBanner.
        FeatureBannerDialog(it.featureBanner, it.alwaysShowFeatureBannerDialogFlag) { action ->
            when (action) {
                is FeatureBannerAction.OnCloseDialog -> bannerViewModel.closeFeatureBannerDialog(action.featureBanner)
                is FeatureBannerAction.ShouldShow -> bannerViewModel.alwaysShowBanner(action.featureBanner, action.checked)
            }
        }
    }
}

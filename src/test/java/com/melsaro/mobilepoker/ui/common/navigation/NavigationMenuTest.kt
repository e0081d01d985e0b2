/*
 * Checks which rows NavigationMenu shows in the lobby and table drawers, which rows end up
 * selected, and what taps do. Most tests build a detached RecyclerView, hand NavigationMenu a
 * DrawerSettings made from snapshots, and open every section by tapping its header. They then
 * compare the adapter's item types in order. Rows are read from NavigationRecyclerAdapter after a
 * forced measure and layout, so a view holder exists for every row a test clicks. Only the first
 * test uses a GameServer: it logs in through the app's repository and watches the drawer that
 * LobbyActivity already shows.
 */
package com.melsaro.mobilepoker.ui.common.navigation

import android.content.Context
import android.os.Looper
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import com.melsaro.lib.domain.model.AccountSnapshot
import com.melsaro.lib.domain.model.SettingsSnapshot
import com.melsaro.lib.domain.model.r2t.Run2TimesState
import com.melsaro.lib.domain.model.settings.app.AppSettings
import com.melsaro.lib.domain.model.settings.table.TableSettings
import com.melsaro.mobilepoker.R
import com.melsaro.mobilepoker.app_compose.app.PokerApplication
import com.melsaro.mobilepoker.app_compose.compose.screen.lobby.model.LobbyViewModel
import com.melsaro.mobilepoker.app_compose.compose.shared.android.button.PokerSwitch
import com.melsaro.mobilepoker.ui.common.navigation.NavigationItemType.*
import com.melsaro.mobilepoker.ui.lobby.DrawerSettings
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity
import com.melsaro.server.GameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationMenuTest {
    /**
     * A new LobbyActivity is built for each test. Its preferences and appController feed every
     * DrawerSettings made below.
     */
    private val activity = Robolectric.buildActivity(LobbyActivity::class.java).setup().get()
    private val preferences = activity.getSharedPreferences(DrawerSettings.PREFERENCES_NAME, Context.MODE_PRIVATE)
    /**
     * Collects each item type the menu passes to its callback. Section headers and selectable rows
     * never add to it, as the later asserts show.
     */
    private val opened = mutableListOf<NavigationItemType>()

    private val appController = (activity.application as PokerApplication).appController

    /**
     * By default the snapshots have default AppSettings, card sorting off, an empty
     * AccountSnapshot and the run-twice state NotSet. The activity's drawer preferences are passed
     * in, so a toggle's stored value can be read back from preferences.
     */
    private fun settings(skin: AppSettings = AppSettings(), cardSorting: Boolean = false) = DrawerSettings(
        SettingsSnapshot(appSettings = skin, tableSettings = TableSettings(cardSortingEnabled = cardSorting)), AccountSnapshot(),
        Run2TimesState.NotSet.value, appController, preferences)

    /**
     * Idles the main looper before each check and sleeps 50 ms between tries. After 10 seconds it
     * throws IllegalStateException("Timed out").
     */
    private fun until(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            Thread.sleep(50)
        }
    }

    private fun rows(recyclerView: RecyclerView): List<NavigationItem> {
        // The fixed 480 by 9000 pixel layout is tall enough to lay out every row of these menus.
        // Without it, findViewHolderForAdapterPosition could return null for rows that have not
        // been laid out.
        recyclerView.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(9000, MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 480, 9000)
        val adapter = recyclerView.adapter as NavigationRecyclerAdapter
        // Reading the adapter rather than the child views gives every row in adapter order,
        // whatever is on screen.
        return (0 until adapter.itemCount).map { adapter.getItem(it) }
    }

    /**
     * The position is computed again from the current rows on each call. If the type is missing,
     * indexOfFirst gives -1, the holder is null, and !! fails the test.
     */
    private fun click(recyclerView: RecyclerView, type: NavigationItemType) =
        recyclerView.findViewHolderForAdapterPosition(rows(recyclerView).indexOfFirst { it.navigationItemType == type })!!.itemView.performClick()

    /** The menu's RecyclerView with every section expanded by a tap. */
    private fun menu(type: NavigationType, settings: DrawerSettings) = RecyclerView(activity).also { recyclerView ->
        NavigationMenu(recyclerView, type, settings) { opened += it }
        // The section rows are listed once, before any tap. Each click then looks its row up
        // again, so headers pushed down by an earlier expansion are still tapped in the right
        // place.
        rows(recyclerView).filter { it.viewType == NavigationHolderFactory.SECTION }.forEach { click(recyclerView, it.navigationItemType) }
    }

    private fun types(recyclerView: RecyclerView) = rows(recyclerView).map { it.navigationItemType }

    /**
     * Only SELECTABLE rows count. Toggle rows, section headers and plain action rows are never
     * reported, whatever their isSelected value.
     */
    private fun selected(recyclerView: RecyclerView) =
        rows(recyclerView).filter { it.viewType == NavigationHolderFactory.SELECTABLE && it.isSelected }.map { it.navigationItemType }

    @Test
    fun lobbyActivityDrawerFollowsTheServersSettingsAndSharesTheRunTwiceChoiceWithTheComposeLobby() {
        // The cashier is turned off before login, so the settings sent at login hide it; that is
        // why the expected list below has no CASHIER.
        val server = GameServer.start().apply { showCashier = false }
        val repository = appController.repository
        try {
            // The drawer is filled from the repository as the server's replies arrive, so the
            // expected rows are awaited with until.
            repository.updateServerConfig(server.baseUrl, "bluffclub")
            repository.login("alice", "alice123")
            val drawer = activity.findViewById<RecyclerView>(R.id.lobby_navigation)!!
            until { types(drawer) == listOf(TRANSACTION_HISTORY, PROMOTIONS, TRUE_RAKEBACK, SETTINGS, PROFILE, SUPPORT, LOGOUT) }

            // SETTINGS has to be expanded first, or the GLOBAL_RUN_2_TIMES_OFF row would not be
            // among the rows and the click would fail.
            click(drawer, SETTINGS)
            click(drawer, GLOBAL_RUN_2_TIMES_OFF)
            assertEquals(listOf(GLOBAL_RUN_2_TIMES_OFF), selected(drawer))
            // A separate LobbyViewModel on the same repository and lobby storage must see the
            // choice. This shows the drawer stores it where the compose lobby reads it, not only
            // in the menu.
            val composeLobby = LobbyViewModel(repository, appController.lobbyStorage)
            until { composeLobby.uiSettingsState.value.r2tGlobalState == Run2TimesState.Off }
        } finally {
            // Logout and shutdown run even when an assertion fails.
            repository.logout()
            server.shutdown()
        }
    }

    @Test
    fun lobbyRowsFollowCashierShopAndLegalUrls() {
        // Every optional lobby switch is on and both legal URLs are given, so this is the longest
        // lobby menu checked.
        val on = menu(NavigationType.Lobby, settings(AppSettings(showCashier = true, isShopDialogEnabled = true,
            shouldShowLegalUrlsInDrawer = true, privacyPolicyUrl = "https://p.test", responsibleGamingUrl = "https://r.test")))
        val all = listOf(CASHIER, TRANSACTION_HISTORY, PROMOTIONS, BONUSES_AND_TICKETS, SHOP,
            SETTINGS, GLOBAL_RUN_2_TIMES, GLOBAL_RUN_2_TIMES_ON, GLOBAL_RUN_2_TIMES_OFF, GLOBAL_RUN_2_TIMES_ASK, MUSIC_VOLUME, CHANGE_SKIN, CUSTOMIZE_TABLE,
            PROFILE, HAND_HISTORY, CHANGE_PASSWORD, SELF_EXCLUDE, SUPPORT, REPORT_A_BUG, ABOUT,
            LEGAL, PRIVACY_POLICY, RESPONSIBLE_GAMING, LOGOUT)
        // The comparison covers order as well as content.
        assertEquals(all, types(on))

        // Legal switched on but with no URL shows no legal section.
        val off = menu(NavigationType.Lobby, settings(AppSettings(showCashier = false, shouldShowLegalUrlsInDrawer = true)))
        // With the cashier off, the shop switch left at its default and no URLs, exactly these
        // five rows go away; all the others keep their order.
        assertEquals(all - setOf(CASHIER, SHOP, LEGAL, PRIVACY_POLICY, RESPONSIBLE_GAMING), types(off))

        // Tapping the GLOBAL_RUN_2_TIMES header only collapses or expands its section and reports
        // nothing. Only HAND_HISTORY and LOGOUT reach the callback, in tap order.
        click(on, GLOBAL_RUN_2_TIMES)
        click(on, HAND_HISTORY)
        click(on, LOGOUT)
        assertEquals(listOf(HAND_HISTORY, LOGOUT), opened)
    }

    @Test
    fun tableRowsFollowCardSortingRunTwiceBringInAndTournament() {
        // Card sorting on and setTable(false, true, true) give the fullest table menu checked
        // here.
        val full = settings(cardSorting = true).apply { setTable(false, true, true) }
        val all = listOf(CARDS_DISPLAY, SORT_CARDS, SORT_CARDS_DEFAULT, SORT_CARDS_HIGH_TO_LOW, SORT_CARDS_LOW_TO_HIGH, SORT_CARDS_BY_SUIT,
            STACK_DISPLAY, STACK_IN_BB_CASH, STACK_IN_BB_TOURNAMENT,
            GAMEPLAY, TIME_BANK, TIME_BANK_ALWAYS, TIME_BANK_AT_LEAST_1BB, TIME_BANK_AT_LEAST_2BB, TIME_BANK_AT_LEAST_5BB, TIME_BANK_AT_LEAST_10BB,
            TABLE_RUN_2_TIMES, TABLE_RUN_2_TIMES_ON, TABLE_RUN_2_TIMES_OFF, TABLE_RUN_2_TIMES_ASK,
            ALWAYS_BRING_IN, ALL_IN_CONFIRMATION, AUTO_MUCK, NEVER_RABBIT_HUNT, POST_BB_AUTOMATICALLY, AUTO_REBUY,
            INTERFACE_AND_EXPERIENCE, JUMP_TO_TABLE, SWIPE_TABLE, SHOW_EMPTY_SEAT, MUTE_TOGGLE, WARN_WHEN_FOLDING, KEEP_SCREEN_ON)
        assertEquals(all, types(menu(NavigationType.Table, full)))

        val tournament = settings().apply { setTable(true, false, false) }
        // Card sorting off with setTable(true, false, false) drops the sort section, the table
        // run-twice section and four more rows, ALWAYS_BRING_IN, NEVER_RABBIT_HUNT,
        // POST_BB_AUTOMATICALLY and SHOW_EMPTY_SEAT. Every other row keeps its place.
        assertEquals(all - setOf(CARDS_DISPLAY, SORT_CARDS, SORT_CARDS_DEFAULT, SORT_CARDS_HIGH_TO_LOW, SORT_CARDS_LOW_TO_HIGH, SORT_CARDS_BY_SUIT,
            TABLE_RUN_2_TIMES, TABLE_RUN_2_TIMES_ON, TABLE_RUN_2_TIMES_OFF, TABLE_RUN_2_TIMES_ASK,
            ALWAYS_BRING_IN, NEVER_RABBIT_HUNT, POST_BB_AUTOMATICALLY, SHOW_EMPTY_SEAT), types(menu(NavigationType.Table, tournament)))
    }

    @Test
    fun tappedTimeBankRunTwiceAndSortRowsAreTheSelectedOnes() {
        val table = menu(NavigationType.Table, settings(cardSorting = true).apply { setTable(false, true, false) })
        // With these settings the default sort and TIME_BANK_ALWAYS start selected, and no table
        // run-twice row is selected.
        assertEquals(listOf(SORT_CARDS_DEFAULT, TIME_BANK_ALWAYS), selected(table))

        // One tap in each group must move that group's selection, so each group keeps exactly one
        // selected row.
        listOf(SORT_CARDS_BY_SUIT, TIME_BANK_AT_LEAST_5BB, TABLE_RUN_2_TIMES_ASK).forEach { click(table, it) }
        assertEquals(listOf(SORT_CARDS_BY_SUIT, TIME_BANK_AT_LEAST_5BB, TABLE_RUN_2_TIMES_ASK), selected(table))
        // Selecting rows never goes through the open callback.
        assertEquals(emptyList<NavigationItemType>(), opened)
    }

    @Test
    fun toggleRowFlipsItsSettingThroughPokerSwitch() {
        val settings = settings()
        val table = menu(NavigationType.Table, settings)
        // One tap must turn the fold warning off. The switch, DrawerSettings and the stored
        // preference all have to agree on that.
        click(table, WARN_WHEN_FOLDING)

        val position = types(table).indexOf(WARN_WHEN_FOLDING)
        // The holder is fetched after the tap, at the row's position read again, so it shows the
        // switch as it was redrawn.
        val holder = table.findViewHolderForAdapterPosition(position) as NavigationHolderFactory.NavigationItemHolder
        assertFalse(holder.pokerSwitch.isChecked)
        assertFalse(settings.isWarnForFoldEnabled)
        // preferences.all gives the stored object, so this also fails if the key was never written
        // and the value is null.
        assertEquals(false, preferences.all[DrawerSettings.WARN_FOLD_PREF])
    }

    @Test
    fun pokerSwitchRefusesOnCheckedChangeListener() {
        // The call is marked deprecated, hence the suppression. PokerSwitch must throw
        // IllegalStateException instead of taking the listener.
        @Suppress("DEPRECATION")
        assertThrows(IllegalStateException::class.java) { PokerSwitch(activity).setOnCheckedChangeListener { _, _ -> } }
    }
}

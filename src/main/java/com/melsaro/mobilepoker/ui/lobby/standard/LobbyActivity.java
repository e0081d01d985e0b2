/*
 * Hosts the Compose app inside a drawer layout and links the side menu to it. onCreate first
 * subscribes to the combined settings, account and run-it-twice values, building the menu on the
 * first emission and updating it on later ones. It then puts the app in lobby_content with the
 * table id from the launching intent and keeps the navigator the app hands back. A menu click
 * closes the drawer and is routed in a fixed order: a legal page with a URL opens outside the app,
 * logout resets the back stack to the login screen, a mapped row pushes its screen, and anything
 * else is only logged.
 */
package com.melsaro.mobilepoker.ui.lobby.standard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.app_compose.app.PokerApplication;
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavKey;
import com.melsaro.mobilepoker.app_compose.compose.navigation.PokerNavigator;
import com.melsaro.mobilepoker.notification.NotificationController;
import com.melsaro.mobilepoker.ui.common.navigation.NavigationItemType;
import com.melsaro.mobilepoker.ui.common.navigation.NavigationMenu;
import com.melsaro.mobilepoker.ui.common.navigation.NavigationType;
import com.melsaro.mobilepoker.ui.lobby.DrawerSettings;
import com.melsaro.mobilepoker.ui.lobby.PokerAppViewKt;
import com.melsaro.mobilepoker.util.PokerLog;

import kotlin.Unit;

/**
 * The view-based lobby that the notifications open: a DrawerLayout whose drawer is the lobby's
 * side menu (built from the settings and account the server sent, again as they change), around the Compose app in lobby_content, which opens at the lobby and at the table a
 * notification names. The menu's screen rows open their screens in the app.
 */
public class LobbyActivity extends FragmentActivity implements NavigationMenu.Listener {
    private static final String TAG = "LobbyActivity";

    private DrawerLayout drawerLayout;
    private DrawerSettings drawerSettings;
    private NavigationMenu navigationMenu;
    /**
     * Given by the app through showPokerApp's callback; onNavigationItemClicked changes its back
     * stack to move between screens.
     */
    PokerNavigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lobby);
        drawerLayout = findViewById(R.id.lobby_drawer_layout);
        // combine emits once each of the three flows has a value and again whenever any of them
        // changes, so this callback runs with current values and at every change, each time
        // building a fresh DrawerSettings.
        PokerAppViewKt.observeDrawerSettings(this, (settings, account, r2tGlobalState) -> {
            drawerSettings = new DrawerSettings(settings, account, r2tGlobalState, ((PokerApplication) getApplication()).getAppController(),
                    getSharedPreferences(DrawerSettings.PREFERENCES_NAME, MODE_PRIVATE));
            // Only the first emission builds the menu; later ones hand the new settings to the
            // existing menu instead of rebuilding its views.
            if (navigationMenu == null) {
                navigationMenu = new NavigationMenu(findViewById(R.id.lobby_navigation), NavigationType.Lobby, drawerSettings, this);
            } else {
                navigationMenu.update(drawerSettings);
            }
            // A Kotlin function type called from Java must return Unit.
            return Unit.INSTANCE;
        });
        PokerAppViewKt.showPokerApp(this, findViewById(R.id.lobby_content),
                getIntent().getIntExtra(NotificationController.NOTIFICATION_TABLE_ID, 0), navigator -> {
                    this.navigator = navigator;
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void onNavigationItemClicked(NavigationItemType navigationItemType) {
        // The drawer closes for every row, including rows that end only in the log.
        drawerLayout.closeDrawers();
        // The URL is looked up first, so a legal row with a non-empty URL always opens it; with an
        // empty URL it falls through, and since screen maps no legal row, it ends at the log.
        String url = legalUrl(navigationItemType);
        PokerNavKey screen = screen(navigationItemType);
        if (!TextUtils.isEmpty(url)) {
            // ACTION_VIEW on the parsed URL lets the system choose the app that shows the page.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else if (navigationItemType == NavigationItemType.LOGOUT) {
            ((PokerApplication) getApplication()).getAppController().getRepository().logout();
            // After logout the stack is emptied and holds only Login, so no logged-in screen stays
            // below it.
            navigator.getBackStack().clear();
            navigator.getBackStack().add(PokerNavKey.Login);
        } else if (screen != null) {
            // Pushed on top of the current stack, so back returns to the screen the user was on.
            navigator.getBackStack().add(screen);
        } else {
            PokerLog.d(TAG, "No screen yet for " + navigationItemType);
        }
    }

    /**
     * Maps menu rows to Compose screens; rows not listed, such as LOGOUT and the legal pages, get
     * null.
     */
    private static PokerNavKey screen(NavigationItemType navigationItemType) {
        switch (navigationItemType) {
            case CASHIER: return PokerNavKey.Cashier;
            case TRANSACTION_HISTORY: return PokerNavKey.Transaction;
            case TRUE_RAKEBACK: return PokerNavKey.TrueRakeback;
            case SHOP: return PokerNavKey.Shop;
            case CHANGE_SKIN: return PokerNavKey.ChangeSkin;
            case CUSTOMIZE_TABLE: return PokerNavKey.CustomizeSkin;
            case CUSTOMIZE_BUTTONS: return PokerNavKey.CustomizeButtons;
            case PROFILE: return PokerNavKey.AccountDetails;
            case CHANGE_PASSWORD: return PokerNavKey.ChangePassword;
            case SELF_EXCLUDE: return PokerNavKey.SelfExclude;
            case REPORT_A_BUG: return PokerNavKey.ReportBug;
            case CONTACT_OPTIONS: return PokerNavKey.ContactUs;
            case ABOUT: return PokerNavKey.About;
            default: return null;
        }
    }

    /**
     * Only the three legal rows have a URL, read from the latest DrawerSettings; every other row
     * gets null, which TextUtils.isEmpty treats like an empty string.
     */
    private String legalUrl(NavigationItemType navigationItemType) {
        switch (navigationItemType) {
            case PRIVACY_POLICY: return drawerSettings.getPrivacyPolicyUrl();
            case TERMS_AND_CONDITIONS: return drawerSettings.getTermsAndConditionsUrl();
            case RESPONSIBLE_GAMING: return drawerSettings.getResponsibleGamingUrl();
            default: return null;
        }
    }
}

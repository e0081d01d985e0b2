package com.melsaro.mobilepoker.ui.lobby.standard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melsaro.lib.communication.ws.response.data.WsSkinSettings;
import com.melsaro.lib.domain.model.AccountSnapshot;
import com.melsaro.lib.domain.model.SettingsSnapshot;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.navigation.NavigationItemType;
import com.melsaro.mobilepoker.ui.common.navigation.NavigationMenu;
import com.melsaro.mobilepoker.ui.common.navigation.NavigationType;
import com.melsaro.mobilepoker.ui.lobby.DrawerSettings;
import com.melsaro.mobilepoker.util.PokerLog;

/**
 * The view-based lobby that the notifications open: a DrawerLayout whose drawer is the lobby's
 * side menu, around the lobby_content container.
 */
public class LobbyActivity extends ComponentActivity implements NavigationMenu.Listener {
    private static final String TAG = "LobbyActivity";

    private DrawerLayout drawerLayout;
    private DrawerSettings drawerSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lobby);
        drawerLayout = findViewById(R.id.lobby_drawer_layout);
        // The skin's and the snapshots' defaults, with the player's stored choices.
        drawerSettings = new DrawerSettings(new WsSkinSettings(), new SettingsSnapshot(), new AccountSnapshot(),
                getSharedPreferences(DrawerSettings.PREFERENCES_NAME, MODE_PRIVATE));
        new NavigationMenu(findViewById(R.id.lobby_navigation), NavigationType.Lobby, drawerSettings, this);
    }

    @Override
    public void onNavigationItemClicked(NavigationItemType navigationItemType) {
        drawerLayout.closeDrawers();
        String url = legalUrl(navigationItemType);
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            PokerLog.d(TAG, "No screen yet for " + navigationItemType);
        }
    }

    private String legalUrl(NavigationItemType navigationItemType) {
        switch (navigationItemType) {
            case PRIVACY_POLICY: return drawerSettings.getPrivacyPolicyUrl();
            case TERMS_AND_CONDITIONS: return drawerSettings.getTermsAndConditionsUrl();
            case RESPONSIBLE_GAMING: return drawerSettings.getResponsibleGamingUrl();
            default: return null;
        }
    }
}

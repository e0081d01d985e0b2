package com.melsaro.mobilepoker.ui.common.navigation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.ui.lobby.DrawerSettings;

/**
 * A side menu in a RecyclerView. A tap on a section row expands or collapses it, a toggle row
 * stores its new state, a time-bank, run-twice or sort row stores its choice and becomes the
 * selected one, and a row that opens a screen goes to the host's Listener.
 */
public class NavigationMenu {

    public interface Listener {
        void onNavigationItemClicked(NavigationItemType navigationItemType);
    }

    final NavigationRecyclerAdapter adapter;
    private final NavigationType navigationType;
    private final Listener listener;
    private DrawerSettings drawerSettings;

    public NavigationMenu(RecyclerView recyclerView, NavigationType navigationType, DrawerSettings drawerSettings, Listener listener) {
        this.navigationType = navigationType;
        this.listener = listener;
        adapter = new NavigationRecyclerAdapter(new NavigationHolderFactory(), new NavigationRecyclerViewBinder(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        update(drawerSettings);
    }

    /**
     * Rebuilds the rows from these settings; expanded sections stay expanded.
     */
    public void update(DrawerSettings drawerSettings) {
        this.drawerSettings = drawerSettings;
        adapter.updateData(drawerSettings, navigationType);
    }

    void onItemClicked(NavigationItem item) {
        switch (item.viewType) {
            case NavigationHolderFactory.SECTION:
                adapter.toggleExpanded(item);
                break;
            case NavigationHolderFactory.GROUP_HEADER:
                break;
            case NavigationHolderFactory.SELECTABLE:
                drawerSettings.select(item.navigationItemType);
                update(drawerSettings);
                break;
            default:
                listener.onNavigationItemClicked(item.navigationItemType);
        }
    }

    void onItemToggled(NavigationItem item) {
        drawerSettings.setToggle(item.navigationItemType, item.isSelected);
    }
}

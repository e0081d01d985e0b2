/*
 * Builds the holder for each side-menu row. layout() maps the adapter's view type to a layout
 * resource, createViewHolder inflates that layout, and NavigationItemHolder looks up the child
 * views that NavigationRecyclerViewBinder fills. Holders differ only in which views their layout
 * has, so the binder chooses what to show by null checks, not by view type.
 */
package com.melsaro.mobilepoker.ui.common.navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.app_compose.compose.shared.android.button.PokerSwitch;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;

/**
 * Inflates a side-menu row by the view type NavigationRecyclerAdapter gives it.
 */
class NavigationHolderFactory implements ItemHolderFactory {
    /**
     * NavigationMenu.onItemClicked switches on these same values, so each must stay distinct; a
     * duplicate would also be a duplicate case label in layout() and fail to compile.
     */
    static final int ITEM = 1;
    static final int SECTION = 6;
    static final int TOP_LEVEL_ITEM = 7;
    static final int GROUP_HEADER = 8;
    static final int TOGGLE = 9;
    static final int SELECTABLE = 10;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Passing parent gives the row its layout params, while attachToRoot false leaves adding
        // the view to RecyclerView.
        return new NavigationItemHolder(LayoutInflater.from(parent.getContext()).inflate(layout(viewType), parent, false));
    }

    private static int layout(int viewType) {
        switch (viewType) {
            case ITEM: return R.layout.navigation_item;
            // Both share one layout, but NavigationMenu expands a SECTION row and passes a
            // TOP_LEVEL_ITEM tap to its Listener.
            case SECTION: case TOP_LEVEL_ITEM: return R.layout.navigation_item_section;
            case GROUP_HEADER: return R.layout.navigation_item_header;
            case TOGGLE: return R.layout.navigation_item_toggle;
            case SELECTABLE: return R.layout.navigation_item_selectable;
            // Any value not listed, such as 2, throws here when RecyclerView asks for a holder.
            default: throw new IllegalArgumentException("Unknown navigation view type " + viewType);
        }
    }

    /**
     * A row's views; those its layout lacks are null. The toggle row's PokerSwitch is made here
     * (it has no XML constructor) and put in its container.
     */
    static class NavigationItemHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;
        final ImageView check;
        final View divider;
        final PokerSwitch pokerSwitch;

        NavigationItemHolder(View view) {
            super(view);
            name = view.findViewById(R.id.navigation_item_name);
            icon = view.findViewById(R.id.navigation_item_icon);
            check = view.findViewById(R.id.navigation_item_check);
            divider = view.findViewById(R.id.navigation_item_divider);
            ViewGroup switchContainer = view.findViewById(R.id.navigation_item_switch);
            // Where the layout has no such container, pokerSwitch stays null, and the binder then
            // sends the row's tap to NavigationMenu instead of flipping a switch.
            pokerSwitch = switchContainer == null ? null : new PokerSwitch(view.getContext());
            if (switchContainer != null) {
                switchContainer.addView(pokerSwitch);
            }
        }
    }
}

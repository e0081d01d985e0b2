package com.melsaro.mobilepoker.ui.common.navigation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.ui.common.navigation.NavigationHolderFactory.NavigationItemHolder;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;

/**
 * Shows a side-menu row and hands its taps to the menu. A tap on a toggle row flips its
 * PokerSwitch, whose change listener reports the new state.
 */
class NavigationRecyclerViewBinder implements IRecyclerViewBinder<NavigationItem> {
    private final NavigationMenu navigationMenu;

    NavigationRecyclerViewBinder(NavigationMenu navigationMenu) {
        this.navigationMenu = navigationMenu;
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, NavigationItem item) {
        NavigationItemHolder holder = (NavigationItemHolder) viewHolder;
        // A group header may pass 0 for its name, and then shows no text.
        holder.name.setText(item.name == 0 ? "" : holder.itemView.getContext().getString(item.name));
        if (holder.icon != null) {
            holder.icon.setImageResource(item.icon);
        }
        if (holder.divider != null) {
            holder.divider.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
        }
        if (holder.check != null) {
            holder.check.setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
        }
        if (holder.pokerSwitch != null) {
            // Set before the state, so the state of a reused holder's row reaches no other row.
            holder.pokerSwitch.setOnChangeListener((pokerSwitch, isChecked) -> {
                if (item.isSelected != isChecked) {
                    item.isSelected = isChecked;
                    navigationMenu.onItemToggled(item);
                }
            });
            holder.pokerSwitch.setChecked(item.isSelected);
        }
        holder.itemView.setOnClickListener(view -> {
            if (holder.pokerSwitch != null) {
                holder.pokerSwitch.toggle();
            } else {
                navigationMenu.onItemClicked(item);
            }
        });
    }
}

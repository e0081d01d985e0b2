/*
 * Models one row of the navigation drawer list. The row's id is taken from its NavigationItemType,
 * and it also carries name and icon resource ids, a parent id, a view type and a divider flag.
 * equals and hashCode extend the superclass versions with these four added fields.
 */
package com.melsaro.mobilepoker.ui.common.navigation;

import com.melsaro.mobilepoker.ui.common.recycler.adapter.ExpandableRecyclerAdapter;

import java.util.Objects;

class NavigationItem extends ExpandableRecyclerAdapter.ListItem {
    final int icon;
    final int name;
    final NavigationItemType navigationItemType;
    final boolean showDivider;

    NavigationItem(NavigationItemType navigationItemType, int name, int icon, int parentId, int viewType, boolean showDivider) {
        // The type's id is passed up as the item id, so two items built from the same
        // NavigationItemType always share an id.
        super(viewType, navigationItemType.id, parentId);

        this.name = name;
        this.icon = icon;
        this.navigationItemType = navigationItemType;
        this.showDivider = showDivider;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // This is an exact class match rather than instanceof, so an instance of a subclass never
        // equals a plain NavigationItem.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        NavigationItem that = (NavigationItem) o;
        return icon == that.icon &&
                name == that.name &&
                that.navigationItemType == navigationItemType &&
                showDivider == that.showDivider;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, plus the superclass hash, so equal items get
        // equal hashes as long as the superclass pair is consistent.
        return Objects.hash(super.hashCode(), icon, name, navigationItemType, showDivider);
    }
}

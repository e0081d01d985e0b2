package com.melsaro.mobilepoker.ui.common.recycler.binder;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.ui.common.recycler.adapter.ExpandableRecyclerAdapter;

/**
 * Shows an item in the holder that the ItemHolderFactory made for the item's view type.
 */
public interface IRecyclerViewBinder<T extends ExpandableRecyclerAdapter.ListItem> {
    void bind(RecyclerView.ViewHolder holder, T item);
}

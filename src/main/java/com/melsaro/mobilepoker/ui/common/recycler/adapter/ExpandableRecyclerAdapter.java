package com.melsaro.mobilepoker.ui.common.recycler.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Shows a flat list in which a row whose parentId is another row's id shows only while that row
 * is expanded. Rows without a parent always show; every row starts collapsed.
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class ListItem {
        public static final int NO_PARENT = -1;

        public final int viewType;
        public final int id;
        public final int parentId;
        public boolean isSelected;

        public ListItem(int viewType, int id, int parentId) {
            this.viewType = viewType;
            this.id = id;
            this.parentId = parentId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ListItem that = (ListItem) o;
            return viewType == that.viewType && id == that.id && parentId == that.parentId && isSelected == that.isSelected;
        }

        @Override
        public int hashCode() {
            return Objects.hash(viewType, id, parentId, isSelected);
        }
    }

    private final ItemHolderFactory itemHolderFactory;
    private final IRecyclerViewBinder<T> recyclerViewBinder;
    private final Set<Integer> expandedIds = new HashSet<>();
    private List<T> items = new ArrayList<>();
    private List<T> visibleItems = new ArrayList<>();

    /**
     * With hasStableIds the row ids serve as RecyclerView's stable ids, so they must then be
     * unique.
     */
    protected ExpandableRecyclerAdapter(ItemHolderFactory itemHolderFactory, IRecyclerViewBinder<T> recyclerViewBinder, boolean hasStableIds) {
        this.itemHolderFactory = itemHolderFactory;
        this.recyclerViewBinder = recyclerViewBinder;
        setHasStableIds(hasStableIds);
    }

    /**
     * Replaces the rows with the supplier's; expanded rows stay expanded.
     */
    public void updateList(Supplier<List<T>> supplier) {
        items = supplier.get();
        refresh();
    }

    /**
     * Expands a collapsed row, showing the rows whose parentId is its id, or collapses it.
     */
    public void toggleExpanded(T item) {
        if (!expandedIds.remove(item.id)) {
            expandedIds.add(item.id);
        }
        refresh();
    }

    public T getItem(int position) {
        return visibleItems.get(position);
    }

    private void refresh() {
        visibleItems = new ArrayList<>();
        for (T item : items) {
            if (item.parentId == ListItem.NO_PARENT || expandedIds.contains(item.parentId)) {
                visibleItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return itemHolderFactory.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        recyclerViewBinder.bind(holder, getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }
}

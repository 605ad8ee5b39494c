/*
 * Base adapter backed by an in-memory list. Subclasses create and bind the views, while getItem
 * and getItemCount read the list, and both mutators redraw everything through
 * notifyDataSetChanged.
 */
package com.calvera.baseresource.view.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据适配器
 */
public abstract class IAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items = new ArrayList<>();

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<T> more) {
        items.addAll(more);
        notifyDataSetChanged();
    }

    /**
     * Null clears the list.
     */
    public void setItems(List<T> items) {
        // Copies the given list, so later changes to the caller's list don't reach the adapter.
        this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        notifyDataSetChanged();
    }
}

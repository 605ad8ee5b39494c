/*
 * Adapter for title and subtitle rows. Every row inflates the same layout with a single view type,
 * and binding hands each item and its two text views to the subclass's bind.
 */
package com.calvera.baseresource.view.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baseresource.R;

/**
 * 两行文字（标题与说明）的列表
 */
public abstract class TextRowAdapter<T> extends IAdapter<T> {

    /**
     * Runs on every bind, recycled rows included, so both views should be set each time or they
     * keep old text.
     */
    protected abstract void bind(T item, TextView title, TextView subtitle);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_item_text_row, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The two text views are looked up on each bind rather than cached in the holder.
        bind(getItem(position), (TextView) holder.itemView.findViewById(R.id.item_row_title),
                (TextView) holder.itemView.findViewById(R.id.item_row_subtitle));
    }
}

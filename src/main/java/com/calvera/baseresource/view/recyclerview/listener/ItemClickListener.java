/*
 * Receives taps on list rows as the adapter plus the item's position in it.
 */
package com.calvera.baseresource.view.recyclerview.listener;

import android.support.v7.widget.RecyclerView;

public interface ItemClickListener {

    void onItemClick(RecyclerView.Adapter adapter, int position);
}

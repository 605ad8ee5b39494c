/*
 * Caches child-view lookups for one list row: get attaches one helper to the row's tag, and
 * getView runs findViewById once per id, then answers from the cache.
 */
package com.calvera.baselibrary.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行中已找到的子视图，保存在行的 tag 中
 */
public final class ViewHolderHelper {

    private final View row;
    private final SparseArray<View> views = new SparseArray<>();

    private ViewHolderHelper(View row) {
        this.row = row;
    }

    public static ViewHolderHelper get(View row) {
        // A row whose tag holds anything else has that tag overwritten.
        if (!(row.getTag() instanceof ViewHolderHelper)) {
            row.setTag(new ViewHolderHelper(row));
        }
        return (ViewHolderHelper) row.getTag();
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = row.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}

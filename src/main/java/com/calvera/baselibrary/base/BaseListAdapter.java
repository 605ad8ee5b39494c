package com.calvera.baselibrary.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter backed by a list that setItems and clearItems never leave null. Subclasses supply only
 * getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public String tag = getClass().getSimpleName();
    public Context context;
    public LayoutInflater inflater;
    public List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns true if this adapter doesn't contain any data. This is used to
     * determine whether the empty view should be displayed. A typical
     * implementation will return getCount() == 0 but since getCount() includes
     * the headers and footers, specialized adapters might want a different
     * behavior.
     *
     * @return True if this adapter doesn't contain any data. This is used to
     *         determine whether the empty view should be displayed. A typical
     *         implementation will return getCount() == 0 but since getCount()
     *         includes the headers and footers, specialized adapters might want
     *         a different behavior.
     */
    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * 增加一组数据
     *
     * @param items
     */
    public final void addItems(List<T> items) {
        // items is public and can be reassigned from outside, hence the null check. A null
        // argument still throws in addAll.
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * 设置一组数据
     *
     * @param items
     */
    public void setItems(List<T> items) {
        // The caller's list is kept without copying, so later changes to it show up after the next
        // notify.
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        notifyDataSetChanged();
    }

    /**
     * 清除之前的数据
     */
    public final void clearItems() {
        // A new list replaces the old one instead of clearing it, so a list passed in through
        // setItems is not emptied on the caller's side.
        if (items != null) {
            items = new ArrayList<T>();
            notifyDataSetChanged();
        }
    }

    /**
     * 更新ListVIew可见区域所对应的item
     *
     * @param listView
     * @param position
     */
    public final void refreshItemView(ListView listView, int position) {
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        // Only rows on screen have a child view. The child index is position minus the first
        // visible position: position 12 with first visible 10 uses child 2.
        if (position >= firstPosition && position <= lastPosition) {
            // The returned view is discarded, so getView must rebind the passed convertView in
            // place for this to refresh anything.
            this.getView(position, listView.getChildAt(position - firstPosition), listView);
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int i) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getCount() - 1.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so an insert or removal gives a different id to every row after it.
        return i;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * 返回一个着色后的drawable
     *
     * @param resId      drawable的资源符
     * @param colorResId 着色color的资源符
     * @return Drawable
     */
    public final Drawable tintDrawable(@DrawableRes int resId, @ColorRes int colorResId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, colorResId));
        return wrappedDrawable;
    }
}

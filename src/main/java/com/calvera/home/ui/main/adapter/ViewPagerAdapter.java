/*
 * Pager adapter that shows a list of ready-made views as pages and routes taps on them by their
 * tag. instantiateItem detaches each view from any earlier parent before adding it, so the same
 * view objects can be bound again after a rebind. getItemPosition always answers POSITION_NONE, so
 * when setItems calls notifyDataSetChanged the pager drops and re-creates every page. A tap on a
 * page opens the hospital detail route when the view's tag is a Hospital, or the item's own route
 * when the tag is a NewsItem with a non-empty route.
 */
package com.calvera.home.ui.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calvera.baselibrary.model.hospital.entity.Hospital;
import com.calvera.baseresource.RouteConstants;
import com.calvera.home.ui.main.recycler.item.NewsItem;
import com.fendarel.RouterUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter<T extends View> extends PagerAdapter {
    private Context context;
    public List<T> items = new ArrayList<>();

    public ViewPagerAdapter(Context context, List<T> items) {
        this.context = context;
        // A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal happens only while the current list still has items at the time of the call.
        if (items.size() > 0) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = items.get(position);
        ViewParent parent = view.getParent();
        // The view may still sit in a former container or another parent, and adding a view that
        // already has a parent throws, so it is detached first.
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    if (v.getTag() instanceof Hospital) {
                        Hospital hospital = (Hospital) v.getTag();
                        RouterUtils.getInstance().openUri(RouteConstants.HOSPITAL_DETAIL + "?hospital_id=" + hospital.getId());
                    } else if (v.getTag() instanceof NewsItem) {
                        NewsItem newsObj = (NewsItem) v.getTag();
                        //跳转新闻
                        if (!TextUtils.isEmpty(newsObj.getRouterUri())) {
                            RouterUtils.getInstance().openUri(newsObj.getRouterUri());
                        }
                    }
                }
            }
        });
        container.addView(view);
        return view;
    }

    public final void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}

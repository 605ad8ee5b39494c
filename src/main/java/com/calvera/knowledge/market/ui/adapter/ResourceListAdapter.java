/*
 * Lists a lesson's resources, one title per row, using plain TextViews built in code; setResources
 * hands the whole list to setItems.
 */
package com.calvera.knowledge.market.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baselibrary.base.BaseListAdapter;
import com.calvera.baselibrary.model.knowledge.entity.resource.KBResource;

import java.util.List;

/**
 * 课程包含的资源：每行一个标题
 */
public class ResourceListAdapter extends BaseListAdapter<KBResource> {

    public ResourceListAdapter(Context context) {
        super(context);
    }

    public void setResources(List<KBResource> resources) {
        setItems(resources);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are bare TextViews created here, so a recycled convertView is cast straight back to
        // TextView; no other view type is ever produced.
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        row.setText(getItem(position).getTitle());
        return row;
    }
}

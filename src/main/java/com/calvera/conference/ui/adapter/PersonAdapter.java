/*
 * List adapter that shows each PersonItem as one TextView holding its mobile number; the view is
 * built in code rather than inflated.
 */
package com.calvera.conference.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baselibrary.base.BaseListAdapter;
import com.calvera.conference.ui.bean.PersonItem;

/**
 * 待添加的工作人员列表：每行一个手机号
 */
public class PersonAdapter extends BaseListAdapter<PersonItem> {

    public PersonAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast of a recycled view holds because getView only ever returns TextViews.
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        row.setText(getItem(position).mobile);
        return row;
    }
}

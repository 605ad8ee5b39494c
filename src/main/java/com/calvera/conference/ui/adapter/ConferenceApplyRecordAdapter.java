/*
 * List adapter that renders each apply record as a two-line row with the user's name above an
 * application status label. setDataList hands the records to the base adapter, and getView either
 * reuses a recycled row or inflates the shared text-row layout.
 */
package com.calvera.conference.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baselibrary.base.BaseListAdapter;
import com.calvera.conference.R;
import com.calvera.conference.model.entity.ConferenceApplyRecord;

import java.util.List;

/**
 * 我的会议报名记录：姓名与审核状态
 */
public class ConferenceApplyRecordAdapter extends BaseListAdapter<ConferenceApplyRecord> {

    public ConferenceApplyRecordAdapter(Context context) {
        super(context);
    }

    public void setDataList(List<ConferenceApplyRecord> records) {
        setItems(records);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The reused row is assumed to come from the same layout, since its title and subtitle
        // views are found by id.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.base_item_text_row, parent, false);
        ConferenceApplyRecord record = getItem(position);
        // The status picks the label: approved, wait and disapproved each have their own text, and
        // any other value, null included, falls through to the cancelled label.
        String status = record.getStatus();
        ((TextView) row.findViewById(R.id.item_row_title)).setText(record.getUserName());
        ((TextView) row.findViewById(R.id.item_row_subtitle)).setText("approved".equals(status) ? "报名已通过"
                : "wait".equals(status) ? "报名审核中" : "disapproved".equals(status) ? "报名未通过" : "报名已取消");
        return row;
    }
}

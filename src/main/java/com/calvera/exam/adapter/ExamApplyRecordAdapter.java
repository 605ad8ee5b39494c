/*
 * Lists application records, one per row, in the shared text-row layout. Each row shows the
 * applicant's name as its title and a status label as its subtitle. statusText maps the raw status
 * string to that label.
 */
package com.calvera.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baselibrary.base.BaseListAdapter;
import com.calvera.exam.R;
import com.calvera.exam.model.entity.OfflineExamApplyRecord;

import java.util.List;

/**
 * 我的报名记录：姓名与审核状态
 */
public class ExamApplyRecordAdapter extends BaseListAdapter<OfflineExamApplyRecord> {

    public ExamApplyRecordAdapter(Context context) {
        super(context);
    }

    public void setList(List<OfflineExamApplyRecord> records) {
        setItems(records);
    }

    /**
     * Compares against the literal first, so a null status cannot throw. Anything other than
     * approved, wait or disapproved falls through to the cancelled label, including null or an
     * unknown value.
     */
    static String statusText(String status) {
        if ("approved".equals(status)) {
            return "报名已通过";
        } else if ("wait".equals(status)) {
            return "报名审核中";
        } else if ("disapproved".equals(status)) {
            return "报名未通过";
        }
        return "报名已取消";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one. Otherwise it inflates without
        // attaching, since the list adds the row itself.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.base_item_text_row, parent, false);
        OfflineExamApplyRecord record = getItem(position);
        ((TextView) row.findViewById(R.id.item_row_title)).setText(record.getUserName());
        ((TextView) row.findViewById(R.id.item_row_subtitle)).setText(statusText(record.getStatus()));
        return row;
    }
}

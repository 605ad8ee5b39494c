/*
 * Recycler adapter over sign-in periods, where each entry is a list whose first two dates are the
 * start and the end. The public list is changed through setDataList, addSignTimeData and remove,
 * and each call refreshes the whole list. A row shows both dates to the minute, joined by a
 * separator, plus a delete control. The delete control reports the row's view and position to
 * TimeOnDeleteListener; removing the entry is left to the listener's owner, for example by calling
 * remove.
 */
package com.calvera.conference.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.conference.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 签到时间段列表：每行开始与结束时间和删除
 */
public class ManagerSignTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface TimeOnDeleteListener {
        void onDeleteClicked(View view, int position);
    }

    /**
     * Every inner list must hold at least two dates, with index 0 as the start and index 1 as the
     * end, or binding that row throws.
     */
    public List<List<Date>> dataList = new ArrayList<>();
    private final Context context;
    private TimeOnDeleteListener deleteListener;

    public ManagerSignTimeAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<List<Date>> dataList) {
        // Null becomes an empty list, so getItemCount never sees null; a non-null list is kept by
        // reference, so the caller's later edits to it appear after a refresh.
        this.dataList = dataList == null ? new ArrayList<List<Date>>() : dataList;
        notifyDataSetChanged();
    }

    public void addSignTimeData(List<Date> period) {
        dataList.add(period);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index; an index outside 0 to size minus 1 throws IndexOutOfBoundsException.
        dataList.remove(position);
        notifyDataSetChanged();
    }

    public void setTimeOnDeleteListener(TimeOnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sign_time, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A new formatter on each bind, using the default locale and time zone and a 24-hour
        // clock, so a start at 3:05 pm shows its time as 15:05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Date> period = dataList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_sign_period)).setText(format.format(period.get(0)) + " 至 " + format.format(period.get(1)));
        holder.itemView.findViewById(R.id.tv_sign_period_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, tapping delete does nothing.
                if (deleteListener != null) {
                    deleteListener.onDeleteClicked(v, position);
                }
            }
        });
    }
}

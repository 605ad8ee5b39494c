/*
 * Binds lecture rooms to title and subtitle rows. setData replaces the rows and addData appends to
 * them, forwarding to the base adapter's setItems and addItems.
 */
package com.calvera.school.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.calvera.baseresource.view.recyclerview.adapter.TextRowAdapter;
import com.calvera.school.model.entity.HealthSpecial;

import java.util.List;

/**
 * 讲堂列表：名称与简介
 */
public class LectureRoomRAdapter extends TextRowAdapter<HealthSpecial> {

    public LectureRoomRAdapter(Context context) {
    }

    public void setData(List<HealthSpecial> specials) {
        setItems(specials);
    }

    public void addData(List<HealthSpecial> specials) {
        addItems(specials);
    }

    @Override
    protected void bind(HealthSpecial special, TextView title, TextView subtitle) {
        title.setText(special.getTitle());
        // A null intro leaves the subtitle blank.
        subtitle.setText(special.getIntro());
    }
}

/*
 * Fills lesson rows with a title, a buy button and a price line. setLessons hands a new list to
 * setItems, and appendLessons hands more lessons to addItems. The buy button reports only its row
 * position to the listener, so the caller looks the lesson up again by position. The price line is
 * empty when there is no sale info. Otherwise it shows ￥, the price, a slash, and the point price
 * through intValue() followed by 积分, so a point price of 12.0 prints as 12.
 */
package com.calvera.knowledge.market.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baselibrary.base.BaseListAdapter;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBLesson;
import com.calvera.knowledge.R;

import java.util.List;

/**
 * 课程列表：标题、价格，未购买时有“购买”
 */
public class LessonAdapter extends BaseListAdapter<KBLesson> {

    /**
     * Receives the adapter position of the row whose buy button was tapped.
     */
    public interface OnLessonClickListener {
        void onLessonClick(int position);
    }

    private final OnLessonClickListener listener;

    public LessonAdapter(Context context, OnLessonClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Shows the list itself, so the screen's list and the rows stay one.
     */
    public void setLessons(List<KBLesson> lessons) {
        setItems(lessons);
    }

    public void appendLessons(List<KBLesson> lessons) {
        addItems(lessons);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.item_lesson, parent, false);
        KBLesson lesson = getItem(position);
        ((TextView) row.findViewById(R.id.tv_lesson_title)).setText(lesson.getBaseInfo().getTitle());
        // A lesson counts as owned only when a permission exists and its valid flag is exactly
        // Boolean.TRUE; a null flag counts as not bought.
        boolean owned = lesson.getPermission() != null && Boolean.TRUE.equals(lesson.getPermission().getValid());
        TextView buy = (TextView) row.findViewById(R.id.tv_lesson_buy);
        buy.setText(owned ? "已购买" : "购买");
        // An owned lesson's button reads 已购买 and is disabled, so it does not fire clicks; only
        // unbought rows reach the listener.
        buy.setEnabled(!owned);
        // The listener is set again on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLessonClick(position);
            }
        });
        ((TextView) row.findViewById(R.id.tv_lesson_price)).setText(lesson.getSaleInfo() == null ? ""
                : "￥" + lesson.getSaleInfo().getPrice() + " / " + lesson.getSaleInfo().getPointPrice().intValue() + "积分");
        return row;
    }
}

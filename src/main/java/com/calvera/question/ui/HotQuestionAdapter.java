/*
 * Renders hot questions as title and subtitle rows and marks the signed-in user's own questions.
 * setUser stores the user and redraws every row, since the mark on each row depends on it.
 */
package com.calvera.question.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baselibrary.base.BaseListAdapter;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.hnyf.R;
import com.calvera.question.model.Question;

/**
 * 首页热门问题；当前用户自己的问题标为“我的提问”
 */
public class HotQuestionAdapter extends BaseListAdapter<Question> {

    private User user;

    public HotQuestionAdapter(Context context) {
        super(context);
    }

    public void setUser(User user) {
        this.user = user;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates only for new rows.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.base_item_text_row, parent, false);
        Question question = getItem(position);
        ((TextView) row.findViewById(R.id.item_row_title)).setText(question.getTitle());
        // A null user or an empty user id never marks a row; otherwise the ids must match exactly,
        // e.g. 3 replies on your own question shows "3条回复 · 我的提问".
        boolean mine = user != null && !TextUtils.isEmpty(user.getId()) && user.getId().equals(question.getUserId());
        ((TextView) row.findViewById(R.id.item_row_subtitle)).setText(question.getReplyCount() + "条回复" + (mine ? " · 我的提问" : ""));
        return row;
    }
}

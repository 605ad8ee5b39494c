/*
 * Renders posts in the shared text-row layout. The title is on top, and below it the author, reply
 * count and creation time are joined with dots. setData replaces the rows, while appendData adds
 * to them for paged loading.
 */
package com.calvera.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baselibrary.base.BaseListAdapter;
import com.calvera.group.R;
import com.calvera.group.model.entity.Post;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 圈子的帖子：标题、作者、回复数与发布时间
 */
public class GroupPostAdapter extends BaseListAdapter<Post> {

    public GroupPostAdapter(Context context) {
        super(context);
    }

    public void setData(List<Post> posts) {
        setItems(posts);
    }

    public void appendData(List<Post> posts) {
        addItems(posts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.base_item_text_row, parent, false);
        // For example, author A with 3 replies gives the subtitle "A · 回复3 · " followed by the
        // time in yyyy-MM-dd HH:mm form. A new formatter is made for each row.
        Post post = getItem(position);
        ((TextView) row.findViewById(R.id.item_row_title)).setText(post.getTitle());
        ((TextView) row.findViewById(R.id.item_row_subtitle)).setText(post.getUserName() + " · 回复" + post.getReplyNum()
                + " · " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(post.getCreateDate()));
        return row;
    }
}

/*
 * Shows a news row made of a title that opens the full news list and a flipper that cycles through
 * news item views supplied as the row's data. bindData stores the views, and refreshView moves
 * each one into the flipper. Each view gets a click handler that opens the detail page for the
 * news id held in its tag.
 */
package com.calvera.home.ui.main.recycler.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baseresource.RouteConstants;
import com.calvera.baseresource.view.SafeViewFlipper;
import com.calvera.home.R;
import com.calvera.home.ui.main.recycler.model.RecyclerItemData;
import com.fendarel.RouterUtils;

import java.util.List;

/**
 * 资讯显示布局
 **/
public class EntryNewsViewHolder extends EntryBaseViewHolder implements View.OnClickListener {

    /**
     * 资讯列表名称
     */
    private TextView newsTitleView;
    /**
     * 资讯滑动显示控件.
     */
    private SafeViewFlipper newsFlipper;
    /**
     * 资讯标题列表
     */
    private List<View> newsViews;

    public EntryNewsViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void initView(View rootView) {
        newsTitleView = (TextView) findViewById(R.id.tv_home_news);
        newsFlipper = (SafeViewFlipper) findViewById(R.id.flip_home_news);
        newsTitleView.setOnClickListener(this);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.home_divider_height_big);
        layoutParams.bottomMargin = layoutParams.topMargin;
        rootView.setLayoutParams(layoutParams);
    }

    @Override
    public void bindData(RecyclerItemData itemData) {
        newsViews = (List<View>) itemData.getData();
        refreshView();
    }

    @Override
    protected void refreshView() {
        // This returns before the flipper is cleared, so the previously shown items stay on
        // screen.
        if (newsViews == null) {
            return;
        }
        newsFlipper.removeAllViews();
        View item;
        for (int i = 0; i < newsViews.size(); i++) {
            item = newsViews.get(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A view with no tag ignores taps; otherwise its tag must be the news id as a
                    // String, which is appended to the detail URI as the news_id query parameter.
                    if (v.getTag() != null) {
                        String news_id = (String) v.getTag();
                        RouterUtils.getInstance().openUri(RouteConstants.NEWS_DETAIL_URI + "?news_id=" + news_id);
                    }
                }
            });
            // A view can have only one parent, so it is detached before being added here;
            // removeAllViews also empties that old parent of every other child.
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeAllViews();
            }
            newsFlipper.addView(item);
        }
        // A single item stays static; flipping starts only with two or more items.
        if (newsViews.size() > 1) {
            //滚动播放
            newsFlipper.startFlipping();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_home_news) {
            RouterUtils.getInstance().openUri(RouteConstants.NEWS_LIST_URI);
        }
    }
}

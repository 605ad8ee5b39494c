/*
 * Turns a news list response into one single-line TextView per item, in response order, each
 * showing the title and tagged with the news id. An empty list gives an empty list of views,
 * without layout params or listeners.
 */
package com.calvera.baseresource.crash.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.news.entity.News;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页新闻轮播的每一条：显示标题，tag 为新闻 id
 */
public final class NewsViewFactory {

    public static List<View> createNewsViews(Context context, JSONResultO resultO) {
        List<View> views = new ArrayList<>();
        for (News news : resultO.getList(News.class)) {
            TextView view = new TextView(context);
            view.setText(news.getTitle());
            view.setSingleLine(true);
            view.setTag(news.getId());
            views.add(view);
        }
        return views;
    }
}

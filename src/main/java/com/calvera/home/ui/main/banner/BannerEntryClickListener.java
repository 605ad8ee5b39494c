/*
 * Click listener that opens a home entry by reading the entry key stored as the clicked view's tag
 * and passing it, with the stored context, to EntryNavigator.
 */
package com.calvera.home.ui.main.banner;

import android.content.Context;
import android.view.View;

import com.calvera.baseresource.crash.EntryNavigator;

/**
 * Banner入口点击监听器
 */
public final class BannerEntryClickListener implements View.OnClickListener {
    final HomeBannerPresenter presenter;
    final Context context;

    public BannerEntryClickListener(HomeBannerPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a String or null, since any other type makes this cast throw
        // ClassCastException.
        String entryKey = (String) view.getTag();
        EntryNavigator.navigateByKey(context, entryKey);
    }
}

/*
 * Fills a fixed block of three images: one square slot and two half-height slots. initView sizes
 * the three ImageViews from the screen width and keeps them in order in gridViews. bindData stores
 * the entry list, and refreshView loads each entry's icon into the slot with the same index and
 * tags the slot for the click handler, which navigates to that entry.
 */
package com.calvera.home.ui.main.recycler.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.engine.image.ImageLoader;
import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.baseresource.crash.EntryNavigator;
import com.calvera.home.R;
import com.calvera.home.ui.main.recycler.model.RecyclerItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 三角形排布的三个模块入口
 **/

public class EntryTriangleViewHolder extends EntryBaseViewHolder implements View.OnClickListener {

    private List<MainEntry> entries;
    /**
     * Grid布局的控件.
     */
    private List<View> gridViews;

    public EntryTriangleViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    protected void initView(View rootView) {
        gridViews = new ArrayList<>();

        ImageView grid1 = (ImageView) findViewById(R.id.home_img_grid_0);
        ImageView grid2 = (ImageView) findViewById(R.id.home_img_grid_1);
        ImageView grid3 = (ImageView) findViewById(R.id.home_img_grid_2);

        // Sizes come from the screen width: at 1080 px the first slot is 540 by 540 and the other
        // two are 540 by 270 each, so their two heights add up to the first slot's height.
        grid1.getLayoutParams().width = (int) (AppConfig.screenWidth / 2f);
        grid1.getLayoutParams().height = (int) (AppConfig.screenWidth / 2f);

        grid2.getLayoutParams().width = (int) (AppConfig.screenWidth / 2f);

        grid3.getLayoutParams().width = (int) (AppConfig.screenWidth / 2f);

        grid2.getLayoutParams().height = (int) (AppConfig.screenWidth / 4f);
        grid3.getLayoutParams().height = (int) (AppConfig.screenWidth / 4f);

        gridViews.add(grid1);
        gridViews.add(grid2);
        gridViews.add(grid3);
    }


    @Override
    public void bindData(RecyclerItemData itemData) {
        entries = (List<MainEntry>) itemData.getData();
        refreshView();
    }

    @Override
    protected void refreshView() {
        //加载模块布局
        if (entries == null) {
            return;
        }

        // Entry i goes to slot i, so the list is expected to hold at most three entries; any slot
        // without an entry keeps its previous image and listener.
        for (int i = 0; i < entries.size(); i++) {
            MainEntry entry = entries.get(i);
            ImageView grid = (ImageView) gridViews.get(i);
            String url = entry.getIconMap().get("unselected");
            grid.setTag(entry);
            grid.setOnClickListener(this);
            ImageLoader.getInstance().displayImage(url, grid);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            MainEntry entry = (MainEntry) v.getTag();
            EntryNavigator.navigateToEntry(context, entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds one RecyclerView row that shows a list of entries as equal-weight images side by side,
 * with a gap of the normal line height between them. bindData stores the list and refreshView
 * rebuilds the row from it. Each image is tagged with its entry so the shared click handler can
 * navigate to that entry. initView must run before binding, because it casts the root to the
 * LinearLayout that refreshView fills.
 */
package com.calvera.home.ui.main.recycler.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.engine.image.ImageLoader;
import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.baseresource.crash.EntryNavigator;
import com.calvera.home.R;
import com.calvera.home.ui.main.recycler.model.RecyclerItemData;

import java.util.List;

/**
 * 横向排布的入口布局
 **/
public class EntryHorizontalViewHolder extends EntryBaseViewHolder implements View.OnClickListener {

    /**
     * Every image except the last gets this same params object, so its weight of 1 and its right
     * margin apply to all of them at once.
     */
    LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private List<MainEntry> entries;
    private LinearLayout entryContainer;
    private int lineW = 0;

    public EntryHorizontalViewHolder(View view, Context context) {
        super(view, context);
        itemLayoutParams.weight = 1;
    }

    @Override
    protected void initView(View rootView) {
        entryContainer = (LinearLayout) rootView;
        entryContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The same gap is also used as this row's bottom margin, which spaces it from the next
        // row.
        lineW = context.getResources().getDimensionPixelSize(R.dimen.line_normal_height);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = lineW;
        entryContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void bindData(RecyclerItemData itemData) {
        entries = (List<MainEntry>) itemData.getData();
        refreshView();
    }

    @Override
    protected void refreshView() {
        // The row is cleared before the null check, so a null list leaves an empty row rather than
        // the previous entries.
        entryContainer.removeAllViews();
        if (entries == null) {
            return;
        }

        ImageView iv;
        String img;
        MainEntry mainEntry;

        lineW = context.getResources().getDimensionPixelSize(R.dimen.line_normal_height);

        for (int i = 0; i < entries.size(); i++) {
            mainEntry = entries.get(i);
            img = "";
            try {
                // If the entry has no icon map, the exception is printed and the empty string is
                // passed to the image loader.
                img = mainEntry.getIconMap().get("unselected");
            } catch (Exception e) {
                e.printStackTrace();
            }

            iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setAdjustViewBounds(true);
            iv.setTag(mainEntry);
            iv.setOnClickListener(this);

            // The last image gets its own params with no right margin, so the gap appears only
            // between images.
            if (i == entries.size() - 1) {//最后一个
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.weight = 1;
                lp.rightMargin = 0;
                iv.setLayoutParams(lp);
            } else {
                itemLayoutParams.rightMargin = lineW;
                iv.setLayoutParams(itemLayoutParams);
            }
            entryContainer.addView(iv);

            ImageLoader.getInstance().displayImage(img, iv);
        }
        // With one entry, a spacer half the screen wide shares the row, so the single weighted
        // image takes about the remaining half instead of the full width.
        if (entries.size() == 1) {//只有一个的话,留空白占位
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppConfig.screenWidth / 2, ViewGroup.LayoutParams.MATCH_PARENT);
            View view = new View(context);
            view.setLayoutParams(lp);
            entryContainer.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag set in refreshView carries the entry; any failure here is printed instead of
            // crashing the screen.
            MainEntry entry = (MainEntry) v.getTag();
            EntryNavigator.navigateToEntry(context, entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

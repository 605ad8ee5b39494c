/*
 * Builds the top entry strip from a list of entries, with one inflated item per entry and a thin
 * divider between neighbours. setEntryList picks the item layout from the current orientation, and
 * forces vertical for a single entry. It then fills each item with the entry's icon and name, plus
 * fixed description text for two known keys. Clicks report the entry's key to the listener set
 * through setOnEntryClickListener, so that listener should be set before the user can tap.
 */
package com.calvera.home.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.engine.image.ImageLoader;
import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.home.R;

import java.util.List;

/**
 * 上部入口(问诊,找专家)
 */
public class TopEntryView extends LinearLayout {


    private Context context;

    /**
     * Receives the key string of the tapped entry, which is read from the item's tag.
     */
    public interface OnEntryClickListener {
        void onEntryClick(String entryKey);
    }

    private OnEntryClickListener entryClickListener;


    public TopEntryView(Context context) {
        this(context, null);
    }

    public TopEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setEntryList(List<MainEntry> entries) {
        // A null or empty list hides the whole view and adds nothing.
        if (entries == null || entries.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // One entry always uses the vertical layout; with more entries, the orientation already on
        // the view decides, and LinearLayout defaults to horizontal.
        if (entries.size() == 1) {
            setOrientation(VERTICAL);
        }

        // All items share this single params object. In horizontal mode each item has weight 1 and
        // is 140 dp tall, so the width is split among them. In vertical mode each is full width
        // and 70 dp tall. At density 2 those heights are 280 px and 140 px.
        LayoutParams entryParams;
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            entryParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (140 * AppConfig.density));
            entryParams.weight = 1;
        } else {
            entryParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (70 * AppConfig.density));
        }
        for (int i = 0; i < entries.size(); i++) {
            MainEntry entry = entries.get(i);
            // A divider goes before every item except the first, so n entries get n - 1 dividers.
            // Each is 0.5 dp thick, for example (int)(0.5 * 3) = 1 px at density 3, and is inset
            // 10 dp top and bottom when horizontal.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundResource(R.color.line_normal_color);
                LayoutParams lp;
                if (getOrientation() == LinearLayout.HORIZONTAL) {
                    lp = new LayoutParams((int) (0.5 * AppConfig.density), ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.topMargin = (int) (10 * AppConfig.density);
                    lp.bottomMargin = (int) (10 * AppConfig.density);
                } else {
                    lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.5 * AppConfig.density));
                }
                line.setLayoutParams(lp);
                addView(line);
            }

            View itemView;
            if (getOrientation() == LinearLayout.HORIZONTAL) {
                itemView = View.inflate(context, R.layout.home_item_top_entry_horizontal, null);
            } else {
                itemView = View.inflate(context, R.layout.home_item_top_entry_vertical, null);
            }
            ImageView topEntryIcon = (ImageView) itemView.findViewById(R.id.home_top_entry_icon);
            TextView topEntryName = (TextView) itemView.findViewById(R.id.home_top_entry_name);

            TextView topEntryDescription = (TextView) itemView.findViewById(R.id.home_top_entry_description);
            TextView topEntryDescriptionMinor = (TextView) itemView.findViewById(R.id.home_top_entry_description_minor);

            String url = entry.getIconMap().get("unselected");
            ImageLoader.getInstance().displayImage(url, topEntryIcon);
            topEntryName.setText(entry.getName());


            String key = entry.getKey();
            // Both descriptions start invisible but keep their space. Only the "question" and
            // "doctor" keys make them visible with fixed text; any other key shows just the icon
            // and name.
            topEntryDescription.setVisibility(View.INVISIBLE);
            topEntryDescriptionMinor.setVisibility(View.INVISIBLE);
            switch (key) {
                case "question":
                    topEntryDescription.setText("最专业的全科问诊");
                    topEntryDescriptionMinor.setText("Free Consultation");
                    topEntryDescription.setVisibility(View.VISIBLE);
                    topEntryDescriptionMinor.setVisibility(View.VISIBLE);
                    break;
                case "doctor":
                    topEntryDescription.setText("轻松帮您找专家");
                    topEntryDescriptionMinor.setText("Find a doctor");
                    topEntryDescription.setVisibility(View.VISIBLE);
                    topEntryDescriptionMinor.setVisibility(View.VISIBLE);
                    break;
            }

            itemView.setLayoutParams(entryParams);
            itemView.setTag(entry.getKey());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the resulting exception is caught and printed, so the
                    // tap does nothing.
                    try {
                        entryClickListener.onEntryClick((String) v.getTag());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            addView(itemView);
        }
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        entryClickListener = listener;
    }

}

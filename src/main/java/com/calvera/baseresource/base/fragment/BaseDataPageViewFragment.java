/*
 * Builds the paged list from base_list_fragment and adds a back-to-top button. The button is shown
 * once the scroll listener reports a position above 0, and tapping it scrolls to position 0. A
 * touch listener slides the button away after an upward drag and back after a downward drag,
 * without consuming the touch. scrollOffset records the last reported position so that a recreated
 * view scrolls back there, and handleResult resets it from each successful first page.
 */
package com.calvera.baseresource.base.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baseresource.R;
import com.calvera.baseresource.view.recyclerview.BaseRefreshAndLoadRecyclerView;
import com.calvera.baseresource.view.recyclerview.IRecyclerView;

/**
 * 带回到顶部按钮的分页列表
 *
 */
public abstract class BaseDataPageViewFragment<T> extends BaseDataPageFragment<T> {

    ImageButton topButton;
    /**
     * -1：表示无数据哦 0：表示第一个
     */
    int scrollOffset = 0;

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.base_list_fragment, null);
    }

    @Override
    protected final IRecyclerView createRecyclerView(View contentView) {
        topButton = (ImageButton) contentView.findViewById(R.id.base_fragment_list_top);
        // The fragment is the button's click listener; onClick below matches the button id.
        topButton.setOnClickListener(this);
        recyclerView = (IRecyclerView) contentView.findViewById(R.id.base_fragment_list_recycler);
        final IRecyclerView recyclerView = this.recyclerView;
        recyclerView.addOnScrollItemListener(new BaseRefreshAndLoadRecyclerView.ScrollItemListener() {
            @Override
            public void onScrolled(int lastItemPosition, int lastItemCompletePosition, int itemHeight) {
                // The position is used as given: any value above 0 shows the button, and 0 or less
                // hides it.
                if (lastItemPosition > 0) {
                    topButton.setVisibility(View.VISIBLE);
                } else {
                    topButton.setVisibility(View.GONE);
                }
                scrollOffset = lastItemPosition;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            float upX = 0.0f;
            float dwY = 0.0f;
            float deltaX = 0.0f;
            float deltaY = 0.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // This is the distance from the button's top to the list's bottom, used as the
                // translation that moves the button below the list's edge.
                int height = BaseDataPageViewFragment.this.recyclerView.getBottom() - topButton.getTop();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // dwY receives the down X and upX the down Y, so deltaX and deltaY below
                        // are the horizontal and vertical drag.
                        dwY = event.getX();
                        upX = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        deltaX = event.getX() - dwY;
                        deltaY = event.getY() - upX;
                        // Only mostly vertical drags move the button: dragging down returns it to
                        // place, and dragging up slides it out by height. For example, down at
                        // y=500 and up at y=300 gives deltaY -200, which hides it.
                        if (Math.abs(deltaY) > Math.abs(deltaX)) {
                            if (deltaY > 0.0f) {
                                topButton.animate().setDuration(300).translationY(0.0f).start();
                            } else {
                                topButton.animate().setDuration(300).translationY(height).start();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                }
                // Returning false lets the list still handle scrolling and pull actions.
                return false;
            }
        });

        try {
            // This restores scrollOffset, which outlives the view. Any exception from the scroll
            // is ignored.
            recyclerView.scrollToPosition(scrollOffset);
        } catch (Exception e) {
        }

        return this.recyclerView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.base_fragment_list_top) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected final boolean handleResult(JSONResultO resultO) {
        // Only results with code "0" are inspected. Page 1 with rows sets scrollOffset to 0, page
        // 1 with no rows sets it to -1, and later pages leave it unchanged. Like the base, it
        // returns false.
        if (TextUtils.equals(resultO.getCode(), "0")) {
            PaginationO paginationO = resultO.getObject(PaginationO.class);
            if (paginationO.getPageNo() == 1) {
                if (paginationO.getList().size() > 0) {
                    scrollOffset = 0;
                } else {
                    scrollOffset = -1;
                }
            }
        }
        return false;
    }
}

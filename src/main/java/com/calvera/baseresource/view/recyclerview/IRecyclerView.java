/*
 * Configures the inherited recyclerView. It keeps the caller's adapter and an optional head view,
 * and whenever either changes it installs either the bare adapter or a HeadAdapter that puts the
 * head at position 0. Because of that shift, item clicks subtract one from the RecyclerView
 * position before reporting it, so listeners always get positions in the caller's adapter.
 * Dividers come from an item decoration that reserves space under each child. Scroll reports
 * assume a LinearLayoutManager. The paging methods only pass through to the base class's refresh
 * and load state.
 */
package com.calvera.baseresource.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calvera.baseresource.view.recyclerview.listener.ItemClickListener;

/**
 * 数据列表：适配器、分割线、条目点击和滚动位置
 */
public class IRecyclerView extends BaseRefreshAndLoadRecyclerView {

    /**
     * The caller's own adapter, kept unwrapped so setHeadView can wrap it again and click
     * listeners receive the adapter their positions refer to.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Null means no head. Whether it is set decides both the wrapping and the one-position offset
     * in click handling.
     */
    private View headView;

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Wraps only when a head exists; with a head, the caller's item 0 appears at RecyclerView
        // position 1.
        recyclerView.setAdapter(headView == null ? adapter : new HeadAdapter(headView, adapter));
    }

    /**
     * A view shown above the items, scrolling with them.
     */
    public void setHeadView(View headView) {
        this.headView = headView;
        // Reinstalls the stored adapter so the change of head shows at once; passing null goes
        // back to the bare adapter.
        setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void scrollToPosition(int position) {
        // Negative positions are ignored. The position counts the head when one is present, since
        // it goes straight to the RecyclerView.
        if (position >= 0) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void setOnDataItemClickListener(final ItemClickListener listener) {
        // Clicks are not bound in the adapter: every child gets a fresh click listener as it is
        // attached. Rows from an adapter set later are covered too.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with a head, the third item row sits at position 3 and is
                        // reported as 2. Tapping the head gives 0 - 1 = -1, and NO_POSITION (-1)
                        // gives -2 with a head; both are dropped by the check below.
                        int position = recyclerView.getChildAdapterPosition(v) - (headView == null ? 0 : 1);
                        if (position >= 0) {
                            listener.onItemClick(adapter, position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * A line of the given colour and height under each item.
     */
    public void addDivider(int color, final int height) {
        // One Paint per call, shared by every bar this decoration draws.
        final Paint paint = new Paint();
        paint.setColor(color);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Reserves height pixels under every child, the head included, so the bar drawn in
                // onDraw has room and doesn't overlap the next row.
                outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                // Only attached children are drawn. Each one gets a bar as wide as itself, running
                // from its bottom edge down by height.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
                }
            }
        });
    }

    public void setDivider(int color, int height) {
        // Same as addDivider: every call adds one more decoration, and their offsets add up.
        addDivider(color, height);
    }

    /**
     * Ends the refresh or load that is under way and tells whether more pages follow.
     */
    public void setLoadMoreEnabled(boolean hasNextPage) {
        setHasMore(hasNextPage);
    }

    /**
     * Ends the refresh or load that failed; the next scroll to the end tries again.
     */
    public void loadFailed() {
        finishLoading();
    }

    public void reload() {
        // Starts over through the base class's refresh.
        refresh();
    }

    /**
     * The head view first, then the items of the wrapped adapter.
     */
    private static final class HeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The wrapped adapter's view types are returned unchanged, so they must never be -1, or
         * its rows would be created as the head.
         */
        private static final int HEAD = -1;
        private final View headView;
        private final RecyclerView.Adapter adapter;

        HeadAdapter(View headView, RecyclerView.Adapter adapter) {
            this.headView = headView;
            this.adapter = adapter;
            // Forwards the wrapped adapter's full and ranged change notices, shifting ranges by
            // one for the head. For example, a change of items 2 to 4 becomes positions 3 to 5.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One extra slot for the head, so an empty wrapped adapter still shows the head.
            return adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the head; every other position maps to position - 1 in the wrapped
            // adapter.
            return position == 0 ? HEAD : adapter.getItemViewType(position - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEAD) {
                // A view can have only one parent, and adding one that already has a parent
                // throws. It is therefore detached first, for example from a list built by an
                // earlier HeadAdapter.
                if (headView.getParent() != null) {
                    ((ViewGroup) headView.getParent()).removeView(headView);
                }
                // RecyclerView children need RecyclerView.LayoutParams; here the head gets full
                // width and its own height.
                headView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // The same head view instance goes into every head holder created.
                return new RecyclerView.ViewHolder(headView) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The head needs no binding, so only item positions are passed on, shifted down by
            // one.
            if (position > 0) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }
    }

    public void addOnScrollItemListener(final ScrollItemListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Requires a LinearLayoutManager; any other manager fails this cast.
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Child 0 is the topmost attached child. With no children, the height reported is
                // 0.
                View first = view.getChildAt(0);
                listener.onScrolled(manager.findLastVisibleItemPosition(),
                        manager.findLastCompletelyVisibleItemPosition(), first == null ? 0 : first.getHeight());
            }
        });
    }
}

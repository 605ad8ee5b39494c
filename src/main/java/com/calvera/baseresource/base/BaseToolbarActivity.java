/*
 * Wraps each subclass's content in a shared frame made of a title bar, a pull-to-refresh container
 * and a progress layout. Either setContentView overload first sets the frame layout (base_activity
 * when isBaseViewActivity returns true, otherwise base_content). It then finds the RefreshLayout
 * and ProgressLayout and adds the subclass view into the refresh layout as mContentView. The title
 * setters write through mTitleView's TitleBarController and then make the toolbar visible, but
 * they leave the title bar untouched until setContentView has run initBaseViewToolbar. Back and
 * right taps from the title bar, and the home menu item, are routed to the overridable
 * onTitleBackClicked and onTitleRightClicked hooks.
 */
package com.calvera.baseresource.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.view.BaseViewStateListener;
import com.calvera.baselibrary.view.ProgressLayout;
import com.calvera.baselibrary.view.RefreshLayout;
import com.calvera.baseresource.R;
import com.calvera.baseresource.view.toolbar.NormalTitleView;
import com.calvera.baseresource.view.toolbar.TitleBarController;

/**
 * 带标题栏和下拉刷新的 Activity 基类
 */
public class BaseToolbarActivity extends BaseLogicActivity implements BaseViewStateListener
{
    public Toolbar toolbar;
    public NormalTitleView mTitleView;
    /**
     * 内容view
     */
    protected View mContentView;
    public ProgressLayout progresser;

    private RefreshLayout swipeLayout;
    /**
     * One listener is shared by the left and right title buttons. Its methods are final, so
     * subclasses change the behaviour by overriding onTitleBackClicked and onTitleRightClicked
     * instead.
     */
    private TitleBarController.TitleClickListener mTitleClickListener = new TitleBarController.TitleClickListener() {
        @Override
        public final void onRightClick() {
            onTitleRightClicked();
        }

        @Override
        public final void onBackClick() {
            onTitleBackClicked();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate. The layout's own title bar replaces the window title.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The shared config is requested only while AppConfig.config is null. No listener is
        // passed, so this activity neither waits for the result nor handles it.
        if (AppConfig.config == null) {
            PostEngine.getCommonConfig(this, null);
        }
    }


    @Override
    public void setContentView(View view) {
        if (isBaseViewActivity()) {
            // A subclass may supply another frame by overriding getBaseActivityResId, but that
            // frame must still contain swipeRefresh, progress and base_title_content, because
            // those views are used below without null checks.
            super.setContentView(getBaseActivityResId());
            initBaseViewToolbar();
        } else {
            super.setContentView(R.layout.base_content);
        }

        // The order matters here: the frame must be set before these lookups, and swipeLayout must
        // exist before setMainView adds the content view into it.
        swipeLayout = (RefreshLayout) findViewById(R.id.swipeRefresh);
        initSwipe();
        progresser = (ProgressLayout) findViewById(R.id.progress);
        // The activity itself receives the progress layout's view-state callbacks as its
        // BaseViewStateListener.
        progresser.setBaseViewStateListener(this);
        setMainView(view);
    }

    /**
     * 获取基本 Activity 布局资源 Id
     *
     * @return 布局资源 Id
     */
    @LayoutRes
    public int getBaseActivityResId() {
        return R.layout.base_activity;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (isBaseViewActivity()) {
            super.setContentView(getBaseActivityResId());
            initBaseViewToolbar();
        } else {
            super.setContentView(R.layout.base_content);
        }

        swipeLayout = (RefreshLayout) findViewById(R.id.swipeRefresh);
        initSwipe();
        progresser = (ProgressLayout) findViewById(R.id.progress);
        progresser.setBaseViewStateListener(this);
        try {
            // The background is applied only in this overload. If the frame has no
            // base_content_container, findViewById returns null and the resulting exception is
            // swallowed, leaving the default background.
            findViewById(R.id.base_content_container).setBackgroundResource(getBackgroundResId());
        } catch (Exception e) {
        }

        setMainView(layoutResID);
    }

    @DrawableRes
    public int getBackgroundResId() {
        return R.color.bg_global_light;
    }

    /**
     * 可设置是否使用Toolbar
     *
     * @return true:使用Toolbar
     */
    protected boolean isBaseViewActivity() {
        return true;
    }

    private void initSwipe() {
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh stays off unless a subclass overrides setSwipeEnable to return true. The
        // flag is read only when content is set, so a later change takes effect only on the next
        // setContentView.
        swipeLayout.setEnabled(setSwipeEnable());
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                onRefreshRequest();
            }
        });
    }

    public boolean setSwipeEnable() {
        return false;
    }

    public void onRefreshRequest() {
    }

    public void setRefreshing(boolean isRefreshing) {
        // The call is ignored until setContentView has created swipeLayout.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(isRefreshing);
        }
    }

    private void setMainView(int view) {
        // The view is inflated with a null parent, so layout params on the subclass layout's root
        // are dropped; setMainView replaces them with MATCH_PARENT params.
        setMainView(getLayoutInflater().inflate(view, null));
    }

    private void setMainView(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each setContentView call inflates a fresh frame and adds the view there, so mContentView
        // is the most recently set content.
        mContentView = view;
        swipeLayout.addView(mContentView, params);
    }

    /**
     * 显示或隐藏内容 view
     */
    public void showContentView(boolean isShowed) {
        // GONE is used rather than INVISIBLE, so hidden content takes no space. mContentView is
        // null until setContentView has run.
        if (isShowed) {
            mContentView.setVisibility(View.VISIBLE);
        } else {
            mContentView.setVisibility(View.GONE);
        }
    }

    /**
     * if use Toolbar, you should initial it
     */
    public void initBaseViewToolbar() {
        // This is called from setContentView only when isBaseViewActivity is true. The toolbar is
        // optional, but mTitleView must exist in the frame.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            //将ToolBar与Activity关联
            setSupportActionBar(toolbar);
        }
        mTitleView = (NormalTitleView) findViewById(R.id.base_title_content);
        // Both sides receive the same mTitleClickListener, whose onBackClick and onRightClick
        // methods forward to the activity hooks.
        mTitleView.getTitleBarController().setTitleLeftClickListener(mTitleClickListener);
        mTitleView.getTitleBarController().setTitleRightClickListener(mTitleClickListener);
    }

    public void showTitleBack() {
        if (mTitleView != null) {
            TitleBarController titleBarController = mTitleView.getTitleBarController();

            // The back icon is tinted with the title text colour before it is placed in the left
            // view.
            Drawable drawable = tintDrawableColor(R.drawable.ic_action_bar_back, R.color.text_global_title);
            TitleBarController.setDrawable(titleBarController.getLeftView(), drawable);
            TitleBarController.setVisible(titleBarController.getLeftView(), true);
            TitleBarController.setVisible(titleBarController.getBackView(), true);
            // Clicks on the back view are wired to the controller only when a left listener is
            // registered; initBaseViewToolbar registers one.
            if (titleBarController.titleLeftListener != null) {
                titleBarController.getBackView().setOnClickListener(titleBarController);
            }
        }
        showToolbar();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        // Activity.setTitle ends up here, so the custom title view stays in sync with the activity
        // title.
        super.onTitleChanged(title, color);
        if (mTitleView != null) {
            mTitleView.getTitleBarController().setTitle(title.toString());
        }
    }

    protected void setTitleText(int title) {
        if (mTitleView != null) {
            TitleBarController titleBarController = mTitleView.getTitleBarController();
            titleBarController.getTitleText().setText(title);
            titleBarController.setTitleVisible(true);
        }
        showToolbar();
    }

    public void setTitleRightImage(int resId) {
        if (mTitleView != null) {
            TitleBarController titleBarController = mTitleView.getTitleBarController();
            titleBarController.getRightView().setBackgroundResource(resId);
            titleBarController.setRightVisible(true);
        }
        showToolbar();
    }

    public void setTitleRightImage(Drawable right) {
        if (mTitleView != null) {
            TitleBarController titleBarController = mTitleView.getTitleBarController();

            TitleBarController.setDrawable(titleBarController.getRightView(), right);
            titleBarController.setRightVisible(true);
        }
        showToolbar();
    }

    /**
     * 设置顶部标题
     */
    public void setTitleText(String resource) {
        if (mTitleView != null) {
            mTitleView.getTitleBarController().setTitle(resource);
        }
        showToolbar();
    }

    /**
     * ToolBar作为ActionBar
     */
    private void showToolbar() {
        if (toolbar != null) {
            if (toolbar.getVisibility() != View.VISIBLE) {
                toolbar.setVisibility(View.VISIBLE);
            }
            // The action bar's own title text is turned off on every call, so only the custom
            // title view shows text.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void showTitleRightText() {
        if (mTitleView != null) {
            mTitleView.getTitleBarController().setRightVisible(true);
        }
        showToolbar();
    }

    @Override
    public void hideTitleRightText() {
        setTitleRightVisible(false);
    }

    protected void setTitleRight(int resource) {
        if (mTitleView != null) {
            TitleBarController titleBarController = mTitleView.getTitleBarController();

            titleBarController.getRightView().setText(resource);
            titleBarController.setRightVisible(true);
        }
        showToolbar();
    }

    public void setTitleRight(CharSequence text) {
        if (mTitleView != null) {
            TitleBarController titleBarController = mTitleView.getTitleBarController();
            String resource = text.toString();
            titleBarController.getRightView().setText(resource);
            titleBarController.setRightVisible(true);
        }
        showToolbar();
    }

    /**
     * 右上角文字按钮可见性控制
     */
    public void setTitleRightVisible(boolean show) {
        if (mTitleView != null) {
            mTitleView.getTitleBarController().setRightVisible(show);
        }
        // Hiding the right item leaves the toolbar as it is; only showing it forces the toolbar
        // visible.
        if (show) {
            showToolbar();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the options menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button takes the same path as the title back view, and the event is
        // still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onTitleBackClicked();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Title 后退按钮点击回调函数
     * 默认实现为 onBackPressed()
     */
    public void onTitleBackClicked() {
        onBackPressed();
    }

    /**
     * Title 右键按钮点击回调函数
     * 默认无任何操作
     */
    protected void onTitleRightClicked() {
    }

}

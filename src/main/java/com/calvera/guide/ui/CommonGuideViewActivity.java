/*
 * Base activity for the splash and guide screen; subclasses supply only the page views. On a
 * returning launch it hands straight to the presenter's enterApp. On the first launch it builds
 * the pager and dot indicators, starts the presenter's auto-paging timer and requests permissions.
 * In both cases it requests config. The activity acts as the SplashView: the presenter drives page
 * changes, dialogs and closing through the final methods here. The enter button is gated on the
 * agreement checkbox.
 */
package com.calvera.guide.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.util.AppUtils;
import com.calvera.baselibrary.util.PermissionUtils;
import com.calvera.baseresource.base.helper.BaseHelperActivity;
import com.calvera.baseresource.RouteConstants;
import com.calvera.guide.R;
import com.calvera.guide.splash.SplashPresenter;
import com.calvera.guide.splash.SplashView;
import com.calvera.guide.ui.adapter.PagerViewAdapter;
import com.fendarel.RouterUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonGuideViewActivity extends BaseHelperActivity<SplashPresenter> implements View.OnClickListener, SplashView {

    protected ViewPager guidePager;
    protected PagerViewAdapter pagerAdapter;
    protected LinearLayout dotContainer;
    protected List<View> dotViews;

    protected TextView protocolText;
    protected AppCompatCheckBox agreeCheckBox;

    protected LinearLayout finishLayout;
    protected TextView skipButton;
    protected TextView enterButton;
    protected RelativeLayout bottomLayout;
    protected List<View> pageViews;

    @Override
    protected final void initPresenter() {
        presenter = new SplashPresenter(this);
    }

    @Override
    protected boolean isBaseViewActivity() {
        return false;
    }

    @Override
    protected boolean cancelNetListenerAfterDestroy() {
        return false;
    }

    @Override
    public final void close() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_splash);
        // Stores the running version name whenever it differs from the saved one. The shared
        // preferences handle is created first if it is not yet set.
        if (!TextUtils.equals(ConfigPrefs.getSavedVersionName(this), AppUtils.getVersionName(this))) {
            String versionName = AppUtils.getVersionName(this);
            if (ConfigPrefs.preferences == null) {
                ConfigPrefs.preferences = getSharedPreferences("config_base", MODE_PRIVATE);
            }
            SharedPreferences.Editor editor = ConfigPrefs.preferences.edit();
            editor.putString("version_name", versionName);
            editor.apply();
        }
        // A use count above zero means an earlier launch got past the guide. enterApp then
        // finishes this activity, as long as navigation entries exist.
        if (ConfigPrefs.getUseCount(this) > 0) {
            presenter.enterApp(this);
        } else {
            // first launch: show the guide pages and start paging automatically
            presenter.view.initViews();
            // This is the first automatic page turn, after 3 s. Each later tick is scheduled by
            // the presenter's handler.
            presenter.timerHandler.sendEmptyMessageDelayed(SplashPresenter.PageTimerHandler.MSG_TIME, 3000L);
            PermissionUtils.requestPermissions((Activity) this);
        }
        // Config is requested on both paths. Here no dialog appears, because enterClicked is still
        // false.
        presenter.loadConfig(this);
    }

    @Override
    public final void initViews() {
        guidePager = findViewById(R.id.vpGuide);
        dotContainer = findViewById(R.id.llayout_splash_dot_container);
        // Pages and dots are built only once and then reused.
        if (pageViews == null) {
            pageViews = getPages();
        }
        if (dotViews == null) {
            List<View> dotViewList = new ArrayList<>();
            View dotView;
            // One LayoutParams object is shared by every dot. Each dot is a centered square the
            // size of the global padding, with equal weight and that padding on both sides.
            int dotWidth = getResources().getDimensionPixelSize(R.dimen.global_padding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, dotWidth);
            params.weight = 1.0f;
            params.gravity = Gravity.CENTER;
            params.rightMargin = getResources().getDimensionPixelSize(R.dimen.global_padding);
            params.leftMargin = getResources().getDimensionPixelSize(R.dimen.global_padding);
            dotContainer.removeAllViews();
            for (int i = 0; i < pageViews.size(); i++) {
                dotView = new View(this);
                // With a single page, dots get no selector background, so no indicator shows.
                if (getPageCount() > 1) {
                    dotView.setBackgroundResource(R.drawable.base_dot_selector);
                }
                dotView.setLayoutParams(params);
                dotView.setSelected(false);
                dotViewList.add(dotView);
            }
            // The first dot starts selected to match page 0.
            if (dotViewList.size() > 0) {
                dotViewList.get(0).setSelected(true);
            }
            dotViews = dotViewList;
        }
        for (View view : dotViews) {
            dotContainer.addView(view);
        }
        pagerAdapter = new PagerViewAdapter(pageViews);
        guidePager.setAdapter(pagerAdapter);
        skipButton = findViewById(R.id.tv_splash_exit);
        enterButton = findViewById(R.id.tv_splash_enter);
        protocolText = findViewById(R.id.tv_splash_protocol);
        finishLayout = findViewById(R.id.llayout_splash_finish);
        agreeCheckBox = findViewById(R.id.cb_splash_agree);
        skipButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        guidePager.setOnClickListener(this);
        guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the last page the finish area and enter button are shown. On earlier pages
                // the finish area is hidden but keeps its space, and the enter button is removed
                // from the layout. Only the dot at position stays selected.
                if (position == pageViews.size() - 1) {
                    finishLayout.setVisibility(View.VISIBLE);
                    enterButton.setVisibility(View.VISIBLE);
                } else {
                    finishLayout.setVisibility(View.INVISIBLE);
                    enterButton.setVisibility(View.GONE);
                }
                for (int i = 0; i < dotViews.size(); i++) {
                    if (i == position) {
                        dotViews.get(i).setSelected(true);
                    } else {
                        dotViews.get(i).setSelected(false);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // A drag by the user stops automatic paging, and nothing here schedules the
                    // timer again.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        presenter.cancelTimer();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Three guide pages by default. A subclass may override this, and createPageView is called
     * once for each index below it.
     */
    protected int getPageCount() {
        return 3;
    }

    @Override
    public final List<View> getPages() {
        // Builds the pages for indexes 0 to getPageCount() minus 1 on the first call and caches
        // them. The adapter and the timer's bounds check therefore use the same list.
        if (pageViews == null) {
            pageViews = new ArrayList<>();
            for (int i = 0; i < getPageCount(); i++) {
                View view = createPageView(i);
                pageViews.add(view);
            }
        }
        return pageViews;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Enter works only when the agreement box is checked. It then sets enterClicked and either
        // enters at once if config has loaded, or requests config again, this time with a loading
        // dialog.
        if (id == R.id.tv_splash_enter) {
            if (!presenter.view.isAgreed()) {
                presenter.view.showMessage("请先阅读协议");
            } else {
                presenter.enterClicked = true;
                if (presenter.configLoaded) {
                    presenter.enterApp(this);
                } else {
                    presenter.loadConfig(this);
                }
            }
        } else if (id == R.id.tv_splash_protocol) {
            RouterUtils.getInstance().openUri(RouteConstants.PROTOCOL_PAGE);
        } else if (id == R.id.tv_splash_exit) {
            finish();
        }
    }

    /**
     * Returns the view for one guide page, with position ranging from 0 to getPageCount() minus 1.
     */
    public abstract View createPageView(int position);

    @Override
    public final boolean isAgreed() {
        return agreeCheckBox.isChecked();
    }

    @Override
    public final void showMessage(String message) {
        toast(message);
    }

    @Override
    public final void setCurrentPage(int index) {
        // Scrolls smoothly. The page change fires onPageSelected, which updates the dots and the
        // enter button.
        guidePager.setCurrentItem(index, true);
    }

    @Override
    public final void showLoading(String message) {
        showProgressDialog(message);
    }

    @Override
    public final void hideLoading() {
        dismissProgressDialog();
    }
}

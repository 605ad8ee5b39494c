/*
 * Runs the splash and guide screen. It fetches the common config in the background, turns guide
 * pages every three seconds through a handler, and opens the main page once navigation entries are
 * stored. The activity sets enterClicked and reads configLoaded to choose between entering now and
 * requesting config again. The timer handler keeps its place in pageIndex and calls back into the
 * view.
 */
package com.calvera.guide.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calvera.baselibrary.util.ToastUtils;
import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.baseresource.RouteConstants;
import com.calvera.baseresource.base.helper.BasePresenter;
import com.fendarel.RouterUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SplashPresenter extends BasePresenter<SplashView> {

    /**
     * Set only by the config callbacks. The enter click reads it to avoid a second request.
     */
    public boolean configLoaded = false;
    public boolean enterClicked = false;
    int pageIndex = 0;
    public PageTimerHandler timerHandler = new PageTimerHandler(this);

    public SplashPresenter(SplashView view) {
        super(view);
    }

    /**
     * If no navigation entries are stored, a toast is shown and the screen stays open. Otherwise
     * the method routes to the main page, increments the stored use count and closes the view. A
     * use count above zero makes the next launch skip the guide.
     */
    public final void enterApp(Context context) {
        List<MainEntry> navigationEntries = ConfigPrefs.getEntries(context, "navigation_bar_entry");
        if (navigationEntries == null || navigationEntries.size() == 0) {
            ToastUtils.showToast(context, "后台未设置入口数据!无法进入应用");
        } else {
            RouterUtils.getInstance().openUri(RouteConstants.MAIN_PAGE);
            // The count is written through ConfigPrefs.preferences, so that field must be set
            // before edit() is called.
            if (ConfigPrefs.preferences == null) {
                ConfigPrefs.preferences = context.getSharedPreferences("config_base", Context.MODE_PRIVATE);
            }
            int useCount = ConfigPrefs.getUseCount(context) + 1;
            ConfigPrefs.preferences.edit().putInt("use_count", useCount).apply();
            view.close();
        }
    }

    public final void loadConfig(Context context) {
        context.getApplicationContext();
        // A dialog appears only when the user is waiting after pressing enter. The load at startup
        // shows nothing.
        if (enterClicked) {
            view.showLoading("正在加载配置信息");
        }
        PostEngine.getCommonConfig(context, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                // Success only records the flag and closes the dialog. Entering the app still
                // needs another enter click.
                configLoaded = true;
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                configLoaded = false;
                if (view != null) {
                    view.hideLoading();
                    view.showMessage(resultO.getMessage());
                }
            }
        });
    }


    public final void cancelTimer() {
        timerHandler.removeMessages(PageTimerHandler.MSG_TIME);
    }

    @Override
    public final void destroy() {
        super.destroy();
        cancelTimer();
        timerHandler = null;
    }

    /**
     * Holds the presenter weakly, so pending delayed messages do not keep it reachable. A message
     * that arrives after the presenter is collected is ignored.
     */
    public static final class PageTimerHandler extends Handler {
        public final static int MSG_TIME = 0x1111;
        private final WeakReference<SplashPresenter> presenterRef;

        public PageTimerHandler(SplashPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public final void handleMessage(Message msg) {
            final SplashPresenter presenter = presenterRef.get();
            if (presenter != null) {
                switch (msg.what) {
                    case MSG_TIME:
                        // Moves one page forward and reschedules itself until the last page. With
                        // three pages, index 0 becomes 1 at 3 s and 1 becomes 2 at 6 s. At 2 no
                        // further message is sent.
                        if (presenter.pageIndex < presenter.view.getPages().size() - 1) {
                            presenter.pageIndex++;
                            presenter.view.setCurrentPage(presenter.pageIndex);
                            presenter.timerHandler.sendEmptyMessageDelayed(MSG_TIME, 3000);
                        }
                    default:
                        break;
                }
            }
        }
    }
}

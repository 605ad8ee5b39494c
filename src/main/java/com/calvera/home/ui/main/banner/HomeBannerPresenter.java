/*
 * Drives the home banner by loading hospitals for the chosen city into a looping carousel,
 * advancing that carousel on a timer, and loading home news, with every result pushed to a
 * HomeBannerView. selectCity is the entry point: it stores the city and starts both loads.
 * loadHospitals stops auto-scrolling, then on reply rebuilds pageViews with a copy of the last
 * hospital in front and of the first at the end, so pager index 1 is the first real hospital.
 * selectPage folds the two copy pages back onto their real counterparts and syncs the dots and the
 * hospital name, while AutoScrollHandler only steps currentPage forward. destroy stops the timer
 * and releases the location client.
 */
package com.calvera.home.ui.main.banner;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.LocationClient;
import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.data.HospitalApi;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.base.entity.City;
import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.baselibrary.model.hospital.entity.Hospital;
import com.calvera.baseresource.base.helper.BasePresenter;
import com.calvera.baseresource.base.BaseApplicationRes;
import com.calvera.baseresource.caller.ProviderNewsForBase;
import com.calvera.baseresource.crash.home.NewsViewFactory;
import com.fendarel.ProtocolUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页Banner的presenter
 */
public final class HomeBannerPresenter extends BasePresenter<HomeBannerView> {
    /**
     * Context
     */
    public BaseApplicationRes application;
    /**
     * Banner页视图集合
     */
    public List<View> pageViews;
    /**
     * 占位点点视图集合
     */
    public List<View> dots;
    public List<View> spareViews;
    /**
     * 新闻视图集合
     */
    public List<View> newsViews;
    /**
     * 医院集合
     */
    public List<Hospital> hospitals;
    /**
     * 当前城市
     */
    public City city;
    /**
     * 首页入口
     */
    public List<MainEntry> entries;
    /**
     * 搜索结果总数
     */
    public int totalCount = 0;
    /**
     * 自动滚动句柄
     */
    private AutoScrollHandler scrollHandler = new AutoScrollHandler(this);
    /**
     * 是否正在自动滚动
     */
    boolean autoScrolling = true;
    /**
     * 当前页码（下标0为最后一个医院的副本）
     */
    public int currentPage = 1;
    /**
     * 自动滚动间隔毫秒
     */
    int scrollIntervalMs = 3000;
    /**
     * 百度定位客户端
     */
    public LocationClient locationClient = null;
    /**
     * 是否正在加载医院列表
     */
    public boolean loadingHospitals = false;

    /**
     * 是否正在加载更多
     */
    public boolean loadingMore = false;

    /**
     * 第一个医院视图的索引
     */
    public int firstItemIndex = -1;

    public HomeBannerPresenter(HomeBannerView homeBannerView) {
        super(homeBannerView);
    }

    /**
     * 选择城市
     *
     * @param city City
     */
    public final void selectCity(City city) {
        if (city == null) {
            return;
        }
        // Picking the city already in use does nothing, so a repeat pick does not query again;
        // TextUtils.equals also treats two null ids as equal.
        if (this.city == null || !TextUtils.equals(city.getId(), this.city.getId())) {
            this.city = city;
            // 设置当前城市id
            PostEngine.setCurrentCityId(city.getId());
            // 显示城市名称
            view.showCityName(city.getBdName());
            // 保存当前的城市
            ConfigPrefs.saveCity(application, city);
            // 切换当前城市，一切都应该重新加载
            loadHospitals();
            loadHomeNews();
        }
    }

    /**
     * 加载医院
     */
    public final void loadHospitals() {
        // Without a city no request is made and the earlier lists stay as they are.
        if (city != null) {
            String provinceId = city.getProvince().getId();
            String cityId = city.getId();
            loadingHospitals = true;
            // Auto-scroll is halted while the list is being replaced, and nothing in this method
            // starts it again.
            stopAutoScroll();
            HospitalApi.queryHospitals(1, provinceId, cityId, null, new NetResponseListener() {
                @Override
                public void onSuccess(JSONResultO jsonResultO) {
                    loadingHospitals = false;
                    view.hideLoading();
                    PaginationO paginationO = jsonResultO.getObject(PaginationO.class);
                    hospitals = paginationO.getList(Hospital.class);
                    totalCount = paginationO.getTotalCount();
                    // Both builders return null for an empty result, so after a successful reply
                    // with no hospitals pageViews and dots are null rather than empty.
                    pageViews = buildPageViews(hospitals);
                    dots = createPlaceholderViews(hospitals);
                    // 下标0为最后一个医院的副本，所以currentPage默认指向第一个医院
                    currentPage = 1;
                    view.showTotalCount(totalCount);
                    view.showPagerViews(pageViews, dots);
                }

                @Override
                public void onFailed(JSONResultO jsonResultO) {
                    // On failure the lists are set to empty, not null, before they are passed to
                    // the view.
                    loadingHospitals = false;
                    view.hideLoading();
                    hospitals = new ArrayList<>();
                    dots = new ArrayList<>();
                    pageViews = new ArrayList<>();
                    totalCount = 0;
                    view.showTotalCount(totalCount);
                    view.showPagerViews(pageViews, dots);
                    view.showToast(jsonResultO.getMessage());
                }
            });

        }
    }

    /**
     * 构建Banner视图集合
     *
     * @param hospitals 医院集合
     * @return 首尾各多一个副本的视图集合，医院为空时返回null
     */
    public final List<View> buildPageViews(List<Hospital> hospitals) {
        if (hospitals == null || hospitals.size() == 0) {
            return null;
        }
        List<View> hospitalViews = new ArrayList<>();
        // add tail as first
        hospitalViews.add(view.createHospitalView(hospitals.get(hospitals.size() - 1)));
        for (int i = 0; i < hospitals.size(); i++) {
            hospitalViews.add(view.createHospitalView(hospitals.get(i)));
        }
        // add head as tail
        hospitalViews.add(view.createHospitalView(hospitals.get(0)));
        return hospitalViews;
    }

    /**
     * 创建占位符视图
     *
     * @param hospitals 医院集合
     * @return 每个医院一个点点视图，医院为空时返回null
     */
    public final List<View> createPlaceholderViews(List<Hospital> hospitals) {
        if (hospitals == null || hospitals.size() == 0) {
            return null;
        }
        List<View> dotViews = new ArrayList<>();
        for (int i = 0; i < hospitals.size(); i++) {
            dotViews.add(view.createPlaceholderView());
        }
        return dotViews;
    }

    /**
     * 选择页面
     *
     * @param page int
     */
    public final void selectPage(int page) {
        // Copy pages are redirected: with the five views above, page 4 (the A copy) becomes 1 and
        // page 0 (the C copy) becomes 3, and the view is then moved there with byScroll false.
        // pageViews, dots and hospitals must already be loaded, since they are used without null
        // checks.
        if (page == pageViews.size() - 1) {
            currentPage = 1;
        } else if (page == 0) {
            currentPage = pageViews.size() - 2;
        } else {
            currentPage = page;
        }
        view.scrollToPage(currentPage, false);
        // update dot
        for (int i = 0; i < dots.size(); i++) {
            // Dot i stands for pager page i + 1 because page 0 is a copy; for example currentPage
            // 2 selects dot 1.
            if (i == currentPage - 1) {
                dots.get(i).setSelected(true);
            } else {
                dots.get(i).setSelected(false);
            }
        }
        // update hospital name
        if (hospitals.size() > currentPage - 1) {
            view.showHospitalName(hospitals.get(currentPage - 1).getName());
        }
    }


    /**
     * 停止自动滚动
     */
    public final void stopAutoScroll() {
        autoScrolling = false;
        // Removing the pending message is what ends the loop, because each tick queues the next
        // one.
        scrollHandler.removeMessages(AutoScrollHandler.MSG_WHAT_SCROLL);
    }

    /**
     * 开始滚动
     */
    public final void startAutoScroll() {
        // A pending tick is removed before one is queued, so repeated calls still leave just one
        // tick waiting.
        if (pageViews != null && pageViews.size() > 0) {
            autoScrolling = true;
            scrollHandler.removeMessages(AutoScrollHandler.MSG_WHAT_SCROLL);
            scrollHandler.sendEmptyMessageDelayed(AutoScrollHandler.MSG_WHAT_SCROLL, scrollIntervalMs);
        }
    }

    /**
     * 自动滚动handler
     */
    private static final class AutoScrollHandler extends Handler {
        static final int MSG_WHAT_SCROLL = 0x1003;
        /**
         * The presenter is held weakly so a queued message does not keep it alive; once it is
         * cleared a tick does nothing.
         */
        private final WeakReference<HomeBannerPresenter> presenterRef;

        AutoScrollHandler(HomeBannerPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeBannerPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_SCROLL:
                    // Any exception in a tick, such as hospitals still being null, is caught; the
                    // next tick has already been queued by then, so the loop goes on.
                    try {
                        // continue scroll if auto scrolling
                        if (presenter.autoScrolling) {
                            // The next tick is queued before advancing, so the loop repeats every
                            // scrollIntervalMs (3000 ms) until stopAutoScroll removes it or
                            // autoScrolling is false.
                            sendEmptyMessageDelayed(MSG_WHAT_SCROLL, presenter.scrollIntervalMs);
                            presenter.currentPage++;
                            presenter.view.scrollToPage(presenter.currentPage, true);
                            if (presenter.hospitals.size() > 0) {
                                // currentPage is not wrapped here, so the name index wraps by
                                // modulo: with 3 hospitals, currentPage 4 (the copy of the first)
                                // gives (4 - 1) % 3 = 0, the first hospital.
                                presenter.view.showHospitalName(presenter.hospitals.get((presenter.currentPage - 1) % presenter.hospitals.size()).getName());
                            }
                        }
                    } catch (Exception e) {
                        e.getStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 加载首页新闻
     */
    public final void loadHomeNews() {
        NetResponseListener listener = new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO jsonResultO) {
                newsViews = NewsViewFactory.createNewsViews(application, jsonResultO);
                view.showNewsViews(newsViews);
            }

            @Override
            public void onFailed(JSONResultO jsonResultO) {
                view.showToast(jsonResultO.getMessage());
            }
        };
        try {
            // If the news module cannot be created here, the catch passes a locally built error
            // result to the same listener's onFailed, so the view shows a toast instead of the
            // exception escaping.
            ProviderNewsForBase providerNews = ProtocolUtils.getInstance().create(ProviderNewsForBase.class);
            providerNews.refreshHomeNews(listener);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed(new JSONResultO("-7", "未加入新闻模块!"));
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        // stopAutoScroll uses scrollHandler, so it has to run before the handler is set to null.
        stopAutoScroll();
        scrollHandler = null;
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = null;
        application = null;
    }

}

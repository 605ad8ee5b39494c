/*
 * Runs the home screen: a pull-to-refresh question list whose header holds a hospital image
 * carousel with dot indicators, top and secondary entry grids, a hospital count, a flipping news
 * ticker and a scroll-to-top button. onCreateView copies the saved city and entries into the
 * presenter and starts location updates. It builds the secondary entry views, then replays the
 * presenter's cached state through the HomeBannerView callbacks. The fragment and presenter share
 * state directly: the fragment writes presenter fields such as city, firstItemIndex and
 * loadingMore, and the presenter calls the show methods back. showBanner must run before the other
 * show methods because it creates the header views and the list they write to.
 */
package com.calvera.home.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClientOption;
import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.util.PermissionUtils;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baselibrary.base.BaseListAdapter;
import com.calvera.baselibrary.engine.image.ImageLoader;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.base.entity.City;
import com.calvera.baselibrary.model.base.entity.Image;
import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.baselibrary.model.hospital.entity.Hospital;
import com.calvera.baselibrary.view.TabGridLayout;
import com.calvera.baseresource.home.HomeQuestionFragments;
import com.calvera.baseresource.crash.EntryNavigator;
import com.calvera.baseresource.RouteConstants;
import com.calvera.baseresource.base.BaseApplicationRes;
import com.calvera.baseresource.base.helper.BaseHelperFragment;
import com.calvera.baseresource.caller.ProviderQuestionForHome;
import com.calvera.baseresource.view.SafeViewFlipper;
import com.calvera.baseresource.view.pullrefresh.PullToRefreshBase;
import com.calvera.baseresource.view.pullrefresh.PullToRefreshListView;
import com.calvera.home.R;
import com.calvera.home.ui.HomeActivity;
import com.calvera.home.ui.main.banner.HomeBannerPresenter;
import com.calvera.home.ui.main.banner.BannerEntryClickListener;
import com.calvera.home.ui.main.banner.LoadMoreListener;
import com.calvera.home.ui.main.banner.LocationReceiver;
import com.calvera.home.ui.main.banner.HomeBannerView;
import com.calvera.home.ui.main.adapter.ViewPagerAdapter;
import com.calvera.home.ui.main.view.TopEntryView;
import com.fendarel.ProtocolUtils;
import com.fendarel.RouterUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主页
 */

public class HomeFragment extends BaseHelperFragment<HomeBannerPresenter> implements HomeBannerView, View.OnClickListener {

    /**
     * Kept from onCreateView so showBanner can inflate the header; it is assigned before
     * showBanner is first called.
     */
    private LayoutInflater inflater;
    /**
     * Host context captured in onAttach; used for the carousel adapter and the hospital image
     * views.
     */
    private Context context;
    /**
     * Added to the list as a header, so the list's position 0 is the header and question rows
     * start at 1.
     */
    private View headerView;

    /**
     * 列表控件
     */
    private PullToRefreshListView pullListView;
    /**
     * Inner list of pullListView; null until showBanner assigns it.
     */
    private ListView listView;
    /**
     * Created lazily by showLoading on its first call and reused afterwards; null before that.
     */
    private BaseListAdapter questionAdapter;

    /**
     * 城市
     */
    private TextView leftTitleView;

    /**
     * 轮播视图
     */
    private ViewPager bannerPager;
    /**
     * Replaced each time showPagerViews gets a non-empty page list; scrollToPage checks it for
     * null before using it.
     */
    private ViewPagerAdapter bannerAdapter;
    /**
     * Strip over the carousel that shows the current hospital's name.
     */
    private LinearLayout hospitalPageLayout;
    private TextView hospitalNameView;
    /**
     * Holds one dot view per carousel page, rebuilt on each showPagerViews call.
     */
    private LinearLayout dotContainer;

    /**
     * Shows the hospital total in the form given by showTotalCount.
     */
    private TextView nearbyHospitalView;
    private LinearLayout nearbyHospitalLayout;
    private LinearLayout consultHotLayout;

    /**
     * 顶部栏目
     */
    private TopEntryView topEntryView;
    /**
     * Grid of the secondary entry views, laid out four per row by showBanner.
     */
    private TabGridLayout entryGridLayout;

    /**
     * Visible only while the header has scrolled off; upward swipes slide it off the bottom and
     * downward swipes bring it back.
     */
    private ImageButton toTopButton;

    private LinearLayout newsLayout;
    /**
     * Cycles through the news views; it only auto-flips when there is more than one.
     */
    private SafeViewFlipper newsFlipper;

    /**
     * Stores the host context before any view is created, because createHospitalView and
     * showPagerViews use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Order matters: the toolbar is set up first, then the presenter state is restored. The header
     * is built by showBanner, and only then do the carousel, news and list calls run, since they
     * depend on views showBanner creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        toTopButton = (ImageButton) view.findViewById(R.id.iv_to_top);
        toTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the header, so this jumps back to the very top of the list.
                listView.setSelection(0);
            }
        });

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
        LinearLayout titleLeftLayout = (LinearLayout) view.findViewById(R.id.ll_title_left);
        leftTitleView = (TextView) view.findViewById(R.id.tv_title_left);
        leftTitleView.setOnClickListener(this);
        // Makes the city label area visible; tapping the label opens city selection.
        titleLeftLayout.setVisibility(View.VISIBLE);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbarTitle.setText("示例应用");
        // Clears the toolbar's own title so only the custom title text view shows.
        toolbar.setTitle("");
        this.inflater = inflater;

        // 初始化定位、栏目和轮播数据
        presenter.application = (BaseApplicationRes) hostContext.getApplicationContext();
        // Entries for the top grid are read from saved config under the "top_entry" key.
        presenter.entries = ConfigPrefs.getEntries(hostContext, "top_entry");
        presenter.city = ConfigPrefs.getCurrentCity(hostContext);
        // No saved current city falls back to the configured default city.
        if (presenter.city == null) {
            presenter.city = ConfigPrefs.getDefaultCity(hostContext);
        }
        // The restored city is the current one of the requests too, as a selected one is.
        PostEngine.setCurrentCityId(presenter.city == null ? null : presenter.city.getId());
        presenter.locationClient = presenter.application.mLocationClient;
        // The location client lives on the application; it is created there on first use and then
        // shared.
        if (presenter.locationClient == null) {
            presenter.application.initBDLocation();
            presenter.locationClient = presenter.application.mLocationClient;
        }
        // Requests high-accuracy fixes with a 1000 ms scan interval and address lookup. Results
        // reach the presenter through LocationReceiver, registered on the application.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        presenter.locationClient.setLocOption(option);
        presenter.locationClient.start();
        presenter.application.setOnLocationChangeListener(new LocationReceiver(presenter));

        // 创建二级栏目视图
        List<View> entryViews = new ArrayList<>();
        List<MainEntry> secondlyEntries = ConfigPrefs.getEntries(hostContext, "secondly_entry");
        // Icon height is one eighth of the screen width, for example 1080 px gives 135 px. All
        // icons share this one LayoutParams instance.
        int iconHeight = (int) (AppConfig.screenWidth / 8.0F);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, iconHeight);
        // One inflated view per secondary entry, each showing the entry name and its "unselected"
        // icon.
        for (int i = 0; i < secondlyEntries.size(); i++) {
            View entryView = View.inflate(hostContext, R.layout.home_item_entry_secondly, null);
            MainEntry entry = secondlyEntries.get(i);
            ImageView iconView = (ImageView) entryView.findViewById(R.id.home_img_entry_secondly);
            ((TextView) entryView.findViewById(R.id.home_tv_entry_secondly)).setText(entry.getName());
            iconView.setLayoutParams(iconParams);
            ImageLoader.getInstance().displayImage(entry.getIconMap().get("unselected"), iconView);
            entryViews.add(entryView);
            // Each view is tagged with its entry key and gets its own click listener bound to the
            // presenter and host context.
            entryView.setTag(entry.getKey());
            entryView.setOnClickListener(new BannerEntryClickListener(presenter, hostContext));
        }
        // Stored on the presenter so the same entry views are reused and handed to the grid in
        // showBanner.
        presenter.spareViews = entryViews;
        // Must run before every show call below, since it creates the header, list, carousel and
        // news views they use.
        presenter.view.showBanner(view, presenter.spareViews, presenter.entries);
        // The city label shows the restored or default city.
        presenter.view.showCityName(presenter.city.getBdName());
        presenter.view.showTotalCount(presenter.totalCount);
        // Pages and dots are built only once. When the view is recreated, the presenter's cached
        // pages and dots are shown again, along with its current page.
        if (presenter.pageViews == null) {
            presenter.pageViews = presenter.buildPageViews(presenter.hospitals);
            presenter.dots = presenter.createPlaceholderViews(presenter.hospitals);
        }
        // The carousel is shown only if building the pages produced a list.
        if (presenter.pageViews != null) {
            presenter.view.showPagerViews(presenter.pageViews, presenter.dots);
            presenter.selectPage(presenter.currentPage);
        }
        presenter.view.showNewsViews(presenter.newsViews);
        // Attaches the question adapter; on the first call it also starts the initial pull-down
        // refresh.
        presenter.view.showLoading();
        // Restores the scroll position that onScroll saved in the presenter; -1 after a refresh
        // skips this.
        presenter.view.showCurrentPage(presenter.firstItemIndex);

        // Asks for the app's runtime permissions each time the view is created.
        PermissionUtils.requestPermissions(getActivity());

        return view;
    }

    @Override
    protected final void createPresenter() {
        // The presenter gets this fragment as its view, so its callbacks land on the show methods
        // below.
        presenter = new HomeBannerPresenter(this);
    }

    @Override
    public void onPause() {
        // Auto-scroll stops while the fragment is not visible so the carousel does not advance in
        // the background.
        super.onPause();
        // 停止自动滚动
        presenter.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 恢复自动滚动
        presenter.startAutoScroll();

        // 更新问题列表适配器的用户
        BaseListAdapter adapter = questionAdapter == null
                ? HomeQuestionFragments.createQuestionAdapter(hostContext) : questionAdapter;
        // The question provider is created through ProtocolUtils; any exception is only printed so
        // resuming carries on. If the list adapter does not exist yet, the user is set on a fresh
        // adapter that is not attached to the list.
        try {
            ProtocolUtils.getInstance().create(ProviderQuestionForHome.class).updateQuestionAdapterUser(UserCache.getUser(hostContext), adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 188 is the one passed when the city label is tapped in onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 188:
                // 用户选择完城市，指定城市
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The chosen city arrives as JSON under "city_data" and is parsed into a City
                    // before the presenter selects it.
                    String cityData = data.getStringExtra("city_data");
                    City city = JsonUtils.fromJson(cityData, City.class);
                    presenter.selectCity(city);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Formats the refresh label as month-day and 24-hour time, without the year.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    public final void showBanner(View containerView, List<View> views, List<MainEntry> entries) {
        // Builds the whole list header: the carousel, the hospital name strip, the dots, the
        // nearby and hot links, the top entries, the secondary grid and the news ticker.
        View headView = inflater.inflate(R.layout.view_home_head, listView, false);
        bannerPager = (ViewPager) headView.findViewById(R.id.vp_home_horizontal);
        hospitalPageLayout = (LinearLayout) headView.findViewById(R.id.bg_home_hos_page);
        // Alpha 153 of 255 makes the name strip's background 60% opaque.
        hospitalPageLayout.getBackground().setAlpha(153);
        hospitalNameView = (TextView) headView.findViewById(R.id.tv_home_hospital_name);
        dotContainer = (LinearLayout) headView.findViewById(R.id.llayout_home_dot_container);

        nearbyHospitalView = (TextView) headView.findViewById(R.id.tv_nearby_hospital);
        nearbyHospitalLayout = (LinearLayout) headView.findViewById(R.id.item_home_nearby_hospital);
        consultHotLayout = (LinearLayout) headView.findViewById(R.id.item_home_consult_hot);
        nearbyHospitalLayout.setOnClickListener(this);
        consultHotLayout.setOnClickListener(this);

        topEntryView = (TopEntryView) headView.findViewById(R.id.home_top_entry);
        topEntryView.setEntryList(entries);
        // A tap on a top entry navigates by that entry's key.
        topEntryView.setOnEntryClickListener(new TopEntryView.OnEntryClickListener() {
            @Override
            public void onEntryClick(String entryKey) {
                EntryNavigator.navigateByKey(hostContext, entryKey);
            }
        });

        entryGridLayout = (TabGridLayout) headView.findViewById(R.id.home_container_entry_secondly);

        // 模块区域，每行4个
        entryGridLayout.views = views;
        // Each cell is a quarter of the screen wide, for example 1080 px gives 270 px, and -1
        // makes it fill the row height.
        entryGridLayout.columnCount = 4;
        entryGridLayout.itemWidth = (int) (AppConfig.screenWidth / 4.0F);
        entryGridLayout.itemLayoutParams = new LinearLayout.LayoutParams(entryGridLayout.itemWidth, -1);
        // A null view list is replaced with an empty one before refreshViews lays out the grid.
        if (entryGridLayout.views == null) {
            entryGridLayout.views = new ArrayList<>();
        }
        entryGridLayout.refreshViews();

        // 设置图片区域高度
        bannerPager.setLayoutParams(new FrameLayout.LayoutParams(AppConfig.screenWidth, (int) (AppConfig.screenWidth / 2.0F)));

        newsLayout = (LinearLayout) headView.findViewById(R.id.item_home_news);
        newsFlipper = (SafeViewFlipper) headView.findViewById(R.id.flip_home_news);
        newsLayout.setOnClickListener(this);

        headerView = headView;
        pullListView = (PullToRefreshListView) containerView.findViewById(R.id.list_home_question);
        // Pull-down refreshes the data; pull-up is also enabled but switches tab instead of
        // loading more.
        pullListView.setPullRefreshEnabled(true);
        pullListView.setPullLoadEnabled(true);
        listView = pullListView.getRefreshableView();
        // The header is added here, before showLoading sets the adapter.
        listView.addHeaderView(headerView);

        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem above 0 means the header has scrolled out of view, so the
                // scroll-to-top button appears.
                if (firstVisibleItem > 0) {
                    toTopButton.setVisibility(View.VISIBLE);
                } else {
                    toTopButton.setVisibility(View.GONE);
                }
                // 记录当前显示的第一个item
                presenter.firstItemIndex = firstVisibleItem;
            }
        });

        // A pull-down resets the saved position and reloads hospitals, the first page of hot
        // questions and the news.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh() {
                // 下拉刷新，重置index并重新加载列表数据
                presenter.firstItemIndex = -1;
                presenter.loadHospitals();
                // Set before the question request starts so that hideLoading waits for it as well
                // as for the hospital load.
                presenter.loadingMore = true;
                NetResponseListener listener = new LoadMoreListener(presenter);
                try {
                    ProtocolUtils.getInstance().create(ProviderQuestionForHome.class)
                            .getQuestionPageHotData(1, questionAdapter, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the provider cannot be created, the failure goes to the same listener the
                    // request would have used.
                    listener.onFailed(new JSONResultO("-7", "客户端编译期异常"));
                }
                presenter.loadHomeNews();
            }

            @Override
            public void onPullUpToRefresh() {
                // Pulling up opens the full question list tab instead of paging more rows in here.
                HomeActivity.instance.switchTab("question_list");
            }
        });

        // 更新刷新时间
        updateLastUpdateTime();
    }

    @Override
    public final void showCityName(String cityName) {
        leftTitleView.setText(cityName);
    }

    /**
     * Clears the name and dots first, so an empty or null page list leaves the carousel blank.
     */
    @Override
    public final void showPagerViews(List<View> pageViews, List<View> dots) {
        hospitalNameView.setText("");
        dotContainer.removeAllViews();
        if (pageViews == null || pageViews.size() == 0) {
            return;
        }
        // A view can have only one parent, so each dot is removed from any previous container
        // before being added here.
        for (int i = 0; i < dots.size(); i++) {
            View v = dots.get(i);
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeAllViews();
            }
            dotContainer.addView(dots.get(i));
        }
        // A new adapter is created from the given page views on every call.
        bannerAdapter = new ViewPagerAdapter<View>(context, pageViews);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Records that a drag stopped auto-scroll, so only the end of that drag restarts it.
            private boolean autoScrollPaused = false;

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public final void onPageSelected(int position) {
                // The presenter updates the name strip and dots for the selected page.
                presenter.selectPage(position);
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
                switch (state) {
                    // 当滚动状态改变
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // 当手指按住滚动图片时，暂停自动滚动
                        autoScrollPaused = true;
                        // A finger holding the carousel pauses auto-scroll.
                        presenter.stopAutoScroll();
                        break;
                    // Settling after a drag resumes auto-scroll at once; IDLE does the same if
                    // SETTLING never came.
                    case ViewPager.SCROLL_STATE_SETTLING:
                        if (autoScrollPaused) {
                            autoScrollPaused = false;
                            presenter.startAutoScroll();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 当松开手指，滚动图片，恢复自动滚动
                        if (autoScrollPaused) {
                            autoScrollPaused = false;
                            presenter.startAutoScroll();
                        }
                        break;
                }
            }
        });
        // 启动轮播
        presenter.selectPage(1);
        // Starts the carousel on page 1 and resumes auto-scroll.
        presenter.startAutoScroll();
    }

    /**
     * 创建医院视图
     *
     * @param data 对应的医院
     */
    @Override
    public final View createHospitalView(Hospital data) {
        // The image fills its page and is center-cropped to the carousel's 2:1 shape.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 创建图片视图
        ImageView hosNetworkImage = new ImageView(context);
        hosNetworkImage.setLayoutParams(layoutParams);
        hosNetworkImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String imageUrl;
        // A missing image list, an empty list or a missing "default" size all end here as an
        // exception, which leaves the URL null.
        try {
            imageUrl = data.getImages().get(0).getSpecImageMap().get("default");
        } catch (Exception e) {
            imageUrl = null;
            e.printStackTrace();
        }
        // A null or empty URL shows the bundled placeholder image instead.
        if (!TextUtils.isEmpty(imageUrl)) {
            // 加载网络图片
            ImageLoader.getInstance().displayImage(imageUrl, hosNetworkImage);
        } else {
            // 加载默认图片
            hosNetworkImage.setImageResource(R.drawable.ic_default_image_stub);

        }

        // The hospital is stored as the view's tag so it can be looked up from the page view
        // later.
        hosNetworkImage.setTag(data);
        return hosNetworkImage;
    }

    @Override
    public final View createPlaceholderView() {
        // Each dot is 5 dp square with 5 dp margins on both sides, for example at density 3.0 that
        // is 15 px wide in a 45 px slot.
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                (int) (5 * AppConfig.density), (int) (5 * AppConfig.density));
        dotParams.leftMargin = (int) (5 * AppConfig.density);
        dotParams.rightMargin = (int) (5 * AppConfig.density);
        // 创建点型图片视图
        View dotView = new View(hostContext);
        dotView.setLayoutParams(dotParams);
        dotView.setBackgroundResource(R.drawable.home_bg_splash_dot_selector);
        return dotView;
    }

    @Override
    public final void showTotalCount(int totalCount) {
        // The count is inserted into the fixed label text.
        nearbyHospitalView.setText("共计" + totalCount + "家医院");
    }

    @Override
    public final void showHospitalName(String hospitalName) {
        hospitalNameView.setText(hospitalName);
    }

    @Override
    public final void showNewsViews(List<View> newsViews) {
        // A null list leaves the current ticker content as it is.
        if (newsViews != null) {
            newsFlipper.removeAllViews();
            for (int i = 0; i < newsViews.size(); i++) {
                View newsView = newsViews.get(i);
                newsView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public final void onClick(android.view.View v) {
                        // A news view's tag holds its id as a String; untagged views ignore taps.
                        if (v.getTag() != null) {
                            String newsId = (String) v.getTag();
                            RouterUtils.getInstance().openUri(RouteConstants.NEWS_DETAIL + "?news_id=" + newsId);
                        }
                    }
                });

                // Detaches each view from any earlier flipper before adding it, since a view
                // cannot have two parents.
                if (newsView.getParent() != null) {
                    ((ViewGroup) newsView.getParent()).removeAllViews();
                }
                newsFlipper.addView(newsView);
            }
            // 当存在超过一条消息，才滚动播放
            if (newsViews.size() > 1) {
                // A single news item stays still; two or more auto-flip.
                newsFlipper.startFlipping();
            }
        }
    }


    @Override
    public final void showLoading() {
        // Only the first call creates the adapter and starts the initial refresh; later calls
        // reattach the same adapter.
        if (questionAdapter == null) {
            questionAdapter = HomeQuestionFragments.createQuestionAdapter(hostContext);
            pullListView.doPullRefreshing(false, 0L);
        }
        listView.setAdapter(questionAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // 跳转到问题详情页
                if (position > 0) {
                    // Subtracting one skips the header row, for example tapping position 3 opens
                    // the question in adapter row 2.
                    String questionId = HomeQuestionFragments.getHotQuestionId(questionAdapter, position - 1);
                    RouterUtils.getInstance().openUri(RouteConstants.QUESTION_DETAIL + "?question_id=" + questionId);
                }
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {
            // These fields persist between touch events so the up event can compare against where
            // the finger went down.
            float moveX = 0.0F;
            float moveY = 0.0F;
            float downX = 0.0F;
            float downY = 0.0F;

            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // The distance from the button's top to the list's bottom, for example 1800 − 1650
                // = 150 px, moves the button just below the list.
                int hideY = pullListView.getBottom() - toTopButton.getTop();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //当手指按下的时候
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //当手指抬起的时候
                        moveX = event.getX() - downX;
                        moveY = event.getY() - downY;
                        // Only mostly vertical swipes move the button; sideways swipes leave it
                        // where it is.
                        if (Math.abs(moveY) > Math.abs(moveX)) {
                            // 向下滑动显示悬浮按钮，向上滑动隐藏
                            if (moveY > 0) {
                                toTopButton.animate().setDuration(300).translationY(0).start();
                            } else {
                                toTopButton.animate().setDuration(300).translationY(hideY).start();
                            }
                        }
                        break;
                }
                // Returning false lets the list handle the touch and keep scrolling normally.
                return false;
            }
        });
    }

    @Override
    public final void scrollToPage(int pageIndex, boolean smooth) {
        // Indexes past the page count are ignored, for example index 5 with 5 pages does nothing.
        if (bannerAdapter != null && bannerAdapter.getCount() > pageIndex) {
            bannerPager.setCurrentItem(pageIndex, smooth);
        }
    }

    @Override
    public final void showCurrentPage(int firstItemIndex) {
        // 跳转到记录的第一个可见item
        if (firstItemIndex >= 0 && questionAdapter.getCount() > firstItemIndex) {
            listView.setSelection(firstItemIndex);
        }
    }

    @Override
    public final void showToast(String hint) {
        toast(hint);
    }

    @Override
    public final void hideLoading() {
        // 等待所有请求结束
        if (!presenter.loadingHospitals && !presenter.loadingMore) {
            pullListView.onPullDownRefreshComplete();
            pullListView.onPullUpRefreshComplete();
            // Marks the list as having no more rows, because pull-up switches tab instead of
            // paging.
            pullListView.setHasMoreData(false);
            updateLastUpdateTime();
        }
    }

    private void updateLastUpdateTime() {
        // Stamps the refresh header with the current time in the dateFormat pattern.
        String label = dateFormat.format(new Date(System.currentTimeMillis()));
        pullListView.setLastUpdatedLabel(label);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The four clickable areas are told apart by view id; other ids are ignored.
        if (id == R.id.item_home_nearby_hospital) {
            // 医院专场
            EntryNavigator.navigateByKey(getContext(), "hospital");
        } else if (id == R.id.item_home_consult_hot) {
            // 在线问答
            HomeActivity.instance.switchTab("question_list");
        } else if (id == R.id.tv_title_left) {
            // 指定城市
            RouterUtils.getInstance().openUriForResult(this, RouteConstants.CITY_SELECT, 188);
        } else if (id == R.id.item_home_news) {
            // 新闻列表
            RouterUtils.getInstance().openUri(RouteConstants.NEWS_LIST);
        }
    }


}

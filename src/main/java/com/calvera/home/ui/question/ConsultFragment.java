/*
 * Hosts a paged question list with a tab strip kept in step with a ViewPager, plus a search button
 * and a button to ask a new question. The child fragments and tab titles are built once and kept
 * across view recreation. updateTabs adds or removes the unanswered tab at index 1 depending on
 * the current user's reply permission, on view creation and again in onResume. tabTitles and
 * fragments must always change together, because the adapter reads pages from fragments while the
 * strip shows tabTitles.
 */
package com.calvera.home.ui.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baselibrary.base.FragmentPAGERAdapter;
import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.view.TopTab;
import com.calvera.baseresource.RouteConstants;
import com.calvera.baseresource.base.fragment.BaseLogicFragment;
import com.calvera.baseresource.common.SearchActivity;
import com.calvera.baseresource.home.HomeQuestionFragments;
import com.calvera.home.R;
import com.fendarel.RouterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 问诊Fragment.
 */
public class ConsultFragment extends BaseLogicFragment implements View.OnClickListener {

    ViewPager viewPager;
    TopTab topTab;

    /**
     * ViewPager的adapter.
     */
    private FragmentPAGERAdapter pagerAdapter;

    private TextView rightTitle;
    private TextView searchTitle;

    private List<String> tabTitles;

    /**
     * Kept index-aligned with tabTitles; noReplyFragment is retained even while removed, so it can
     * be put back at index 1.
     */
    List<Fragment> fragments;
    private Fragment latestFragment;
    private Fragment noReplyFragment;
    private Fragment recommendFragment;

    private User user;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consult, container, false);

        // The user is read on each view creation, and again in onResume, so the tabs follow a login
        // or a new permission from another screen.
        user = loadCurrentUser();

        searchTitle = (TextView) view.findViewById(R.id.question_tv_title_search);
        rightTitle = (TextView) view.findViewById(R.id.question_tv_title_right);
        searchTitle.setOnClickListener(this);
        rightTitle.setOnClickListener(this);

        //默认显示pager 第一个fragment.
        if (fragments == null) {
            // This runs only on the first view creation; later views reuse the same fragment
            // instances, and updateTabs may already have cut their count to two.
            fragments = new ArrayList<>();

            latestFragment = HomeQuestionFragments.getLatestFragment();
            fragments.add(latestFragment);

            noReplyFragment = HomeQuestionFragments.getNoReplyFragment();
            fragments.add(noReplyFragment);

            recommendFragment = HomeQuestionFragments.getRecommendFragment();
            fragments.add(recommendFragment);
        }

        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
            tabTitles.add("最新");
            tabTitles.add("未回复");
            tabTitles.add("推荐");
        }

        viewPager = (ViewPager) view.findViewById(R.id.vpConsult);
        topTab = (TopTab) view.findViewById(R.id.topTabContainer);
        topTab.setTabList(tabTitles);

        // On the first pass this runs before the adapter exists, so only the lists and the strip
        // change; on later passes the existing adapter is notified.
        updateTabs();

        if (pagerAdapter == null) {
            pagerAdapter = new FragmentPAGERAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getFragment(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }
            };
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int currentPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only pages before the last pass the live scroll offset; the last page passes -1
                // instead.
                if (position < fragments.size() - 1) {
                    topTab.scrollIndicator(position, positionOffset);
                } else {
                    topTab.scrollIndicator(position, -1);   // 大于0后，最后一页保持原来状态，不能滑回颜色
                }
            }

            @Override
            public void onPageSelected(int position) {
                this.currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state; the tab is selected only once scrolling
                // settles, using the position stored by onPageSelected.
                switch (state) {
                    case 0: // viewpager 的滚动状态改变至零，立即对齐，修改indicator的状态
                        topTab.selectTab(currentPosition);
                        break;
                }
            }
        });
        // Tapping a tab jumps straight to its page without a smooth scroll.
        topTab.setOnItemClickListener(new TopTab.OnTabClickListener() {

            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position, false);
            }
        });
        viewPager.setCurrentItem(0, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        user = loadCurrentUser();
        updateTabs();
    }

    /**
     * 根据权限显示标题
     */
    private void updateTabs() {
        // For example, a user without permission turns ["最新", "未回复", "推荐"] into ["最新", "推荐"], and
        // regaining permission later inserts the title and noReplyFragment back at index 1. The
        // size checks make repeated calls with the same permission change nothing.
        if (HomeQuestionFragments.hasReplyQuestionPermission(user)) {
            if (tabTitles.size() < 3) {
                tabTitles.add(1, "未回复");
                fragments.add(1, noReplyFragment);
                topTab.setTabList(tabTitles);
            }
        } else {
            if (tabTitles.size() == 3) {
                tabTitles.remove(1);
                fragments.remove(1);
                topTab.setTabList(tabTitles);
            }
        }
        // This is null only during the first onCreateView, before the adapter is built.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.question_tv_title_search) {
            // 搜索
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            // The extras give SearchActivity the question class type and a history key.
            intent.putExtra("CLASS_TYPE_KEY", RouteConstants.QUESTION_CLASS_TYPE);
            intent.putExtra("SP_HISTORY_KEY", "question_history");
            startActivity(intent);
        } else if (id == R.id.question_tv_title_right) {
            // Creating a question needs a logged-in user; otherwise openLogin is called.
            if (UserCache.isLoggedIn(context)) {
                RouterUtils.getInstance().openUri(RouteConstants.QUESTION_CREATE_URI);
            } else {
                openLogin();
            }
        }
    }

}

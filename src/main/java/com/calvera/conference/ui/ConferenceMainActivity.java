/*
 * Shows the conference notice list as a single searchable page inside a ViewPager with a TopTab.
 * onCreate builds a one-entry page list and wires the pager and tab bar to follow each other. It
 * hides the tab bar because only one page exists. Search text is passed to the page currently
 * showing.
 */
package com.calvera.conference.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.calvera.baselibrary.view.TopTab;
import com.calvera.baseresource.base.BaseSearchActivity;
import com.calvera.baseresource.base.fragment.BaseDataPageFragment;
import com.calvera.conference.ConferenceUtils;
import com.calvera.conference.R;
import com.calvera.conference.ui.fragement.ConferenceListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议的总页
 */
public class ConferenceMainActivity extends BaseSearchActivity {

    TopTab tabBar;
    ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;

    /**
     * Parallel to fragments: getPageTitle reads the same index, so a page added without a title
     * would make titles.get throw.
     */
    private List<String> titles;

    private int currentIndex = 0;

    //进入页面 如果不满足条件，关闭页面
    @Override
    protected void onStart() {
        super.onStart();
        // Only in the "com.calvera.yangzhou" package are non-medical workers turned away. This is
        // checked on every start, so returning to the page re-checks access.
        if (!isMedicalWorker()&&
                TextUtils.equals(getPackageName(),"com.calvera.yangzhou")) {
            // The toast names the required membership type from ConferenceUtils before the page
            // closes.
            toast("该版块未向您开放，请先认证为" + ConferenceUtils.getMemberTypeName(this));
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_main);
        showTitleBack();

        // Only one page is added, so getCount returns 1 below.
        if (fragments == null) {
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            ConferenceListFragment conferenceFragment = new ConferenceListFragment();
            fragments.add(conferenceFragment);
            titles.add("会议通知");
        }
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };

        tabBar = (TopTab) findViewById(R.id.conf_tab_main);
        viewPager = (ViewPager) findViewById(R.id.conf_main_fragment_container);

        viewPager.setAdapter(pagerAdapter);
        tabBar.setTabList(titles);

        // Pager swipes select the matching tab, and tab taps move the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabBar.setSelected(position);
            }
        });

        tabBar.setOnItemClickListener(new TopTab.OnItemClickListener() {
            @Override
            public void onItemClick(TopTab tabBar, View v, int position) {
                viewPager.setCurrentItem(position);
            }
        });

        viewPager.setCurrentItem(currentIndex, false);

        // With the single page built above, this check hides the tab bar.
        if (pagerAdapter.getCount() <= 1) {
            tabBar.setVisibility(View.GONE);
        }
    }


    @Override
    protected final boolean isSearchEnabled() {
        return true;
    }

    /**
     * instantiateItem hands back the existing fragment at the current position, so the keywords go
     * to the visible list; that fragment must be a BaseDataPageFragment for the cast.
     */
    @Override
    protected final void onSearch(String searchContent) {
        ((BaseDataPageFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).setKeywords(searchContent);
    }

    /**
     * Clearing the search has no handling here.
     */
    @Override
    protected final void onSearchCleared() {

    }
}

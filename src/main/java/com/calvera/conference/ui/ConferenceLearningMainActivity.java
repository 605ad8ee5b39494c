/*
 * Combines academic conferences and continuing education in one paged, searchable screen. onCreate
 * builds the page list with the conference list first and adds the education page only when its
 * factory returns one. It then wires the ViewPager and the TopTab so that each follows the other.
 * Search text goes to whichever page is showing.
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
import com.calvera.baseresource.base.fragment.BaseLogicFragment;
import com.calvera.baseresource.home.EducationFragmentFactory;
import com.calvera.conference.ConferenceUtils;
import com.calvera.conference.R;
import com.calvera.conference.ui.fragement.ConferenceListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 学术会议和继续教育的总页
 */
public class ConferenceLearningMainActivity extends BaseSearchActivity {

    TopTab tabBar;
    ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    List<Fragment> fragments;

    /**
     * Kept parallel to fragments: index i of titles labels page i, so both lists must be added to
     * together.
     */
    private List<String> titles;

    private int currentIndex = 0;

    @Override
    protected void onStart() {
        super.onStart();
        // Only in the "com.calvera.yangzhou" package are non-medical workers turned away. They are
        // told which membership they need, and the page closes.
        if (!isMedicalWorker()&&
                TextUtils.equals(getPackageName(),"com.calvera.yangzhou")) {
            toast("该版块未向您开放，请先认证为" + ConferenceUtils.getMemberTypeName(this));
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_main);
        showTitleBack();

        if (fragments == null) {
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            ConferenceListFragment conferenceFragment = new ConferenceListFragment();
            fragments.add(conferenceFragment);
            titles.add("学术会议");
            Bundle data = new Bundle();
            // The factory gets an empty Bundle; a null result drops the education tab and its
            // title together, leaving one page.
            BaseLogicFragment fragment = EducationFragmentFactory.createFragment(data);
            if (fragment != null) {
                fragments.add(fragment);
                titles.add("继续教育");
            }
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

        // Swipes update the tab bar and tab taps move the pager, keeping the two selections in
        // step in both directions.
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

        // currentIndex starts at 0, so the conference list is shown first, without animation.
        viewPager.setCurrentItem(currentIndex, false);
        // With only the conference page (the factory returned null), the tab bar is hidden because
        // a single tab has nothing to switch to.
        if (pagerAdapter.getCount() <=1 ) {
            tabBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected final boolean isSearchEnabled() {
        return true;
    }

    /**
     * instantiateItem returns the fragment the adapter already holds for the current position, so
     * the keywords reach the visible page and not a fresh copy; the cast requires that page to be
     * a BaseDataPageFragment.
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

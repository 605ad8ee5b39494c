/*
 * Builds a two-page question screen: latest questions and a page from DoctorFragmentFactory, with
 * a tab strip kept in step with a ViewPager and a header whose controls change with the page. On
 * the first page, the header shows a search button that opens SearchActivity and a right button
 * that asks a question. On the second page, it shows a keyword box with a clear button, and the
 * right button passes the typed keyword to that page. updateMode switches the header; it is called
 * on page selection and once at view creation, so the header always matches the visible page.
 */
package com.calvera.home.ui.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.baselibrary.base.FragmentPAGERAdapter;
import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.view.TopTab;
import com.calvera.baseresource.RouteConstants;
import com.calvera.baseresource.base.fragment.BaseDataFragment;
import com.calvera.baseresource.base.fragment.BaseLogicFragment;
import com.calvera.baseresource.common.SearchActivity;
import com.calvera.baseresource.home.DoctorFragmentFactory;
import com.calvera.baseresource.home.HomeQuestionFragments;
import com.calvera.home.R;
import com.fendarel.RouterUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionMemberFragment extends BaseLogicFragment {

    ViewPager viewPager;
    private TopTab topTab;
    /**
     * Kept index-aligned with tabTitles; both lists are built once and reused when the view is
     * recreated.
     */
    List<BaseDataFragment> fragments;
    private List<String> tabTitles;
    /**
     * ViewPager的adapter.
     */
    private FragmentPAGERAdapter pagerAdapter;

    EditText keywordInput;
    private TextView searchButton;
    ImageView clearButton;
    private TextView rightTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is inflated with no parent, so the layout_ attributes of the layout's root element
        // are not applied against a container.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_question_member, null);
        clearButton = (ImageView) root.findViewById(R.id.img_keywords_input_clear);
        keywordInput = (EditText) root.findViewById(R.id.edt_keywords_search);
        searchButton = (TextView) root.findViewById(R.id.tv_keywords_search);
        rightTitle = (TextView) root.findViewById(R.id.home_tv_title_right);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("CLASS_TYPE_KEY", RouteConstants.QUESTION_CLASS_TYPE);
                intent.putExtra("SP_HISTORY_KEY", "question_history");
                startActivity(intent);
            }
        });
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box holds text.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden directly here, although clearing the text also triggers the
                // watcher above, which hides it too.
                clearButton.setVisibility(View.GONE);
                keywordInput.setText("");
            }
        });

        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the visible page: page 0 creates a question, which needs a
                // login, and any other page runs a keyword search.
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == 0) {
                    if (UserCache.isLoggedIn(context)) {
                        RouterUtils.getInstance().openUri(RouteConstants.QUESTION_CREATE_URI);
                    } else {
                        openLogin();
                    }
                } else {
                    String searchStr = keywordInput.getText().toString();
                    // An empty box does nothing; otherwise the untrimmed keyword goes to the
                    // current page's fragment through setKeywords.
                    if (!TextUtils.isEmpty(searchStr)) {
                        fragments.get(currentItem).setKeywords(searchStr);
                    }
                }

            }
        });

        //默认显示pager 第一个fragment.
        if (fragments == null) {
            // fragments is null only the first time. Page 0 is the latest-questions fragment and
            // page 1 the fragment from DoctorFragmentFactory, matching the two tab titles.
            fragments = new ArrayList<>();
            BaseDataFragment fragment = HomeQuestionFragments.getLatestFragment();
            fragments.add(fragment);
            fragment = DoctorFragmentFactory.createFragment();
            fragments.add(fragment);
        }

        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
            tabTitles.add("最新");
            tabTitles.add("找专家");
        }
        viewPager = (ViewPager) root.findViewById(R.id.home_vp_question);
        topTab = (TopTab) root.findViewById(R.id.home_tab_question);
        topTab.setTabList(tabTitles);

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
                // Only pages before the last pass the live scroll offset; on the last page -1 is
                // passed instead.
                if (position < fragments.size() - 1) {
                    topTab.scrollIndicator(position, positionOffset);
                } else {
                    topTab.scrollIndicator(position, -1);   // 大于0后，最后一页保持原来状态，不能滑回颜色
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change also rebuilds the header for the new page through updateMode.
                this.currentPosition = position;
                updateMode(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // 0 is ViewPager's idle state; the tab is selected using the position last
                    // stored by onPageSelected.
                    case 0: // viewpager 的滚动状态改变至零，立即对齐，修改indicator的状态
                        topTab.selectTab(currentPosition);
                        break;
                }
            }
        });
        topTab.setOnItemClickListener(new TopTab.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position, false);
            }
        });
        // This sets page 0's header and tab at creation, so they are correct before any page
        // change is reported.
        updateMode(0);
        return root;
    }

    /**
     * Index 0 shows the search button with the "提问" label; any other index shows the keyword box
     * with the "搜索" label. Both cases also select the matching tab.
     */
    private void updateMode(int index) {
        topTab.selectTab(index);
        if (index == 0) {
            searchButton.setVisibility(View.VISIBLE);
            keywordInput.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            rightTitle.setText("提问");
        } else {
            searchButton.setVisibility(View.GONE);
            keywordInput.setVisibility(View.VISIBLE);
            // Text of only spaces counts as empty here, which leaves the clear button hidden when
            // switching to this page.
            String textstr = keywordInput.getText().toString().trim();
            if (TextUtils.isEmpty(textstr)) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
            rightTitle.setText("搜索");
        }
    }
}

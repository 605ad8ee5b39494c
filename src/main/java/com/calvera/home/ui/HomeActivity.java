/*
 * Hosts the main tabs. onCreate reads the navigation entries saved in config prefs, adds one
 * equal-width tab per entry tagged with its key, and opens the first. switchTab hides every added
 * fragment, then shows or lazily adds the one for the key, so each tab keeps its state. A static
 * instance exposes the live activity, and the update check is posted to run after layout.
 */
package com.calvera.home.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.baseresource.common.version.UpdateManager;
import com.calvera.home.R;
import com.calvera.home.ui.main.HomeFragment;
import com.calvera.home.ui.question.ConsultFragment;
import com.calvera.home.ui.question.QuestionMemberFragment;
import com.calvera.user.login.UserApi;

import java.util.List;

/**
 * 首页（路由 home/main）：底部导航栏的入口来自服务器配置，每个入口一个页签
 */
public class HomeActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points here. This way, an older
     * instance being destroyed cannot wipe a newer one.
     */
    public static HomeActivity instance;

    private LinearLayout tabBar;
    private String currentTab;

    @Override
    protected boolean isBaseViewActivity() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // A logged-in user's data is refreshed each time this screen is created.
        if (checkLogin()) {
            UserApi.refreshUser(this);
        }
        setContentView(R.layout.home_activity_main);
        tabBar = (LinearLayout) findViewById(R.id.home_tab_bar);
        List<MainEntry> entries = ConfigPrefs.getEntries(this, "navigation_bar_entry");
        for (MainEntry entry : entries) {
            TextView tab = new TextView(this);
            tab.setText(entry.getName());
            tab.setTag(entry.getKey());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(ContextCompat.getColorStateList(this, R.color.home_tab_text));
            tab.setPadding(0, 24, 0, 24);
            // The activity handles all tab clicks; onClick reads the key back from the tag.
            tab.setOnClickListener(this);
            // A zero width with weight 1 shares the bar equally; for example, three entries each
            // get a third.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // With no entries no tab is selected and the content area stays empty.
        if (!entries.isEmpty()) {
            switchTab(entries.get(0).getKey());
        }
        // Posted, as the update dialog needs the window that exists once the screen is shown.
        tabBar.post(new Runnable() {
            @Override
            public void run() {
                UpdateManager.getInstance(HomeActivity.this).showUpdate(HomeActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Compared first so that only the registered instance clears the static field.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a String key switch tabs; other clicks are ignored.
        if (v.getTag() instanceof String) {
            switchTab((String) v.getTag());
        }
    }

    /**
     * Shows the tab of the given navigation entry key; a tab's page is made once and kept.
     */
    public void switchTab(String key) {
        // Tapping the current tab does nothing. TextUtils.equals also copes with currentTab being
        // null on the first call.
        if (TextUtils.equals(key, currentTab)) {
            return;
        }
        currentTab = key;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            View tab = tabBar.getChildAt(i);
            // Marks only the tab whose tag equals the key as selected, which drives its colour
            // state list.
            tab.setSelected(key.equals(tab.getTag()));
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Hiding every fragment first leaves at most the one for this key visible.
        for (Fragment shown : manager.getFragments()) {
            transaction.hide(shown);
        }
        Fragment fragment = manager.findFragmentByTag(key);
        if (fragment != null) {
            transaction.show(fragment);
        } else if ((fragment = createTab(key)) != null) {
            transaction.add(R.id.home_tab_content, fragment, key);
        }
        // The hides and the show or add go in one transaction, so they take effect together.
        transaction.commit();
    }

    /**
     * The page of a tab; null for a key this app has no page for.
     */
    private Fragment createTab(String key) {
        switch (key) {
            case "home":
                return new HomeFragment();
            case "consult":
                return new ConsultFragment();
            case "question_list":
                return new QuestionMemberFragment();
            default:
                return null;
        }
    }
}

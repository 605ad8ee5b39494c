/*
 * Hosts a searchable learning list. onCreate places a LearningListFragment in the container, and
 * the base class's search callbacks pass the keyword to that fragment through setKeywords. onStart
 * closes the screen with a toast when the user is not a medical worker and the app runs under one
 * particular package name.
 */
package com.calvera.learning.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.calvera.baseresource.base.BaseSearchActivity;
import com.calvera.learning.R;
import com.calvera.learning.ui.fragment.LearningListFragment;

/**
 * @describe
 * 入口活动
 */

public class LearningEntryActivity extends BaseSearchActivity {

    private LearningListFragment listFragment;

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, not only on creation, so the check repeats each time the
        // screen returns to the foreground.
        if (!isMedicalWorker() && TextUtils.equals(getPackageName(), "com.calvera.yangzhou")) {
            toast("该版块未向您开放，请先认证为医务人员");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_entry);
        showTitleBack();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (listFragment == null) {
            // A new activity instance starts with this field null, so each onCreate builds a fresh
            // fragment and replaces whatever the container held.
            listFragment = new LearningListFragment();
        }
        transaction.replace(R.id.learning_main_fragment_container, listFragment);
        transaction.commit();
    }

    @Override
    protected void onTitleRightClicked() {
        // The title's right button reruns the search with the keyword field held by the base
        // class.
        onSearch(keyword);
    }

    @Override
    protected final boolean isSearchEnabled() {
        return true;
    }

    @Override
    protected final void onSearch(String searchStr) {
        // This relies on onCreate having set listFragment. Filtering itself is left to the
        // fragment.
        listFragment.setKeywords(searchStr);
    }

    @Override
    protected final void onSearchCleared() {

    }

}

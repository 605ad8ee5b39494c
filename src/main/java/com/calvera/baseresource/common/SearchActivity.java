/*
 * Search screen that keeps a keyword history per key and shows results in a fragment chosen at run
 * time. onCreate lists the saved keywords. Tapping one of them, or the search button, goes through
 * search. search updates the stored history, hides the history list and then either creates the
 * result fragment or hands it the new keywords. Each history row carries its keyword as a String
 * tag, and onClick uses that tag to tell a row from the search button.
 */
package com.calvera.baseresource.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.baselibrary.data.HistoryKeywordCache;
import com.calvera.baseresource.R;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.baseresource.base.fragment.BaseDataFragment;

import java.util.List;

/**
 * 搜索（路由 base/search）：结果列表为 extra "CLASS_TYPE_KEY" 所名的 BaseDataFragment，
 * 搜索历史按 extra "SP_HISTORY_KEY" 保存
 */
public class SearchActivity extends BaseActivity {

    /**
     * The most keywords kept; older ones are cut off when the list is saved.
     */
    private static final int HISTORY_SIZE = 10;

    private EditText keywordInput;
    private LinearLayout historyLayout;
    private String historyKey;
    private BaseDataFragment resultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle("搜索");
        showTitleBack();
        historyKey = getIntent().getStringExtra("SP_HISTORY_KEY");
        keywordInput = (EditText) findViewById(R.id.edt_search_keywords);
        historyLayout = (LinearLayout) findViewById(R.id.ll_search_history);
        findViewById(R.id.tv_search).setOnClickListener(this);
        showHistory();
    }

    private void showHistory() {
        // The layout is cleared first so a second call does not add duplicate rows.
        historyLayout.removeAllViews();
        for (String keywords : HistoryKeywordCache.getHistoryKeywords(this, historyKey)) {
            TextView item = new TextView(this);
            item.setText(keywords);
            item.setPadding(24, 16, 24, 16);
            item.setTag(keywords);
            item.setOnClickListener(this);
            historyLayout.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            search(keywordInput.getText().toString().trim());
        } else if (v.getTag() instanceof String) {
            keywordInput.setText((String) v.getTag());
            search((String) v.getTag());
        }
    }

    private void search(String keywords) {
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        // Moves the keyword to the front without duplicates, then keeps at most ten: with history
        // [a, b, c], searching b saves [b, a, c].
        List<String> history = HistoryKeywordCache.getHistoryKeywords(this, historyKey);
        history.remove(keywords);
        history.add(0, keywords);
        HistoryKeywordCache.saveHistoryKeywords(history.subList(0, Math.min(HISTORY_SIZE, history.size())), historyKey, this);
        historyLayout.setVisibility(View.GONE);
        // Only the first search builds the fragment, by reflection from the class name in the
        // extra. That class needs a public no-argument constructor, and a reflection failure ends
        // in IllegalStateException. Later searches reuse the same fragment through setKeywords.
        if (resultFragment == null) {
            try {
                resultFragment = (BaseDataFragment) Class.forName(getIntent().getStringExtra("CLASS_TYPE_KEY")).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            Bundle arguments = new Bundle();
            arguments.putString("keywords", keywords);
            resultFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_result, resultFragment).commit();
        } else {
            resultFragment.setKeywords(keywords);
        }
    }
}

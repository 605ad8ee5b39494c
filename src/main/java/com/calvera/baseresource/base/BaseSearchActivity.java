/*
 * Subclasses turn the search box on by returning true from isSearchEnabled; otherwise the title
 * bar stays as BaseActivity builds it and a right-side click does nothing here.
 */
package com.calvera.baseresource.base;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.calvera.baseresource.R;

/**
 * 标题栏带搜索框的页面：输入中的文字在 keyword 中并交给 onSearchTextChanged，右侧“搜索”交给 onSearch，
 * 空的关键词交给 onSearchCleared
 */
public class BaseSearchActivity extends BaseActivity {

    protected EditText searchInput;
    protected String keyword;

    protected boolean isSearchEnabled() {
        return false;
    }

    protected void onSearch(String keywords) {
    }

    protected void onSearchCleared() {
    }

    protected void onSearchTextChanged(String text) {
        // Keeps each edit's trimmed text; an override that skips super leaves keyword unchanged,
        // and it is null before the first edit.
        keyword = text;
    }

    @Override
    public void initBaseViewToolbar() {
        super.initBaseViewToolbar();
        // Checked only while the toolbar is built, so the answer must not depend on state set
        // later.
        if (isSearchEnabled()) {
            searchInput = new EditText(this);
            searchInput.setId(R.id.base_search_input);
            searchInput.setHint("请输入关键词");
            searchInput.setSingleLine(true);
            searchInput.setBackgroundColor(0xFFFFFFFF);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // 56 dp on each side, for example 168 px at density 3.0.
            params.leftMargin = (int) (56 * getResources().getDisplayMetrics().density);
            params.rightMargin = params.leftMargin;
            mTitleView.addView(searchInput, params);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Trimmed, so typing only spaces reports an empty string.
                    onSearchTextChanged(s.toString().trim());
                }
            });
            setTitleRight("搜索");
        }
    }

    @Override
    protected void onTitleRightClicked() {
        // Null when search is disabled, so a right-side click then does nothing here.
        if (searchInput != null) {
            // Read from the box at click time rather than from keyword, so an override of
            // onSearchTextChanged cannot change what is searched.
            String keywords = searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(keywords)) {
                onSearchCleared();
            } else {
                onSearch(keywords);
            }
        }
    }
}

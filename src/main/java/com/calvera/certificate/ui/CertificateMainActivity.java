/*
 * Search screen that hosts one CertificateQueryFragment in a container built in code and turns
 * title-bar searches into keyword updates on it. Each search hands the keyword to the fragment.
 * When the keyword is empty, the fragment is told to show its prompt instead of results.
 */
package com.calvera.certificate.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.calvera.baseresource.base.BaseSearchActivity;
import com.calvera.certificate.R;
import com.calvera.certificate.ui.fragment.CertificateQueryFragment;

/**
 * 证书查询（路由 certificate/main）：标题栏搜索持证人姓名或证书编号
 */
public class CertificateMainActivity extends BaseSearchActivity {

    private CertificateQueryFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id must be set before the transaction below, which finds the container by it.
        container.setId(R.id.certificate_container);
        setContentView(container);
        showTitleBack();
        listFragment = new CertificateQueryFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.certificate_container, listFragment).commit();
    }

    @Override
    protected boolean isSearchEnabled() {
        return true;
    }

    @Override
    protected void onTitleRightClicked() {
        // keyword is inherited from the base activity; the right button runs the same path as a
        // search.
        onSearch(keyword);
    }

    @Override
    protected void onSearch(String keywords) {
        listFragment.applyKeywords(keywords);
        listFragment.showPrompt(TextUtils.isEmpty(keywords));
    }
}

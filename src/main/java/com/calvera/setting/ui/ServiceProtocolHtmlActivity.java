/*
 * Shows the service agreement by loading an HTML string resource into a full-screen WebView, with
 * the agreement title and a back button.
 */
package com.calvera.setting.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.calvera.baseresource.base.BaseActivity;
import com.calvera.setting.R;

/**
 * 服务协议（路由 setting/protocol/service）
 */
public class ServiceProtocolHtmlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // The HTML comes from the string resource, not the network, and is read as UTF-8 with no
        // base URL.
        webView.loadDataWithBaseURL(null, getString(R.string.service_protocol), "text/html", "utf-8", null);
        setContentView(webView);
        setTitle("服务协议");
        showTitleBack();
    }
}

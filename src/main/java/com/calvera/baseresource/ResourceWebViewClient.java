package com.calvera.baseresource;

import android.webkit.WebViewClient;

/**
 * 资源页的网页：链接在页内打开
 */
public class ResourceWebViewClient extends WebViewClient {
}

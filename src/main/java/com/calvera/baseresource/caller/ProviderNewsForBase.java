/*
 * Asks the news module to refresh home news, answering through the given listener.
 */
package com.calvera.baseresource.caller;

import com.calvera.baselibrary.engine.net.NetResponseListener;

/**
 * 新闻模块提供的首页新闻
 */
public interface ProviderNewsForBase {

    void refreshHomeNews(NetResponseListener listener);
}

/*
 * Supplies the home screen with the latest news: refreshHomeNews posts a list-type query capped at
 * five items to the news query endpoint and hands the raw response straight to the caller's
 * listener.
 */
package com.calvera.news.provider;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 首页新闻：最新的几条
 */
public class ProviderNewsForBase implements com.calvera.baseresource.caller.ProviderNewsForBase {

    @Override
    public void refreshHomeNews(NetResponseListener listener) {
        BaseQO qo = new BaseQO();
        qo.setResultType(BaseQO.RESULT_TYPE_LIST);
        qo.setPageSize(5);
        PostEngine.requestObject("/news/query", qo, listener);
    }
}

/*
 * Sends a list-type area query for one city to the area query endpoint and passes the server's
 * result back through the caller's listener.
 */
package com.calvera.baselibrary.data;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.base.qo.AreaQO;
import com.calvera.baselibrary.model.base.qo.CityQO;
import com.calvera.baselibrary.model.common.BaseQO;

/**
 * area api
 */

public final class AreaApi {

    /**
     * 查询区域公共方法
     */
    public static void queryAreas(String cityId, final NetResponseListener listener) {
        AreaQO qo = new AreaQO();
        qo.setResultType(BaseQO.RESULT_TYPE_LIST);
        CityQO cityQO = new CityQO();
        // cityId is set exactly as given, with no check, so an empty or null id is still sent in
        // the query.
        cityQO.setId(cityId);
        qo.setCityQO(cityQO);
        // The anonymous listener hands success and failure results to the caller unchanged.
        PostEngine.requestObject("/address/area/query", qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                listener.onSuccess(resultO);
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                listener.onFailed(resultO);

            }
        });
    }
}

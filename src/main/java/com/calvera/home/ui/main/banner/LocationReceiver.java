/*
 * Reacts to location fixes for the home banner. A fix whose address text matches the stored
 * location stops the location client; otherwise the fix is stored and, when its city code differs
 * from the current city's, the city is looked up by that code. The looked-up city is applied
 * through selectCity only when no city has been saved in ConfigPrefs, and a successful lookup also
 * stops the client.
 */
package com.calvera.home.ui.main.banner;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.calvera.baselibrary.data.CityLocationListener;
import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.base.entity.City;
import com.calvera.baselibrary.model.base.qo.CityQO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.base.BaseApplicationRes;

public final class LocationReceiver implements BaseApplicationRes.LocationListener {
    final HomeBannerPresenter presenter;

    public LocationReceiver(HomeBannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        BDLocation location = BaseApplicationRes.getInstance().getLocation();
        // TextUtils.equals also counts two null addresses as unchanged.
        if (location != null && TextUtils.equals(location.getAddrStr(), bdLocation.getAddrStr())) {
            // 地址未变化，停止定位
            presenter.locationClient.stop();
            return;
        }
        BaseApplicationRes.getInstance().setLocation(bdLocation);
        // select new city if user does not chose city by manul
        if (!TextUtils.equals(bdLocation.getCityCode(), presenter.city.getBdCode())) {
            getCityByBdCode(presenter.application, bdLocation.getCityCode());
        }
    }

    /**
     * 通过百度编码获取城市对象
     *
     * @param context Context
     * @param bdCode  String
     */
    private void getCityByBdCode(Context context, String bdCode) {
        NetResponseListener listener = new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO jsonResultO) {
                // A city saved earlier takes precedence over the located one; in that case the
                // lookup only serves to stop the client.
                if (ConfigPrefs.getCity(presenter.application) == null) {
                    presenter.selectCity(jsonResultO.getObject(City.class));
                }
                // 停止定位
                presenter.locationClient.stop();
            }

            @Override
            public void onFailed(JSONResultO jsonResultO) {
            }
        };
        CityQO qo = new CityQO();
        qo.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
        qo.setBdCode(bdCode);
        qo.setFetchProvince(true);
        Context applicationContext = context.getApplicationContext();
        // The query asks for one unique city with its province fetched, which loadHospitals later
        // reads through city.getProvince(); the application context is passed on instead of the
        // given one.
        PostEngine.requestObject("/address/city/query", qo, new CityLocationListener(applicationContext, listener));
    }
}

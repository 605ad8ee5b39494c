/*
 * Builds a paged hospital query filtered by the most specific region given, sends it to the
 * hospital query endpoint and relays the result to the caller's listener. Each page asks for 10
 * hospitals, read from the database and ordered by sort value descending, with images fetched and
 * only six properties projected.
 */
package com.calvera.baselibrary.data;

import android.text.TextUtils;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.base.qo.AreaQO;
import com.calvera.baselibrary.model.base.qo.CityQO;
import com.calvera.baselibrary.model.base.qo.ProvinceQO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.hospital.qo.HospitalQO;

/**
 * hospital api
 */

public final class HospitalApi {

    /**
     * 查询医院公共方法
     */
    public static void queryHospitals(int pageNo, String provinceId, String cityId, String areaId, final NetResponseListener listener) {
        HospitalQO qo = new HospitalQO();
        qo.setResultType(BaseQO.RESULT_TYPE_PAGINATION);
        qo.setFromDataBase(true);
        qo.setOrderBySort(BaseQO.ORDER_DESC);
        qo.setFetchImages(true);
        // Only one region filter is applied, chosen by precedence: area over city over province.
        // For example, an areaId with a cityId filters by area alone, and all three empty sends no
        // region filter at all.
        if (!TextUtils.isEmpty(areaId)) {
            qo.setFetchArea(true);
            AreaQO areaQO = new AreaQO();
            areaQO.setId(areaId);
            qo.setAreaQO(areaQO);
        } else if (!TextUtils.isEmpty(cityId)) {
            qo.setFetchCity(true);
            CityQO cityQO = new CityQO();
            cityQO.setId(cityId);
            qo.setCityQO(cityQO);
        } else if (!TextUtils.isEmpty(provinceId)) {
            qo.setFetchProvince(true);
            ProvinceQO provinceQO = new ProvinceQO();
            provinceQO.setId(provinceId);
            qo.setProvinceQO(provinceQO);
        }
        // Only these properties are requested for each hospital, so code reading the result should
        // expect no other fields to be filled.
        String[] projectStrArray = new String[]{"id", "name", "level", "sort", "address", "answerQualification"};
        qo.setProjectionProperties(projectStrArray);
        qo.setPageNo(pageNo);
        qo.setPageSize(10);
        // fetchCity is set true on every query, whichever region branch ran above, so city data is
        // also asked for under an area or province filter.
        qo.setFetchCity(true);
        PostEngine.requestObject("/hospital/query", qo, new NetResponseListener() {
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

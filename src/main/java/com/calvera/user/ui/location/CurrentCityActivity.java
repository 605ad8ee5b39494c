/*
 * Lets the user pick a city from the server's city list and returns it to the caller. onCreate
 * sets up a ListView and its click handler, then posts the city query; the response replaces the
 * cities field and shows each city's bdName in the same order. A tap returns RESULT_OK with the
 * chosen City as JSON and finishes, so the caller has to start this screen for a result to receive
 * it.
 */
package com.calvera.user.ui.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.base.entity.City;
import com.calvera.baselibrary.model.base.qo.CityQO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市（路由 user/location/change）：点选的城市以 extra "city_data"（City 的 JSON）返回
 */
public class CurrentCityActivity extends BaseActivity {

    /**
     * Empty until the response arrives, so no row can be tapped before then.
     */
    private List<City> cities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView cityList = new ListView(this);
        setContentView(cityList);
        setTitle("选择城市");
        showTitleBack();
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes cities directly because the names list was built from it in
                // order.
                setResult(RESULT_OK, new Intent().putExtra("city_data", JsonUtils.toJson(cities.get(position))));
                finish();
            }
        });
        CityQO qo = new CityQO();
        // fetchProvince asks for each city's province along with the city.
        qo.setFetchProvince(true);
        qo.setResultType(BaseQO.RESULT_TYPE_LIST);
        PostEngine.requestObject("/address/city/query", qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                cities = resultO.getList(City.class);
                List<String> names = new ArrayList<>();
                for (City city : cities) {
                    names.add(city.getBdName());
                }
                cityList.setAdapter(new ArrayAdapter<>(CurrentCityActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                // On failure the list stays empty, and backing out returns no result.
                toast(resultO.getMessage());
            }
        });
    }
}

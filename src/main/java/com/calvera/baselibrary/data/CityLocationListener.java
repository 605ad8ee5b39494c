/*
 * Wraps another network listener. On success it stores the City parsed from the result as JSON in
 * the private "config_base" preferences file, or removes the stored entry when no City can be
 * read, and then forwards the result. Failures pass straight through.
 */
package com.calvera.baselibrary.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.base.entity.City;

/**
 * Caches the located city, then forwards the result to the other listener.
 */

public final class CityLocationListener extends NetResponseListener {

    private final Context appContext;
    private final NetResponseListener listener;

    public CityLocationListener(Context appContext, NetResponseListener listener) {
        this.appContext = appContext;
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONResultO resultO) {
        City cityLocation = resultO.getObject(City.class);
        Context context = appContext;
        // ConfigCache.prefs is a static handle, so it is opened here only if nothing has opened it
        // yet; this lets the write work whichever class runs first.
        if (ConfigCache.prefs == null) {
            ConfigCache.prefs = context.getSharedPreferences("config_base", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = ConfigCache.prefs.edit();
        if (cityLocation == null) {
            editor.remove("location_city_id").apply();
        } else {
            editor.putString("location_city_id", JsonUtils.toJson(cityLocation)).apply();
        }
        // The wrapped listener is called after apply(), which updates the in-memory preferences at
        // once, so it can already read the new location.
        listener.onSuccess(resultO);
    }

    @Override
    public void onFailed(JSONResultO resultO) {
        listener.onFailed(resultO);
    }
}

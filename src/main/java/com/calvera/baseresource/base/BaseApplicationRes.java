/*
 * Application class that owns the Baidu location client and passes each location it reports to one
 * replaceable listener; the last known location is kept apart through setLocation.
 */
package com.calvera.baseresource.base;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.calvera.baselibrary.base.BaseApplicationLib;

/**
 * 应用基类（资源层）：保存定位结果，并把定位转给当前的监听者
 */
public class BaseApplicationRes extends BaseApplicationLib {

    public interface LocationListener {
        void onReceiveLocation(BDLocation location);
    }

    public LocationClient mLocationClient;
    private BDLocation location;
    private LocationListener locationListener;

    public static BaseApplicationRes getInstance() {
        // Casts the library-level instance, so this throws ClassCastException unless the running
        // application is this class or a subclass.
        return (BaseApplicationRes) BaseApplicationLib.getInstance();
    }

    public void initBDLocation() {
        // Creates the client and registers the callback without starting it; mLocationClient stays
        // null until this runs.
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Updates that arrive with no listener set are dropped, and none of them is stored
                // in location.
                if (locationListener != null) {
                    locationListener.onReceiveLocation(bdLocation);
                }
            }
        });
    }

    public BDLocation getLocation() {
        return location;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }

    public void setOnLocationChangeListener(LocationListener listener) {
        locationListener = listener;
    }
}

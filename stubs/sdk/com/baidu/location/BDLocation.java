// Stand-in for the Baidu location SDK's location fix: the address and the Baidu city code.
package com.baidu.location;

public class BDLocation {

    private final String addrStr;
    private final String cityCode;

    public BDLocation(String addrStr, String cityCode) {
        this.addrStr = addrStr;
        this.cityCode = cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCityCode() {
        return cityCode;
    }
}

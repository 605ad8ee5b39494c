/*
 * City query adding a bdCode string and a fetchProvince flag to BaseQO; both are boxed, so an
 * unset value stays null rather than false or empty.
 */
package com.calvera.baselibrary.model.base.qo;

import com.calvera.baselibrary.model.common.BaseQO;

public class CityQO extends BaseQO<String> {

    private String bdCode;
    private Boolean fetchProvince;

    public void setBdCode(String bdCode) {
        this.bdCode = bdCode;
    }

    public void setFetchProvince(Boolean fetchProvince) {
        this.fetchProvince = fetchProvince;
    }
}

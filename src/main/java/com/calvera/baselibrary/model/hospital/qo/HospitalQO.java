/*
 * Hospital query extending BaseQO with a data-source flag, a sort order, fetch flags for images
 * and the area, city and province levels, and nested AreaQO, CityQO and ProvinceQO conditions. All
 * fields are boxed and start null; the boolean setters box their primitive argument, so after a
 * call that flag is never null again.
 */
package com.calvera.baselibrary.model.hospital.qo;

import com.calvera.baselibrary.model.base.qo.AreaQO;
import com.calvera.baselibrary.model.base.qo.CityQO;
import com.calvera.baselibrary.model.base.qo.ProvinceQO;
import com.calvera.baselibrary.model.common.BaseQO;

public class HospitalQO extends BaseQO<String> {

    private Boolean fromDataBase;
    private Integer orderBySort;
    private Boolean fetchImages;
    private Boolean fetchArea;
    private Boolean fetchCity;
    private Boolean fetchProvince;
    private AreaQO areaQO;
    private CityQO cityQO;
    private ProvinceQO provinceQO;

    public void setFromDataBase(boolean fromDataBase) {
        this.fromDataBase = fromDataBase;
    }

    /**
     * Unlike the flags, this takes an Integer, so null can be passed back in; BaseQO.ORDER_ASC and
     * ORDER_DESC fit here.
     */
    public void setOrderBySort(Integer orderBySort) {
        this.orderBySort = orderBySort;
    }

    public void setFetchImages(boolean fetchImages) {
        this.fetchImages = fetchImages;
    }

    public void setFetchArea(boolean fetchArea) {
        this.fetchArea = fetchArea;
    }

    public void setFetchCity(boolean fetchCity) {
        this.fetchCity = fetchCity;
    }

    public void setFetchProvince(boolean fetchProvince) {
        this.fetchProvince = fetchProvince;
    }

    public void setAreaQO(AreaQO areaQO) {
        this.areaQO = areaQO;
    }

    public void setCityQO(CityQO cityQO) {
        this.cityQO = cityQO;
    }

    public void setProvinceQO(ProvinceQO provinceQO) {
        this.provinceQO = provinceQO;
    }
}

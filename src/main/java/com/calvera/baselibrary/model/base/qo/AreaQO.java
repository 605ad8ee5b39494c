/*
 * Area query whose String id comes from BaseQO, with an optional nested CityQO alongside it that
 * stays null until setCityQO runs.
 */
package com.calvera.baselibrary.model.base.qo;

import com.calvera.baselibrary.model.common.BaseQO;

public class AreaQO extends BaseQO<String> {

    private CityQO cityQO;

    public void setCityQO(CityQO cityQO) {
        this.cityQO = cityQO;
    }
}

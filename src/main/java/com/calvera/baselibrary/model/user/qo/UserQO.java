/*
 * User query adding a mobile number condition to the id inherited from BaseQO.
 */
package com.calvera.baselibrary.model.user.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 用户查询：按 id 或手机号
 */
public class UserQO extends BaseQO<String> {

    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

/*
 * Query object for the doctor search, holding a single keyword string.
 */
package com.calvera.doctor.model;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 医生查询：按姓名或医院的关键词
 */
public class DoctorQO extends BaseQO<String> {

    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}

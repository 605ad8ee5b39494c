/*
 * Lecture room query with two fetch flags, one for the image and one for the collect status; it is
 * nested inside the favorites query.
 */
package com.calvera.school.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 健康专题查询
 */
public class HealthSpecialQO extends BaseQO<String> {

    private Boolean fetchImage;
    private Boolean fetchCollectStatus;

    public void setFetchImage(Boolean fetchImage) {
        this.fetchImage = fetchImage;
    }

    public void setFetchCollectStatus(Boolean fetchCollectStatus) {
        this.fetchCollectStatus = fetchCollectStatus;
    }
}

/*
 * Query for lesson items that nests a whole lesson query to pick the lessons whose items are
 * returned.
 */
package com.calvera.school.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 健康课程项查询
 */
public class HealthLessonItemQO extends BaseQO<String> {

    private HealthLessonQO lessonQO;

    public void setLessonQO(HealthLessonQO lessonQO) {
        this.lessonQO = lessonQO;
    }
}

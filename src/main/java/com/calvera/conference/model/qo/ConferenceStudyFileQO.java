/*
 * Study resource query that can ask for media objects to be included and narrows results through a
 * nested lesson query.
 */
package com.calvera.conference.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 会议学习资料查询
 */
public class ConferenceStudyFileQO extends BaseQO<String> {

    private Boolean fetchMedia;
    private ConferenceLessonQO lessonQO;

    public void setFetchMedia(Boolean fetchMedia) {
        this.fetchMedia = fetchMedia;
    }

    public void setLessonQO(ConferenceLessonQO lessonQO) {
        this.lessonQO = lessonQO;
    }
}

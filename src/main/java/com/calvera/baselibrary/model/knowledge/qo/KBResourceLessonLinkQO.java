/*
 * Query over lesson-resource links, holding a boxed fetchResource flag and two nested queries, a
 * KBLessonQO for the lesson side and a KBResourceQO for the resource side; all three start null.
 */
package com.calvera.baselibrary.model.knowledge.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 课程资源查询
 */
public class KBResourceLessonLinkQO extends BaseQO<String> {

    private Boolean fetchResource;
    private KBLessonQO kbLessonQO;
    private KBResourceQO kbResourceQO;

    public void setFetchResource(Boolean fetchResource) {
        this.fetchResource = fetchResource;
    }

    public void setKbLessonQO(KBLessonQO kbLessonQO) {
        this.kbLessonQO = kbLessonQO;
    }

    public void setKbResourceQO(KBResourceQO kbResourceQO) {
        this.kbResourceQO = kbResourceQO;
    }
}

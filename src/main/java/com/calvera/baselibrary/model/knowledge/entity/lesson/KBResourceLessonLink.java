/*
 * Link between a lesson and one resource, exposing only the resource, which is null unless filled
 * in from outside.
 */
package com.calvera.baselibrary.model.knowledge.entity.lesson;

import com.calvera.baselibrary.model.knowledge.entity.resource.KBResource;

/**
 * 课程与资源的关联
 */
public class KBResourceLessonLink {

    private KBResource resource;

    public KBResource getResource() {
        return resource;
    }
}

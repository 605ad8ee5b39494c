/*
 * Lesson aggregate combining base text, sale info, a user's permission, a title image and two
 * KBRepository categories. Each part is a separate object that may be null, so every getter result
 * needs a null check before use. Only permission has a setter, so a caller can attach or replace
 * it after the lesson is loaded without touching the rest.
 */
package com.calvera.baselibrary.model.knowledge.entity.lesson;

import com.calvera.baselibrary.model.base.entity.Image;

/**
 * 课程
 */
public class KBLesson {

    private String id;
    private KBLessonBaseInfo baseInfo;
    private KBLessonSaleInfo saleInfo;
    private KBLessonPermission permission;
    private Image titleImage;
    private KBRepository repository1;
    private KBRepository repository2;

    public String getId() {
        return id;
    }

    public KBLessonBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public KBLessonSaleInfo getSaleInfo() {
        return saleInfo;
    }

    public KBLessonPermission getPermission() {
        return permission;
    }

    public void setPermission(KBLessonPermission permission) {
        this.permission = permission;
    }

    public Image getTitleImage() {
        return titleImage;
    }

    public KBRepository getRepository1() {
        return repository1;
    }

    public KBRepository getRepository2() {
        return repository2;
    }
}

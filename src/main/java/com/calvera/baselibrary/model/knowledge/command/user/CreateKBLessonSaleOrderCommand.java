/*
 * Write request naming the buying user and the lesson; the RequestHead inherited from BaseCommand
 * is set separately through setHead.
 */
package com.calvera.baselibrary.model.knowledge.command.user;

import com.calvera.baselibrary.model.common.BaseCommand;

/**
 * 购买课程：创建订单
 */
public class CreateKBLessonSaleOrderCommand extends BaseCommand {

    private String userId;
    private String lessonId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }
}

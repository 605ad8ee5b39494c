/*
 * Holds the inputs for one payment request: a flag, one id for each kind of order and a pay
 * channel. Each is a plain field behind a getter and setter pair, added to whatever BaseCommand
 * carries.
 */
package com.calvera.baseresource.common.pay.model;

import com.calvera.baselibrary.model.common.BaseCommand;

public class CommonPayCommand extends BaseCommand {

    /**
     * This is a Boolean rather than a boolean, so it stays null until setIsWap is called, and
     * getIsWap then returns null. Unboxing that result directly, as in an if test, throws a
     * NullPointerException.
     */
    private Boolean isWap;

    private String honorariaOrderId;

    /**
     * 线上学习订单id
     */
    private String learningOrderId;
    /**
     * 课程预约订单ID
     */
    private String lessonSaleOrderId;

    /**
     * 大会订单ID
     */
    private String conferenceOrderId;

    /**
     * 线下考试订单ID
     */
    private String offlineExamOrderId;
    /**
     * 支付渠道
     */
    public String payChannel;

    public Boolean getIsWap() {
        return isWap;
    }

    public void setIsWap(Boolean isWap) {
        this.isWap = isWap;
    }

    public String getHonorariaOrderId() {
        return honorariaOrderId;
    }

    public void setHonorariaOrderId(String honorariaOrderId) {
        this.honorariaOrderId = honorariaOrderId;
    }

    public String getLearningOrderId() {
        return learningOrderId;
    }

    public void setLearningOrderId(String learningOrderId) {
        this.learningOrderId = learningOrderId;
    }

    public String getLessonSaleOrderId() {
        return lessonSaleOrderId;
    }

    public void setLessonSaleOrderId(String lessonSaleOrderId) {
        this.lessonSaleOrderId = lessonSaleOrderId;
    }

    public String getConferenceOrderId() {
        return conferenceOrderId;
    }

    public void setConferenceOrderId(String conferenceOrderId) {
        this.conferenceOrderId = conferenceOrderId;
    }

    public String getOfflineExamOrderId() {
        return offlineExamOrderId;
    }

    public void setOfflineExamOrderId(String offlineExamOrderId) {
        this.offlineExamOrderId = offlineExamOrderId;
    }

    /**
     * The field is also public, so a value written straight to payChannel is returned here too,
     * and a value set here can be read without this getter.
     */
    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}

/*
 * Serializable conference summary, so it can be put into an Intent or Bundle. It holds the title,
 * intro, live link, dates, credit, sponsor, address and fees. Only the two fee fields have
 * setters, so they are the only values that can change after the object is filled.
 */
package com.calvera.conference.model.entity;

import com.calvera.baselibrary.model.base.entity.Address;

import java.io.Serializable;
import java.util.Date;

/**
 * 会议的基本信息；onlineSale 为在线缴费，multi 为金额与积分同时支付
 */
public class ConferenceBaseInfo implements Serializable {

    private String title;
    private String intro;
    private String liveUrl;
    private Date createDate;
    private Date beginDate;
    private Date endDate;
    private String scoreType;
    /**
     * Wrapper types are used, so score, fees and both flags may be null, and unboxing them without
     * a check throws.
     */
    private Double score;
    private String sponsor;
    /**
     * Serializing this object also serializes address, so Address must be Serializable too or
     * writing it fails.
     */
    private Address address;
    private Double tuitionFee;
    private Double tuitionFeePoint;
    private Boolean onlineSale;
    private Boolean multi;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getScoreType() {
        return scoreType;
    }

    public Double getScore() {
        return score;
    }

    public String getSponsor() {
        return sponsor;
    }

    public Address getAddress() {
        return address;
    }

    public Double getTuitionFee() {
        return tuitionFee;
    }

    public void setTuitionFee(Double tuitionFee) {
        this.tuitionFee = tuitionFee;
    }

    public Double getTuitionFeePoint() {
        return tuitionFeePoint;
    }

    public void setTuitionFeePoint(Double tuitionFeePoint) {
        this.tuitionFeePoint = tuitionFeePoint;
    }

    public Boolean getOnlineSale() {
        return onlineSale;
    }

    public Boolean getMulti() {
        return multi;
    }
}

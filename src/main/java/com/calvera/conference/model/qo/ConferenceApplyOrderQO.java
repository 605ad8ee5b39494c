/*
 * Carries filter, sort and fetch criteria for querying conference apply orders, on top of whatever
 * BaseQO<String> already holds. It has no logic: each field is a nullable wrapper or reference set
 * through a plain setter and read back unchanged, so null means the criterion was not given. A
 * nested ConferenceApplyRecordQO lets criteria on the linked apply record be combined with order
 * criteria. The Integer orderBy fields take BaseQO order constants such as ORDER_DESC.
 */
package com.calvera.conference.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

import java.util.Date;
import java.util.List;

public class ConferenceApplyOrderQO extends BaseQO<String> {

    /**
     * Fixed serialization version; changing it would stop previously serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;
    private String userId;
    private String applyRecordId;
    /**
     * Nested criteria for the linked apply record; it is null by default and nothing here creates
     * one, so callers must set it before adding criteria through getApplyRecordQO().
     */
    private ConferenceApplyRecordQO applyRecordQO;
    /**
     * Boolean wrapper, so null, true and false are three distinct states; the default is null, not
     * false.
     */
    private Boolean fetchApplyRecord;
    private String status;
    private List<String> notInStatus;
    /**
     * Unset by default, unlike the create-date ordering in ConferenceApplyRecordQO, which starts
     * at BaseQO.ORDER_DESC.
     */
    private Integer orderByAmount;
    private String payChannel;
    private String paymentOrderId;
    private List<String> paymentOrderIds;
    private Integer orderByCreateDate;
    /**
     * The create-date bounds use ge/le prefixes while the pay-finish bounds below use gt/lt;
     * nothing here checks that a lower bound comes before its upper bound.
     */
    private Date geCreateDate;
    private Date leCreateDate;
    private Integer orderBypayFinishDate;
    private Date gtPayFinishDate;
    private Date ltPayFinishDate;
    private Boolean show;

    /**
     * Static, so bean introspection, which looks only at instance getters, does not treat it as a
     * property.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ConferenceApplyRecordQO getApplyRecordQO() {
        return applyRecordQO;
    }

    public void setApplyRecordQO(ConferenceApplyRecordQO applyRecordQO) {
        this.applyRecordQO = applyRecordQO;
    }

    public Boolean getFetchApplyRecord() {
        return fetchApplyRecord;
    }

    public void setFetchApplyRecord(Boolean fetchApplyRecord) {
        this.fetchApplyRecord = fetchApplyRecord;
    }

    public String getApplyRecordId() {
        return applyRecordId;
    }

    public void setApplyRecordId(String applyRecordId) {
        this.applyRecordId = applyRecordId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getNotInStatus() {
        return notInStatus;
    }

    public void setNotInStatus(List<String> notInStatus) {
        this.notInStatus = notInStatus;
    }

    public Integer getOrderByAmount() {
        return orderByAmount;
    }

    public void setOrderByAmount(Integer orderByAmount) {
        this.orderByAmount = orderByAmount;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getPaymentOrderId() {
        return paymentOrderId;
    }

    public void setPaymentOrderId(String paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes through it show up in this query
     * object.
     */
    public List<String> getPaymentOrderIds() {
        return paymentOrderIds;
    }

    public void setPaymentOrderIds(List<String> paymentOrderIds) {
        this.paymentOrderIds = paymentOrderIds;
    }

    public Integer getOrderByCreateDate() {
        return orderByCreateDate;
    }

    public void setOrderByCreateDate(Integer orderByCreateDate) {
        this.orderByCreateDate = orderByCreateDate;
    }

    public Date getGeCreateDate() {
        return geCreateDate;
    }

    public void setGeCreateDate(Date geCreateDate) {
        this.geCreateDate = geCreateDate;
    }

    public Date getLeCreateDate() {
        return leCreateDate;
    }

    public void setLeCreateDate(Date leCreateDate) {
        this.leCreateDate = leCreateDate;
    }

    public Integer getOrderBypayFinishDate() {
        return orderBypayFinishDate;
    }

    public void setOrderBypayFinishDate(Integer orderBypayFinishDate) {
        this.orderBypayFinishDate = orderBypayFinishDate;
    }

    public Date getGtPayFinishDate() {
        return gtPayFinishDate;
    }

    public void setGtPayFinishDate(Date gtPayFinishDate) {
        this.gtPayFinishDate = gtPayFinishDate;
    }

    public Date getLtPayFinishDate() {
        return ltPayFinishDate;
    }

    public void setLtPayFinishDate(Date ltPayFinishDate) {
        this.ltPayFinishDate = ltPayFinishDate;
    }

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }
}

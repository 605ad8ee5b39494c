/*
 * Conference entity built on the operating-agency base entity. It groups basic, apply, admin and
 * status sections, multi-payment info, the conference managers and images. It has no logic.
 * Getters return the stored objects and lists themselves, so changes made through them change this
 * entity.
 */
package com.calvera.conference.model.entity;

import com.calvera.baselibrary.model.base.entity.Image;
import com.calvera.baselibrary.model.base.entity.MultiPayInfo;
import com.calvera.baselibrary.model.base.entity.OperatingAgencyDataEntity;

import java.util.List;

/**
 * 会议
 *
 */

public class Conference extends OperatingAgencyDataEntity {
    /**
     * A fixed serialVersionUID keeps serialized forms readable while fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 基本信息
     */
    private ConferenceBaseInfo baseInfo;
    /**
     * 申请信息
     */
    private ConferenceApplyInfo applyInfo;
    /**
     * 管理信息
     */
    private ConferenceAdminInfo adminInfo;
    /**
     * 会议 状态
     */
    private ConferenceStatus status;

    /**
     * 多种支付
     */
    private MultiPayInfo mMultiPayInfo;
    /**
     * 会议负责人
     */
    private List<ConferenceManager> managers;

    private List<Image> images;

    public ConferenceBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(ConferenceBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public ConferenceApplyInfo getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(ConferenceApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
    }

    public ConferenceAdminInfo getAdminInfo() {
        return adminInfo;
    }

    public void setAdminInfo(ConferenceAdminInfo adminInfo) {
        this.adminInfo = adminInfo;
    }

    public ConferenceStatus getStatus() {
        return status;
    }

    public void setStatus(ConferenceStatus status) {
        this.status = status;
    }

    /**
     * The accessors drop the field's m prefix. Field-based and property-based mappings therefore
     * name it differently: mMultiPayInfo versus multiPayInfo.
     */
    public MultiPayInfo getMultiPayInfo() {
        return mMultiPayInfo;
    }

    public void setMultiPayInfo(MultiPayInfo mMultiPayInfo) {
        this.mMultiPayInfo = mMultiPayInfo;
    }

    public List<ConferenceManager> getManagers() {
        return managers;
    }

    public void setManagers(List<ConferenceManager> managers) {
        this.managers = managers;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}

/*
 * Lesson query with filters for lecture room, visibility and review status, plus fetchPraiseStatus
 * and loginUserId to ask for the given user's praise state. LectureRoomActivity sets specialId,
 * show and checkStatus; any field left unset is sent as null.
 */
package com.calvera.school.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 健康课程查询
 */
public class HealthLessonQO extends BaseQO<String> {

    private Boolean fetchPraiseStatus;
    private String loginUserId;
    private Boolean show;
    private String checkStatus;
    private String specialId;

    public void setFetchPraiseStatus(Boolean fetchPraiseStatus) {
        this.fetchPraiseStatus = fetchPraiseStatus;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }
}

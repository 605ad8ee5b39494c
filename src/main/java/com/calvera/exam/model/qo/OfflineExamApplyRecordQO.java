/*
 * Query for application records by user, which a nested exam query can narrow further.
 */
package com.calvera.exam.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 考试报名记录查询
 */
public class OfflineExamApplyRecordQO extends BaseQO<String> {

    private String userId;
    private OfflineExamQO offlineExamQO;
    /**
     * Boxed, so leaving it unset keeps it null rather than false.
     */
    private Boolean fetchOfflineExam;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOfflineExamQO(OfflineExamQO offlineExamQO) {
        this.offlineExamQO = offlineExamQO;
    }

    public void setFetchOfflineExam(Boolean fetchOfflineExam) {
        this.fetchOfflineExam = fetchOfflineExam;
    }
}

/*
 * Only the logged-in user ID is added to the inherited query fields. Leaving it unset keeps it
 * null.
 */
package com.calvera.exam.model.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 线下考试查询；给出 loginUserId 时带回该用户的报名与缴费状态
 */
public class OfflineExamQO extends BaseQO<String> {

    private String loginUserId;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }
}

/*
 * Per-user lesson permission with creation and expiry dates. valid is a boxed Boolean, so getValid
 * can return null when unset, while setValid takes a primitive, so after any call it is never
 * null.
 */
package com.calvera.baselibrary.model.knowledge.entity.lesson;

import java.util.Date;

/**
 * 用户对课程的权限：valid 为已购买且在有效期内
 */
public class KBLessonPermission {

    private String userId;
    private Boolean valid;
    private Date createDate;
    private Date invalidDate;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public Date getInvalidDate() {
        return invalidDate;
    }
}

/*
 * Lesson query extending BaseQO with the logged-in user, a nested first-category condition,
 * removal and selling flags, a create-date order, fetch flags for images and permission, and a
 * title with a like flag. Every field is boxed and every setter takes the boxed type, so passing
 * null sets a condition back to unset.
 */
package com.calvera.baselibrary.model.knowledge.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 课程查询
 */
public class KBLessonQO extends BaseQO<String> {

    private String loginUserId;
    private KBRepositoryQO kbRepository1QO;
    private Boolean remove;
    private Boolean selling;
    /**
     * Takes BaseQO.ORDER_ASC or ORDER_DESC, which are Integer constants, or null for no order.
     */
    private Integer orderByCreateDate;
    private Boolean fetchImages;
    private Boolean fetchPermission;
    private Boolean titleLike;
    private String title;

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setKbRepository1QO(KBRepositoryQO kbRepository1QO) {
        this.kbRepository1QO = kbRepository1QO;
    }

    public void setRemove(Boolean remove) {
        this.remove = remove;
    }

    public void setSelling(Boolean selling) {
        this.selling = selling;
    }

    public void setOrderByCreateDate(Integer orderByCreateDate) {
        this.orderByCreateDate = orderByCreateDate;
    }

    public void setFetchImages(Boolean fetchImages) {
        this.fetchImages = fetchImages;
    }

    public void setFetchPermission(Boolean fetchPermission) {
        this.fetchPermission = fetchPermission;
    }

    public void setTitleLike(Boolean titleLike) {
        this.titleLike = titleLike;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

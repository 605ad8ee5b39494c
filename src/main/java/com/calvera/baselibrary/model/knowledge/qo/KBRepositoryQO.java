/*
 * Category query extending BaseQO with level, type, show and remove conditions and flags for
 * fetching images and the parent menu. All fields are boxed and the setters take boxed values, so
 * any of them may stay null or be set back to null.
 */
package com.calvera.baselibrary.model.knowledge.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 知识库分类查询
 */
public class KBRepositoryQO extends BaseQO<String> {

    private Integer level;
    private String type;
    private Boolean show;
    private Boolean remove;
    private Boolean fetchImages;
    private Boolean fetchParentMenu;

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }

    public void setRemove(Boolean remove) {
        this.remove = remove;
    }

    public void setFetchImages(Boolean fetchImages) {
        this.fetchImages = fetchImages;
    }

    public void setFetchParentMenu(Boolean fetchParentMenu) {
        this.fetchParentMenu = fetchParentMenu;
    }
}

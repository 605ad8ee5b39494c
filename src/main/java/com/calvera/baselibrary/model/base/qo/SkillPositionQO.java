/*
 * Skill position query by name; nameLike is a boxed flag that stays null until set, alongside the
 * name it qualifies.
 */
package com.calvera.baselibrary.model.base.qo;

import com.calvera.baselibrary.model.common.BaseQO;

/**
 * 技能岗位查询
 */
public class SkillPositionQO extends BaseQO<String> {

    private String name;
    private Boolean nameLike;

    public void setName(String name) {
        this.name = name;
    }

    public void setNameLike(Boolean nameLike) {
        this.nameLike = nameLike;
    }
}

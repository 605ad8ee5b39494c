/*
 * Read-only record of a skill position's id, name and introduction text, all filled outside the
 * class since none of them has a setter.
 */
package com.calvera.baselibrary.model.base.entity;

/**
 * 技能岗位
 */
public class SkillPosition {

    private String id;
    private String name;
    private String intro;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }
}

/*
 * Read-only personal data of a user: login name, real name, nickname, gender text, birthday and
 * head picture. getBirthday returns the same mutable Date held here, so changing it changes this
 * record.
 */
package com.calvera.baselibrary.model.user.entity;

import com.calvera.baselibrary.model.base.entity.Image;

import java.util.Date;

/**
 * 用户的基本信息
 */
public class UserBaseInfo {

    private String loginName;
    private String name;
    private String nickName;
    private String gender;
    private Date birthday;
    private Image headImage;

    public String getLoginName() {
        return loginName;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGender() {
        return gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public Image getHeadImage() {
        return headImage;
    }
}

/*
 * Profile update a user makes on their own account, naming the user and the new values. Every
 * field starts null and has only a setter, so a caller sets just the fields it wants changed;
 * headImageId refers to an Image by id rather than holding the picture.
 */
package com.calvera.baselibrary.model.user.command;

import com.calvera.baselibrary.model.common.BaseCommand;

import java.util.Date;

/**
 * 用户修改自己的资料；为空的项不修改
 */
public class ModifyUserBySelfCommand extends BaseCommand {

    private String userId;
    private String nickName;
    private String name;
    private String gender;
    private Date birthday;
    private String headImageId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setHeadImageId(String headImageId) {
        this.headImageId = headImageId;
    }
}

/*
 * Author reference that carries only the author's user id.
 */
package com.calvera.school.model.entity;

/**
 * 作者信息
 */
public class PostAuthorInfo {

    private String userId;

    public String getUserId() {
        return userId;
    }
}

package com.calvera.baselibrary.model.user.entity;

public class Doctor {

    private String id;

    public String getId() {
        return id;
    }
}

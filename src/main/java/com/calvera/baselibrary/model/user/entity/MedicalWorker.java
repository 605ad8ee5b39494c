package com.calvera.baselibrary.model.user.entity;

public class MedicalWorker {

    private String id;

    public String getId() {
        return id;
    }
}

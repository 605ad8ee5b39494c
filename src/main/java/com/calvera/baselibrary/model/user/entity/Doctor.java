/*
 * Read-only doctor record with an id, a name and a hospital name, the last held as plain text
 * rather than a Hospital.
 */
package com.calvera.baselibrary.model.user.entity;

/**
 * 医生
 */
public class Doctor {

    private String id;
    private String name;
    private String hospitalName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHospitalName() {
        return hospitalName;
    }
}

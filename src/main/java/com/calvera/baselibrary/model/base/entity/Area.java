/*
 * A district with an id and a name, exposed through getters only.
 */
package com.calvera.baselibrary.model.base.entity;

/**
 * 区县
 */
public class Area {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Serializable holder of a single id, readable through its getter and never set by this class.
 */
package com.calvera.baselibrary.model.base.entity;

import java.io.Serializable;

/**
 * 带 id 的服务器实体
 */
public class OperatingAgencyDataEntity implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}

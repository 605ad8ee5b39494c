package com.calvera.baseresource.base;

import com.calvera.baselibrary.base.BaseApplicationLib;

/**
 * 应用基类（资源层）
 */
public class BaseApplicationRes extends BaseApplicationLib {

    public static BaseApplicationRes getInstance() {
        return (BaseApplicationRes) BaseApplicationLib.getInstance();
    }
}

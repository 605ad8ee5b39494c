/*
 * Holds the group's name and a map of icon images keyed by string. The getter returns the map
 * field itself.
 */
package com.calvera.group.model.entity;

import java.util.Map;

/**
 * 圈子的名称与图标
 */
public class GroupBaseInfo {

    private String name;
    private Map<String, String> titleSpecImageMap;

    public String getName() {
        return name;
    }

    public Map<String, String> getTitleSpecImageMap() {
        return titleSpecImageMap;
    }
}

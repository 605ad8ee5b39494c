/*
 * Serializable, read-only entry configuration with a key, a display name, a position key and an
 * icon map. A lookup in iconMap for an absent key returns null, and the map itself may be null
 * since nothing here creates it.
 */
package com.calvera.baselibrary.model.entry;

import java.io.Serializable;
import java.util.Map;

/**
 * 入口配置，defaultPositionKey 是它所在的位置（如 top_entry、secondly_entry、navigation_bar_entry）
 */
public class MainEntry implements Serializable {

    private String key;
    private String name;
    private String defaultPositionKey;
    private Map<String, String> iconMap;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getDefaultPositionKey() {
        return defaultPositionKey;
    }

    public Map<String, String> getIconMap() {
        return iconMap;
    }
}

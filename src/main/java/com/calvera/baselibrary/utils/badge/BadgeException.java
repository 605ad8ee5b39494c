/*
 * Checked exception that BadgeUtil.setCount throws for a negative count.
 */
package com.calvera.baselibrary.utils.badge;

/**
 * 桌面角标无法设置
 */
public class BadgeException extends Exception {

    public BadgeException(String message) {
        super(message);
    }
}

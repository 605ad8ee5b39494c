/*
 * Callbacks a screen implements so the right-hand text of its title bar can be shown or hidden.
 */
package com.calvera.baselibrary.view;

/**
 * 页面状态回调
 */
public interface BaseViewStateListener {

    void showTitleRightText();

    void hideTitleRightText();
}

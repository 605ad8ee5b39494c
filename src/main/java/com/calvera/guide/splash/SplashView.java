/*
 * Contract for the splash screen: page views, page switching, an agreement check, messages and a
 * loading state.
 */
package com.calvera.guide.splash;

import android.view.View;

import java.util.List;

/**
 * 启动引导页
 */
public interface SplashView {

    void close();

    void initViews();

    List<View> getPages();

    boolean isAgreed();

    void showMessage(String message);

    void setCurrentPage(int index);

    void showLoading(String message);

    void hideLoading();
}

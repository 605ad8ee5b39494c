/*
 * Creates a new LearningListFragment on each call, sets the caller's Bundle as its arguments, and
 * returns it as a BaseLogicFragment.
 */
package com.calvera.baseresource.home;

import android.os.Bundle;

import com.calvera.baseresource.base.fragment.BaseLogicFragment;
import com.calvera.learning.ui.fragment.LearningListFragment;

/**
 * 继续教育列表：课程学习模块的课程列表
 */
public final class EducationFragmentFactory {

    public static BaseLogicFragment createFragment(Bundle arguments) {
        LearningListFragment fragment = new LearningListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}

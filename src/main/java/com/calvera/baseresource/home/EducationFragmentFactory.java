package com.calvera.baseresource.home;

import android.os.Bundle;

import com.calvera.baseresource.base.fragment.BaseLogicFragment;

/**
 * 继续教育列表；应用中没有继续教育模块时为 null
 */
public final class EducationFragmentFactory {

    public static BaseLogicFragment createFragment(Bundle arguments) {
        return null;
    }
}

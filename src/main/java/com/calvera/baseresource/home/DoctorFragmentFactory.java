/*
 * Returns a new DoctorListFragment on every call, exposed only as a BaseDataFragment.
 */
package com.calvera.baseresource.home;

import com.calvera.baseresource.base.fragment.BaseDataFragment;
import com.calvera.doctor.ui.DoctorListFragment;

/**
 * 找专家列表
 */
public final class DoctorFragmentFactory {

    public static BaseDataFragment createFragment() {
        return new DoctorListFragment();
    }
}

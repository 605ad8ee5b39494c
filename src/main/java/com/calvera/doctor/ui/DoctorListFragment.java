/*
 * Paged doctor search built on the base data-page fragment. Rows show the doctor's name and
 * hospital, and the search keywords go into a DoctorQO.
 */
package com.calvera.doctor.ui;

import android.widget.TextView;

import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.user.entity.Doctor;
import com.calvera.baseresource.base.fragment.BaseDataPageViewFragment;
import com.calvera.baseresource.view.recyclerview.adapter.IAdapter;
import com.calvera.baseresource.view.recyclerview.adapter.TextRowAdapter;
import com.calvera.doctor.model.DoctorQO;

import java.util.List;

/**
 * 找专家：医生列表，按关键词搜索
 */
public class DoctorListFragment extends BaseDataPageViewFragment<Doctor> {

    @Override
    public IAdapter<Doctor> createAdapter() {
        return new TextRowAdapter<Doctor>() {
            @Override
            protected void bind(Doctor item, TextView title, TextView subtitle) {
                title.setText(item.getName());
                subtitle.setText(item.getHospitalName());
            }
        };
    }

    @Override
    public String getRequestUrl() {
        return "/doctor/query";
    }

    @Override
    public BaseQO buildQuery(String keywords) {
        DoctorQO qo = new DoctorQO();
        // Keywords are passed on as given, null and empty included, whereas the conference list
        // leaves out empty ones.
        qo.setKeywords(keywords);
        return qo;
    }

    @Override
    public List<Doctor> toItems(PaginationO paginationO) {
        // Each page's list is parsed as Doctor objects.
        return paginationO.getList(Doctor.class);
    }

    /**
     * Tapping a row does nothing.
     */
    @Override
    public void onItemClicked(int position, Doctor data) {
    }
}

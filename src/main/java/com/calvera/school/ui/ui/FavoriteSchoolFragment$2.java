package com.calvera.school.ui.ui;

import android.support.v7.widget.RecyclerView;

import com.calvera.baseresource.view.recyclerview.listener.ItemClickListener;
import com.calvera.school.model.entity.HealthSpecial;
import com.fendarel.RouterUtils;

/**
 * A tapped lecture room opens its page (route school/special/main) with its id.
 */
final class FavoriteSchoolFragment$2 implements ItemClickListener {
    final FavoriteSchoolFragment fragment;

    FavoriteSchoolFragment$2(FavoriteSchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position) {
        HealthSpecial special = fragment.adapter.getItem(position);
        RouterUtils.getInstance().openUri("calvera://hunan-yfyxh/school/special/main?special_id=" + special.getId());
    }
}

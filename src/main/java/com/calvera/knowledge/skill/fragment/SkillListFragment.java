/*
 * Lists skill positions in a paged list driven by the base fragment. It supplies the query URL,
 * builds a paginated query from the search text and turns each page into SkillPosition items.
 * Tapping an item opens the detail screen with that item's id.
 */
package com.calvera.knowledge.skill.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.base.entity.SkillPosition;
import com.calvera.baselibrary.model.base.qo.SkillPositionQO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.base.fragment.BaseDataPageViewFragment;
import com.calvera.baseresource.view.recyclerview.adapter.IAdapter;
import com.calvera.knowledge.skill.SkillDetailActivity;
import com.calvera.knowledge.skill.adapter.SkillRvAdapter;

import java.util.List;

/**
 * 技能列表: 根据职位分层
 */
public class SkillListFragment extends BaseDataPageViewFragment {

    @Override
    public final void onItemClicked(int position, Object item) {
        // The cast relies on the items coming from the adapter built here, which holds
        // SkillPosition objects.
        SkillPosition skillPosition = (SkillPosition)item;
        Intent intent;
        intent = new Intent(getContext(), SkillDetailActivity.class);
        intent.putExtra("skill_id", skillPosition.getId());
        startActivity(intent);
    }

    @Override
    public final String getRequestUrl() {
        return "/skillPosition/query";
    }

    @Override
    public final BaseQO buildQuery(String queryParam) {
        SkillPositionQO skillPositionQO = new SkillPositionQO();
        skillPositionQO.setResultType(BaseQO.RESULT_TYPE_PAGINATION);

        // Empty or null search text leaves the name filter unset, so all positions are queried;
        // otherwise the name is sent with nameLike set.
        if (!TextUtils.isEmpty(queryParam)) {
            skillPositionQO.setName(queryParam);
            skillPositionQO.setNameLike(true);
        }
        return skillPositionQO;
    }

    @Override
    public final List<SkillPosition> toItems(PaginationO pagination) {
        return pagination.getList(SkillPosition.class);
    }

    @NonNull
    @Override
    public final IAdapter<SkillPosition> createAdapter() {
        // The adapter is kept in the base class field and reused, so repeated calls return the
        // same instance.
        if (adapter != null) {
            return adapter;
        }
        adapter = new SkillRvAdapter(getContext());
        return adapter;
    }
}

/*
 * Binds each skill position to a two-line text row, with the name as the title and the intro as
 * the subtitle.
 */
package com.calvera.knowledge.skill.adapter;

import android.content.Context;
import android.widget.TextView;

import com.calvera.baselibrary.model.base.entity.SkillPosition;
import com.calvera.baseresource.view.recyclerview.adapter.TextRowAdapter;

/**
 * 技能岗位列表：名称与简介
 */
public class SkillRvAdapter extends TextRowAdapter<SkillPosition> {

    public SkillRvAdapter(Context context) {
    }

    @Override
    protected void bind(SkillPosition item, TextView title, TextView subtitle) {
        title.setText(item.getName());
        subtitle.setText(item.getIntro());
    }
}

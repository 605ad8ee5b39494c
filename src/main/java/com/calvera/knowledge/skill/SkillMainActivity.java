/*
 * Hosts SkillListFragment in a FrameLayout built in code, under a title bar with a back button.
 */
package com.calvera.knowledge.skill;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.calvera.baseresource.base.BaseActivity;
import com.calvera.knowledge.R;
import com.calvera.knowledge.skill.fragment.SkillListFragment;

/**
 * 技能岗位（路由 knowledge/skill/main）
 */
public class SkillMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so the fragment transaction can target it and the fragment
        // manager can restore into it.
        container.setId(R.id.skill_container);
        setContentView(container);
        setTitle("技能岗位");
        showTitleBack();
        // The fragment is added only on a fresh start. After recreation the manager restores the
        // existing fragment, and replacing it again would discard the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.skill_container, new SkillListFragment()).commit();
        }
    }
}

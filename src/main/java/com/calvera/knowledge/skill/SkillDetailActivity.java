/*
 * Shows one skill position. It reads the id from the skill_id extra and posts a unique-result
 * query to /skillPosition/query. On success it fills a single padded TextView with the name, a
 * blank line and the intro. On failure it toasts the server message.
 */
package com.calvera.knowledge.skill;

import android.os.Bundle;
import android.widget.TextView;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.base.entity.SkillPosition;
import com.calvera.baselibrary.model.base.qo.SkillPositionQO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.base.BaseActivity;

/**
 * 技能岗位详情（路由 knowledge/skill/detail，extra "skill_id"）
 */
public class SkillDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declared final so the anonymous response listener can write into it when the reply
        // arrives.
        final TextView detail = new TextView(this);
        // The padding is 32 raw pixels on each side and is not scaled by screen density.
        detail.setPadding(32, 32, 32, 32);
        setContentView(detail);
        setTitle("技能岗位");
        showTitleBack();
        SkillPositionQO qo = new SkillPositionQO();
        qo.setId(getIntent().getStringExtra("skill_id"));
        // A unique result type asks for a single object, which onSuccess reads with getObject
        // rather than getList.
        qo.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
        PostEngine.requestObject("/skillPosition/query", qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                SkillPosition skill = resultO.getObject(SkillPosition.class);
                detail.setText(skill.getName() + "\n\n" + skill.getIntro());
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                toast(resultO.getMessage());
            }
        });
    }
}

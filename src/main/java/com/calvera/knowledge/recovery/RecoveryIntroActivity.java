/*
 * Shows a lesson's resource introduction, passed as the "resource_intro" string extra, in a single
 * text view under the title "资源介绍" (resource introduction).
 */
package com.calvera.knowledge.recovery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.calvera.baseresource.base.BaseActivity;
import com.calvera.knowledge.R;

/**
 * 资源介绍activity
 */

public class RecoveryIntroActivity extends BaseActivity {

    private TextView contentText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_only_text);
        setTitle("资源介绍");
        showTitleBack();

        // A missing extra gives null, and the view then shows no text.
        String content = getIntent().getStringExtra("resource_intro");

        contentText = (TextView) findViewById(R.id.tv_text);
        contentText.setText(content);
    }
}

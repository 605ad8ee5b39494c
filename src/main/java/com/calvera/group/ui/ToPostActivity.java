/*
 * Lets the user write a post for the group in the group_id extra. onCreate builds a two-field form
 * and puts a publish action in the title bar. Tapping it calls onTitleRightClicked, which checks
 * the title, builds a CreatePostCommand and sends it. The screen closes only after the server
 * accepts the post, so a failure keeps the typed text.
 */
package com.calvera.group.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.group.GroupApi;
import com.calvera.group.R;
import com.calvera.group.model.command.user.group.CreatePostCommand;

/**
 * 发帖（extra "group_id"）：标题与正文，右上角发布
 */
public class ToPostActivity extends BaseActivity {

    private EditText titleInput;
    private EditText contentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        titleInput = new EditText(this);
        // Giving each field an ID lets the framework save and restore its text across recreation.
        titleInput.setId(R.id.edt_post_title);
        titleInput.setHint("标题");
        contentInput = new EditText(this);
        contentInput.setId(R.id.edt_post_content);
        contentInput.setHint("内容");
        form.addView(titleInput);
        form.addView(contentInput);
        setContentView(form);
        setTitle("发帖");
        showTitleBack();
        setTitleRight("发布");
    }

    @Override
    protected void onTitleRightClicked() {
        // The title is trimmed before the check, so a title of only spaces is rejected. Content is
        // not checked and may be empty.
        if (TextUtils.isEmpty(titleInput.getText().toString().trim())) {
            toast("请输入标题");
            return;
        }
        CreatePostCommand command = new CreatePostCommand();
        command.setUserId(getCurrentUser().getId());
        command.setGroupId(getIntent().getStringExtra("group_id"));
        // The same trimmed text that passed the check is sent, so leading and trailing spaces
        // never go out.
        command.setTitle(titleInput.getText().toString().trim());
        command.setContent(contentInput.getText().toString().trim());
        PostEngine.requestObject(GroupApi.CREATE_POST, command, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                toast("发布成功");
                finish();
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                toast(resultO.getMessage());
            }
        });
    }
}

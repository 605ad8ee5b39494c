/*
 * Shows one post as plain text. onCreate sets up a padded TextView, then asks the post endpoint
 * for the single post whose id is the post_id extra. On reply it fills the view with the title,
 * the author, a blank line and the content.
 */
package com.calvera.group.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.group.GroupApi;
import com.calvera.group.model.entity.Post;
import com.calvera.group.model.qo.PostQO;

/**
 * 帖子（extra "post_id"）：标题、作者与正文
 */
public class PostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView post = new TextView(this);
        // Padding is in pixels, 32 on every side.
        post.setPadding(32, 32, 32, 32);
        setContentView(post);
        setTitle("帖子");
        showTitleBack();
        PostQO qo = new PostQO();
        qo.setId(getIntent().getStringExtra("post_id"));
        // A unique result type is requested, and onSuccess accordingly reads the reply as one
        // Post, not as a page.
        qo.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
        PostEngine.requestObject(GroupApi.POST_LIST, qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                Post data = resultO.getObject(Post.class);
                post.setText(data.getTitle() + "\n" + data.getUserName() + "\n\n" + data.getContent());
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                toast(resultO.getMessage());
            }
        });
    }
}

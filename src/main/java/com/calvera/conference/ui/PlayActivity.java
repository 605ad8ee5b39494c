/*
 * Shows one study file full screen. It reads the URL extra, then places either an image viewer or
 * an HTML viewer fragment in a container built in code.
 */
package com.calvera.conference.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.calvera.baselibrary.util.PlayUrlUtils;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.baseresource.common.photoview.ImageFragment;
import com.calvera.baseresource.common.photoview.ImageHtmlFragment;
import com.calvera.conference.R;

import java.io.File;

/**
 * 查看学习资料（extra "media_url"）：图片可缩放查看，文档在网页中打开
 */
public class PlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.play_container);
        setContentView(container);
        setTitle("学习资料");
        showTitleBack();
        String url = getIntent().getStringExtra("media_url");
        // The choice is made from a File built from the URL string.
        Fragment fragment = PlayUrlUtils.isImageFile(new File(url)) ? new ImageFragment() : new ImageHtmlFragment();
        Bundle arguments = new Bundle();
        // Both fragments read the address from the same img_uri argument.
        arguments.putString("img_uri", url);
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.play_container, fragment).commit();
    }
}

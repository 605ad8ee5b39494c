/*
 * Offers two buttons that share the download link passed in the url extra, one for each platform.
 * addButton binds each button to a platform code, and a click reads the url field, which onCreate
 * sets before any button is created.
 */
package com.calvera.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calvera.baseresource.base.BaseActivity;
import com.calvera.baseresource.share.ShareHelper;

/**
 * 分享应用下载地址（extra "url"）到微信或 QQ
 */
public class ShareAppActivity extends BaseActivity {

    /**
     * Null when the extra is absent; the value is handed to ShareHelper as is.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        addButton(buttons, "分享到微信", "wx");
        addButton(buttons, "分享到QQ", "qq");
        setContentView(buttons);
        setTitle("分享");
        showTitleBack();
    }

    private void addButton(LinearLayout buttons, String text, final String platformCode) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The platform code is final so the anonymous listener can capture it; "分享应用" is
                // passed along with the link.
                ShareHelper.share(ShareAppActivity.this, platformCode, url, "分享应用");
            }
        });
        buttons.addView(button);
    }
}

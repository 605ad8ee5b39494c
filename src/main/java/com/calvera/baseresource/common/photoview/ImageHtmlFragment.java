/*
 * Shows the page given by the "img_uri" argument in a WebView built in code, and makes each image
 * on it fill the width and report clicks back to Java. The argument is read in onAttach, before
 * onCreateView loads it. The JavaScript bridge is registered under the name "imagelistner" before
 * the first load. After every page finishes, PageLoadClient injects scripts that resize the images
 * and call that bridge's openImage with the clicked image's src. Links followed in the page stay
 * in the same WebView.
 */
package com.calvera.baseresource.common.photoview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvera.baseresource.base.fragment.BaseLogicFragment;

public class ImageHtmlFragment extends BaseLogicFragment {

    /**
     * 图片链接
     */
    private String imageUri;

    private WebView webView;

    private OnHtmlLoadListener htmlLoadListener;

    public interface OnHtmlLoadListener {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the key is absent, getString returns null and the load in onCreateView is
            // skipped.
            imageUri = bundle.getString("img_uri");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(getContext());
        //注册image推送
        webView.addJavascriptInterface(new ImageListener(getContext()), "imagelistner");

        // JavaScript must be on for both the registered bridge and the scripts injected in
        // onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // With LOAD_NO_CACHE each load fetches the page from the network instead of from the
        // WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.requestFocusFromTouch();

        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);

        PageLoadClient pageLoadClient = new PageLoadClient();
        webView.setWebViewClient(pageLoadClient);

        String url = imageUri;
        // An empty or null uri leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }


        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);

        return webView;
    }

    public void setOnHtmlLoadListener(OnHtmlLoadListener onHtmlLoadListener) {
        htmlLoadListener = onHtmlLoadListener;
    }

    //------------------------------------------------------------------------
    //- inner classes
    //------------------------------------------------------------------------

    private final class PageLoadClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every followed link in this same WebView; returning true tells WebView the app
            // has handled the navigation itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // html加载完成之后，添加监听图片的点击js函数
            webView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "var img = objs[i];       " +
                    "img.style.width = '100%'; img.style.height = 'auto';  " +
                    "}" +
                    "})()");
            // The name in window.imagelistner must match the name given to addJavascriptInterface,
            // or the click handler finds nothing to call.
            webView.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "    objs[i].onclick=function()   " +
                    "    {" +
                    "        window.imagelistner.openImage(this.src);   " +
                    "    }  " +
                    "}" +
                    "})()");
        }
    }

    /**
     * HTML图片推送监听
     */
    public static final class ImageListener {
        private Context mContext;

        /**
         * 推送图片监听
         */
        public ImageListener(Context context) {
            this.mContext = context;
        }

        /**
         * The annotation is what lets page scripts call this method on API 17 and later; it
         * receives the src of the clicked image.
         */
        @JavascriptInterface
        public final void openImage(String img) {
        }

    }
}

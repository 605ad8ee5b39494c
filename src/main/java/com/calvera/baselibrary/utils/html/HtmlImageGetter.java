/*
 * Supplies images for HTML text: each image source gets an empty drawable at once, and
 * ImageLoader.getInstance() fills it in later and makes the TextView lay out its text again.
 */
package com.calvera.baselibrary.utils.html;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.calvera.baselibrary.engine.image.ImageLoadCallback;
import com.calvera.baselibrary.engine.image.ImageLoader;

/**
 * HTML 文本中的图片：先留空，下载完成后显示在文字中
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Starts at level 0 with nothing in it, so no image shows until level 1 is added.
        final LevelListDrawable drawable = new LevelListDrawable();
        ImageLoader.getInstance().loadImage(source, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                drawable.addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
                // The bounds are the bitmap's pixel size; otherwise the drawable keeps zero bounds
                // and stays invisible.
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.setLevel(1);
                // Setting the same text again makes the TextView measure its spans anew and pick
                // up the new bounds.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadFailed(String failUrl) {
            }
        });
        return drawable;
    }
}

/*
 * Receives the outcome of ImageLoader.loadImage: the bitmap, or the URI that failed.
 */
package com.calvera.baselibrary.engine.image;

import android.graphics.Bitmap;

/**
 * 图片下载的结果
 */
public interface ImageLoadCallback {

    void onLoadSuccess(Bitmap bitmap);

    void onLoadFailed(String failUrl);
}

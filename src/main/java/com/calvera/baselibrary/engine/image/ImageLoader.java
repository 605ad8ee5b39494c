/*
 * Static wrapper over the Universal-Image-Loader singleton. Each entry point calls init first, and
 * the first call sets the library up with its default configuration. That configuration is built
 * from BaseApplicationLib's instance, so the application's onCreate must already have run.
 */
package com.calvera.baselibrary.engine.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.calvera.baselibrary.base.BaseApplicationLib;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载，基于 Universal-Image-Loader
 */
public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * Sets the loader up once for the app.
     */
    public static void init() {
        // isInited guards the setup, so repeated calls do nothing.
        if (!loader().isInited()) {
            loader().init(ImageLoaderConfiguration.createDefault(BaseApplicationLib.getInstance()));
        }
    }

    public static ImageLoader getInstance() {
        init();
        // The wrapper instance matters only for loadImage, the one instance method.
        return INSTANCE;
    }

    private static com.nostra13.universalimageloader.core.ImageLoader loader() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    public static void displayImage(String url, ImageView view) {
        init();
        loader().displayImage(url, view);
    }

    public static void displayImageWithOptions(String url, ImageView view, DisplayImageOptions options) {
        init();
        loader().displayImage(url, view, options);
    }

    /**
     * Loads the picture without showing it.
     */
    public void loadImage(String url, final ImageLoadCallback callback) {
        // loadImage does not call init itself; getting the instance through getInstance makes sure
        // the library is set up. A cancelled load reaches neither callback method, because
        // SimpleImageLoadingListener ignores cancellation.
        loader().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onLoadSuccess(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.onLoadFailed(imageUri);
            }
        });
    }

    /**
     * Forgets the images held in memory, so a file shown again is read anew.
     */
    public static void clearCache() {
        init();
        // Only the memory cache is cleared; files the library has cached on disk stay.
        loader().clearMemoryCache();
    }
}

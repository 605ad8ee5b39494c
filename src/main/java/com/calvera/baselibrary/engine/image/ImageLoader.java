package com.calvera.baselibrary.engine.image;

import com.calvera.baselibrary.base.BaseApplicationLib;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载，基于 Universal-Image-Loader
 */
public final class ImageLoader {

    /**
     * Sets the loader up once for the app.
     */
    public static void init() {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(BaseApplicationLib.getInstance()));
        }
    }
}

/*
 * Describes an image to compress: a file or a bitmap, plus the maximum width and height that
 * compressAsync reads from within this package.
 */
package com.calvera.baselibrary.util.image;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 图片源。
 */

public final class ImageSource {

    public String fileName = "filename";

    public String path;
    private String mimeType = "image/jpeg";
    public File file;

    /**
     * 待压缩图片的最大长宽。
     */
    int width;
    int height;

    /**
     * 待压缩的图像是 Bitmap。
     */
    Bitmap bitmap;

    public ImageSource(File file) {
        this.file = file;
    }

    public ImageSource(String imagepath) {
        this.file = new File(imagepath);
    }

    /**
     * 设置待压缩图片的最大宽高。
     */
    public final void setMaxSize(int maxWidth, int maxHeight) {
        // Zero or negative values leave compressFile's resizing off, since it scales only when
        // both are positive.
        this.height = maxHeight;
        this.width = maxWidth;
    }

    public final String getFileName() {
        // The name comes from the file, not from the fileName field.
        return file != null ? file.getName() : null;
    }
}

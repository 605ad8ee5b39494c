/*
 * Subclasses implement compressListener; compress packs the success flag and bytes into a
 * CompressResult and hands it to that method.
 */
package com.calvera.baselibrary.util.image;

/**
 * 压缩完成回调，在压缩线程执行
 */
public abstract class CompressCallback {

    public abstract void compressListener(ImageCompressor.CompressResult result);

    public void compress(boolean success, byte[] data) {
        compressListener(new ImageCompressor.CompressResult(success, data));
    }
}

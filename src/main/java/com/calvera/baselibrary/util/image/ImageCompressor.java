/*
 * Turns an image file or a Bitmap into JPEG bytes. A file is first shrunk to fit a maximum width
 * or height, then JPEG quality is lowered in steps of 10 until the bytes fit a size cap.
 * compressAsync does this work on a two-thread pool with a 500 KB cap and passes the bytes to a
 * callback. blurBitmap separately returns a stack-blurred copy of a bitmap.
 */
package com.calvera.baselibrary.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvera.baselibrary.util.TaskExecutor;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩工具类。
 */

public final class ImageCompressor {

    /**
     * Created once at class load and shared by every compressAsync call.
     */
    private static TaskExecutor threadPool = TaskExecutor.create(2);

    /**
     * 指定压缩图片到指定大小。
     *
     * @param imagePath 图片路径。
     * @param maxWidth  压缩最大宽度。
     * @param maxHeight 压缩最大高度。
     * @param maxSize   压缩最大字节数。
     * @return 压缩后图片字节。
     */
    public static byte[] compressFile(String imagePath, int maxWidth, int maxHeight, int maxSize) {
        float maxW = (float) maxWidth;
        float maxH = (float) maxHeight;

        float w;
        float h;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode reads only the bounds, filling outWidth and outHeight without
        // allocating pixels.
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, opts);
        w = opts.outWidth;
        h = opts.outHeight;

        float be = 1;
        // The scale factor be comes from the longer side, and only when both limits are positive
        // and that side exceeds its own limit. For example, 4000x3000 with limits 1000x1000 gives
        // be = 4, and 3000x4000 with limits 1000x2000 gives be = 2.
        if (maxH > 0 && maxW > 0) {
            if (w >= h && w > maxW) {
                be = opts.outWidth / maxW;
            } else if (h > w && h > maxH) {
                be = opts.outHeight / maxH;
            }
        }
        // Keeping be above zero keeps the sample size and the divisions below valid.
        if (be <= 0) {
            be = 1;
        }
        // The sample size is be rounded to the nearest int, so 2.6 becomes 3. It only cuts decode
        // memory, because createScaledBitmap below sets the exact size.
        opts.inSampleSize = (int) (be + 0.5f);
        opts.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
        // A file that is not a decodable image gives no bytes.
        if (bitmap == null) {
            return null;
        }
        // The target size is the original size divided by be and truncated, keeping the aspect
        // ratio: 4000x3000 with be 4 gives 1000x750.
        int desWidth = (int) (w / be);
        int desHeight = (int) (h / be);

        bitmap = Bitmap.createScaledBitmap(bitmap, desWidth, desHeight, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is tried first; without a positive maxSize, that single encoding is
        // returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (maxSize > 0) {
            int options = 100;
            // Each pass clears the stream and re-encodes 10 points lower (100, 90, 80 and so on)
            // until the byte count fits maxSize.
            while (baos.toByteArray().length > maxSize) {
                baos.reset();
                options -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
        }

        return baos.toByteArray();
    }

    /**
     * 指定压缩图片到指定大小。
     *
     * @param bitmap  Bitmap
     * @param maxSize 压缩最大字节数。
     * @return 压缩后图片字节。
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A null bitmap yields an empty array rather than null, unlike compressFile.
        if (bitmap == null) {
            return baos.toByteArray();
        }
        if (maxSize > 0) {
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            while (baos.toByteArray().length > maxSize) {
                baos.reset();
                options -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        return baos.toByteArray();
    }

    /**
     * 异步图片压缩
     */
    public static void compressAsync(final ImageSource imageSource, final CompressCallback compressCallback) {
        // A fixed cap of 512000 bytes applies to every async compression.
        final int maxSize = 500 * 1024;
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = null;
                // An existing file takes precedence and the bitmap is used only otherwise. width
                // and height come from setMaxSize; left at 0, they turn off resizing in
                // compressFile.
                if (imageSource.file != null && imageSource.file.exists()) {
                    bytes = compressFile(imageSource.file.getAbsolutePath(), imageSource.width, imageSource.height, maxSize);
                } else if (imageSource.bitmap != null) {
                    bytes = compressBitmap(imageSource.bitmap, maxSize);
                }
                // Runs on a pool thread and reports whether there are bytes; callers move to the
                // main thread for UI work.
                compressCallback.compress(bytes != null, bytes);
            }
        });
    }

    /**
     * Stack blur with a radius of 20: each RGB component becomes a weighted average of the
     * neighbour pixels, the alpha of every pixel is kept.
     *
     * @param originBitmap origin bitmap
     * @return result bitmap
     */
    public static Bitmap blurBitmap(Bitmap originBitmap) {
        if (originBitmap == null) {
            return null;
        }
        // Works on a mutable copy, so the original bitmap is left unchanged.
        Bitmap destBitmap = originBitmap.copy(originBitmap.getConfig(), true);
        int blurRadius = 20;
        int w = destBitmap.getWidth();
        int h = destBitmap.getHeight();
        // pixels holds ARGB ints row by row, with pixel (x, y) at index y * w + x.
        int[] pixels = new int[w * h];
        destBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // r, g and b receive the horizontally blurred channels; the vertical pass reads them.
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int i, p1, p2;
        int yi = 0;
        int yw = 0;
        // vmin caches where the entering edge of the window lands, clamped to the last index. It
        // is used per column in the first pass and per row in the second, so it needs max(w, h)
        // entries.
        int[] vmin = new int[Math.max(w, h)];

        // The window spans the radius on each side plus the centre: 41 slots.
        int divsum = (blurRadius + blurRadius + 1);
        // the triangular weights of one window add up to (blurRadius + 1)^2
        int weightSum = (blurRadius + 1) * (blurRadius + 1);
        // This lookup table replaces division: divideValue[s] = s / 441. The largest weighted sum
        // is 255 * 441 = 112455, below the table size of 112896, so every index fits.
        int[] divideValue = new int[256 * weightSum];

        for (i = 0; i < 256 * weightSum; i++) {
            divideValue[i] = i / weightSum;
        }

        // childNum is the circular stack of the 41 RGB triples now in the window; stackpointer
        // marks the centre slot.
        int[][] childNum = new int[divsum][3];

        int childNumIndex = 0;

        // In the horizontal pass, asum, rsum and gsum hold the weighted red, green and blue sums.
        // The in sums cover the pixels right of centre; the out sums cover the centre and the
        // pixels left of it.
        for (int y = 0; y < h; y++) {
            int asum = 0;
            int rsum = 0;
            int gsum = 0;

            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;

            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;

            for (i = -blurRadius; i <= blurRadius; i++) {
                // Positions past either edge are clamped to column 0 or wm, so edge pixels are
                // repeated to fill the window.
                p2 = pixels[yi + Math.min(wm, Math.max(i, 0))];
                int[] childChildNum = childNum[i + blurRadius];
                childChildNum[0] = (p2 & 0xff0000) >> 16;
                childChildNum[1] = (p2 & 0x00ff00) >> 8;
                childChildNum[2] = (p2 & 0x0000ff) >> 0;
                // The weight falls off linearly, from 21 at the centre to 1 at either end of the
                // window.
                int realradius = (blurRadius + 1 - Math.abs(i));
                asum += childChildNum[0] * realradius;
                rsum += childChildNum[1] * realradius;
                gsum += childChildNum[2] * realradius;

                // Splitting the window into these two halves lets the weighted sum slide one pixel
                // using only additions and subtractions.
                if (i > 0) {
                    rinsum += childChildNum[0];
                    ginsum += childChildNum[1];
                    binsum += childChildNum[2];
                } else {
                    routsum += childChildNum[0];
                    goutsum += childChildNum[1];
                    boutsum += childChildNum[2];
                }
            }
            int stackpointer = blurRadius;

            for (int x = 0; x < w; x++) {
                // The output for this pixel is the weighted sum divided by 441 through the table.
                r[yi] = divideValue[asum];
                g[yi] = divideValue[rsum];
                b[yi] = divideValue[gsum];

                // Subtracting the out sum lowers every left-side weight by one, which drops the
                // leftmost pixel, whose weight was 1.
                asum -= routsum;
                rsum -= goutsum;
                gsum -= boutsum;

                // The slot one radius behind the centre holds that leftmost pixel; it is reused
                // for the pixel entering on the right.
                childNumIndex = (stackpointer - blurRadius + divsum) % divsum;
                int[] childNumDetail = childNum[childNumIndex];
                routsum -= childNumDetail[0];
                goutsum -= childNumDetail[1];
                boutsum -= childNumDetail[2];
                if (y == 0) {
                    // The entering column is x + 21 clamped to wm; it is the same for every row,
                    // so it is computed on the first row only.
                    vmin[x] = Math.min(x + blurRadius + 1, wm);
                }
                p1 = pixels[yw + vmin[x]];
                childNumDetail[0] = ((p1 & 0xff0000) >> 16);
                childNumDetail[1] = ((p1 & 0x00ff00) >> 8);
                childNumDetail[2] = ((p1 & 0x0000ff) >> 0);

                rinsum += childNumDetail[0];
                ginsum += childNumDetail[1];
                binsum += childNumDetail[2];

                // Adding the in sums raises every right-side weight by one, giving the new pixel a
                // weight of 1.
                asum += rinsum;
                rsum += ginsum;
                gsum += binsum;

                // The centre moves on one slot, and the pixel now at the centre moves from the in
                // sums to the out sums.
                stackpointer = (stackpointer + 1) % divsum;
                childNumDetail = childNum[stackpointer % divsum];

                routsum += childNumDetail[0];
                goutsum += childNumDetail[1];
                boutsum += childNumDetail[2];
                rinsum -= childNumDetail[0];
                ginsum -= childNumDetail[1];
                binsum -= childNumDetail[2];

                yi++;
            }
            // yw is the start index of the next row and is added to vmin to fetch entering pixels.
            yw += w;
        }
        // The vertical pass uses the same sliding scheme on each column of r, g and b, with rows
        // in place of columns.
        for (int x = 0; x < w; x++) {
            int asum = 0;
            int rsum = 0;
            int gsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            // yp starts one radius of rows above the top, and max(0, yp) repeats row 0 for the
            // part of the window above the image.
            int yp = -blurRadius * w;
            for (i = -blurRadius; i <= blurRadius; i++) {
                yi = Math.max(0, yp) + x;

                int[] childChildNum = childNum[i + blurRadius];

                childChildNum[0] = r[yi];
                childChildNum[1] = g[yi];
                childChildNum[2] = b[yi];

                int realradius = blurRadius + 1 - Math.abs(i);

                asum += r[yi] * realradius;
                rsum += g[yi] * realradius;
                gsum += b[yi] * realradius;

                if (i > 0) {
                    rinsum += childChildNum[0];
                    ginsum += childChildNum[1];
                    binsum += childChildNum[2];
                } else {
                    routsum += childChildNum[0];
                    goutsum += childChildNum[1];
                    boutsum += childChildNum[2];
                }

                // yp stops advancing at the last row, so window rows below the image repeat row
                // hm.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            int stackpointer = blurRadius;
            for (int y = 0; y < h; y++) {
                // The original alpha byte is kept and the three averaged channels are written
                // beneath it.
                pixels[yi] = (pixels[yi] & 0xff000000) | (divideValue[asum] << 16) | (divideValue[rsum] << 8) | divideValue[gsum];

                asum -= routsum;
                rsum -= goutsum;
                gsum -= boutsum;

                childNumIndex = (stackpointer - blurRadius + divsum) % divsum;
                int[] childChildNum = childNum[childNumIndex];

                routsum -= childChildNum[0];
                goutsum -= childChildNum[1];
                boutsum -= childChildNum[2];
                if (x == 0) {
                    // vmin now holds the index offset of the entering row, min(y + 21, hm) * w,
                    // filled while the first column is processed.
                    vmin[y] = Math.min(y + blurRadius + 1, hm) * w;
                }
                p1 = x + vmin[y];

                childChildNum[0] = r[p1];
                childChildNum[1] = g[p1];
                childChildNum[2] = b[p1];

                rinsum += childChildNum[0];
                ginsum += childChildNum[1];
                binsum += childChildNum[2];

                asum += rinsum;
                rsum += ginsum;
                gsum += binsum;

                stackpointer = (stackpointer + 1) % divsum;
                childChildNum = childNum[stackpointer];

                routsum += childChildNum[0];
                goutsum += childChildNum[1];
                boutsum += childChildNum[2];
                rinsum -= childChildNum[0];
                ginsum -= childChildNum[1];
                binsum -= childChildNum[2];

                yi += w;
            }
        }
        // Writes the blurred pixels into the copy, which is then returned.
        destBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return destBitmap;
    }

    /**
     * 压缩结果实体
     */
    @SuppressWarnings("WeakerAccess")
    public static final class CompressResult {
        /**
         * The flag and the bytes are stored exactly as given; success is visible only within this
         * package.
         */
        boolean success;
        public byte[] data;

        public CompressResult(boolean success, byte[] data) {
            this.success = success;
            this.data = data;
        }
    }
}

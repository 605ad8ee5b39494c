/*
 * Image view that zooms by pinch. Each scale step is applied to a kept Matrix around the fingers'
 * focus point, and the view switches to matrix scaling on the first step. scale tracks the total
 * zoom so that it stays between 1 and maximumScale.
 */
package com.calvera.baseresource.common.photoview.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片
 */
public class PhotoView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float maximumScale = 3;
    private float scale = 1;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so scale times factor stays in [1, maximumScale]. At scale 2
                // with a max of 3, a step of 2 becomes 1.5. At scale 1.2, a step of 0.5 becomes
                // about 0.83, bringing the zoom back to 1.
                float factor = Math.max(1 / scale, Math.min(detector.getScaleFactor(), maximumScale / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scaleDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}

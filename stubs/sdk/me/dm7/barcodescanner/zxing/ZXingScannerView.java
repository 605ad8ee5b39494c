// Stand-in for the dm7 barcode scanner view. There is no camera on this machine: startCamera()
// hands the text a test or run puts in ZXingScannerView.nextScan to the result handler, as if the
// camera had read that code.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result result);
    }

    /** The code in front of the pretended camera; null shows nothing. */
    public static String nextScan;

    private ResultHandler handler;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler handler) {
        this.handler = handler;
    }

    public void startCamera() {
        final String text = nextScan;
        nextScan = null;
        if (text != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
                }
            });
        }
    }

    /**
     * This stub does nothing here, unlike the dm7 view, which stops its preview and releases the
     * camera.
     */
    public void stopCamera() {
    }
}

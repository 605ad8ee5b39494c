/*
 * Shows a screen with a sign-in QR code and a hint. The code text joins the conference id from the
 * extras with the current user's id, and ScanQRCodeActivity splits it back apart.
 */
package com.calvera.conference.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.baselibrary.util.QrCodeUtils;
import com.calvera.baseresource.base.BaseActivity;
import com.google.zxing.WriterException;

/**
 * 签到二维码（extras "conference_id"、"sign_flag" 为再次签到）：工作人员扫描它为当前用户签到
 */
public class QRCodeActivity extends BaseActivity {

    /**
     * The text of a sign-in code: the conference and the attendee.
     */
    static String signInCode(String conferenceId, String userId) {
        // Example: conference c1 and user u9 give c1|u9. The scanner accepts exactly two parts
        // around the bar.
        return conferenceId + "|" + userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView code = new ImageView(this);
        // 240 dp in pixels, e.g. 480 px at density 2.0. The same value sizes both the bitmap and
        // the view.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        try {
            code.setImageBitmap(QrCodeUtils.createQrCode(signInCode(getIntent().getStringExtra("conference_id"), getCurrentUser().getId()), size));
        } catch (WriterException e) {
            // On failure the image stays empty, but the hint and the rest of the screen are still
            // built.
            toast("二维码生成失败");
        }
        content.addView(code, new LinearLayout.LayoutParams(size, size));
        TextView hint = new TextView(this);
        hint.setText(getIntent().getBooleanExtra("sign_flag", false) ? "请出示二维码给工作人员再次签到" : "请出示二维码给工作人员扫描签到");
        content.addView(hint);
        setContentView(content);
        setTitle("签到二维码");
        showTitleBack();
    }
}

/*
 * Staff scanning screen. The camera runs while the activity is resumed, and each decoded code is
 * checked against this conference. A matching code posts a sign-in for the user it names. After
 * every result, good or bad, the camera is started again so the next attendee can be scanned.
 */
package com.calvera.conference.ui;

import android.os.Bundle;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.conference.ConferenceUrls;
import com.calvera.conference.model.command.ConferenceSignInCommand;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 签到扫描（extra "conference_id"）：扫描参会者的签到二维码为其签到
 */
public class ScanQRCodeActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;
    private String conferenceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conferenceId = getIntent().getStringExtra("conference_id");
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
        setTitle("签到扫描");
        showTitleBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set on each resume, before the camera starts, so results arrive only
        // while the screen is showing.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        // The camera is stopped before the base pause, so it is not held while the activity is in
        // the background.
        scannerView.stopCamera();
        super.onPause();
    }

    @Override
    public void handleResult(Result result) {
        // Example: c1|u9 splits into c1 and u9. A code without a bar gives one part and is
        // rejected, as is one with a different conference.
        String[] code = result.getText().split("\\|");
        if (code.length != 2 || !code[0].equals(conferenceId)) {
            toast("不是本会议的签到码");
            // Starting the camera again lets the next code be scanned after a rejection.
            scannerView.startCamera();
            return;
        }
        ConferenceSignInCommand command = new ConferenceSignInCommand();
        command.setConferenceId(conferenceId);
        command.setUserId(code[1]);
        // The camera restarts only once the request answers, either way, so no new code is handled
        // while a sign-in is pending.
        PostEngine.requestObject(ConferenceUrls.conferencePath + ConferenceUrls.signInPath, command, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                toast("签到成功");
                scannerView.startCamera();
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                toast(resultO.getMessage());
                scannerView.startCamera();
            }
        });
    }
}

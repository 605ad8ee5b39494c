/*
 * Shows the current user's application for one offline exam as a block of labelled lines. onCreate
 * makes a padded TextView the whole screen and posts a single-result query holding the user's id
 * and the exam id from the intent. On success it writes out the name, ID number, gender, email,
 * education, workplace and status; on failure it shows the server's message.
 */
package com.calvera.exam.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.exam.ExamApi;
import com.calvera.exam.model.entity.OfflineExamApplyRecord;
import com.calvera.exam.model.qo.OfflineExamApplyRecordQO;
import com.calvera.exam.model.qo.OfflineExamQO;

/**
 * 报名详情（extra "offlineExamId"）：当前用户最近一次报名所填的信息与审核状态
 */
public class ExamJoinSignUpDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the response listener can fill it in when the request returns.
        final TextView detail = new TextView(this);
        detail.setPadding(32, 32, 32, 32);
        setContentView(detail);
        setTitle("报名详情");
        showTitleBack();
        OfflineExamQO examQO = new OfflineExamQO();
        examQO.setId(getIntent().getStringExtra("offlineExamId"));
        OfflineExamApplyRecordQO qo = new OfflineExamApplyRecordQO();
        // The query holds both the user id and the exam, so the lookup is for this user on this
        // exam only.
        qo.setUserId(getCurrentUser().getId());
        qo.setOfflineExamQO(examQO);
        // A unique result is asked for, so the callback reads a single object, not a list.
        qo.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
        PostEngine.requestObject(ExamApi.APPLY_RECORD_LIST, qo, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                OfflineExamApplyRecord record = resultO.getObject(OfflineExamApplyRecord.class);
                // A null record leaves the view blank, with no message shown.
                if (record != null) {
                    // Fields are joined with string concatenation, so a null field appears as the
                    // text null.
                    detail.setText("姓名：" + record.getUserName() + "\n身份证号：" + record.getIdCard()
                            + "\n性别：" + record.getGender() + "\n邮箱：" + record.getEmail()
                            + "\n学历：" + record.getEducation() + "\n工作单位：" + record.getWorkUnit()
                            + "\n状态：" + record.getStatus());
                }
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                toast(resultO.getMessage());
            }
        });
    }
}

/*
 * Shows the sign-up screen for one conference, which arrives as JSON in the launching intent, and
 * lets the current medical worker apply, pay or cancel. onCreate works out the fees, keeping only
 * the payment channels that config has switched on, and builds the fee label. It also builds a
 * list header that holds the profile fields and the sign button. onResume loads the worker profile
 * into that header and then loads the user's apply records; those records set the button label,
 * and onClick reads the label to choose between applying and cancelling. A paid sign-up creates an
 * order and starts payment with request code 289, which onActivityResult handles; a free or
 * already-paid sign-up posts the join command from showAbsenceWarning. The fields staySituation,
 * myJoinStatus and user carry state between these callbacks and the two stay-dialog listeners.
 */
package com.calvera.conference.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.engine.image.ImageLoader;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.user.entity.MedicalWorker;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.base.BaseMedicalWorkerActivity;
import com.calvera.baseresource.common.pay.PayResultListener;
import com.calvera.baseresource.common.pay.payment.PayResultHelper;
import com.calvera.conference.ConferenceUrls;
import com.calvera.conference.R;
import com.calvera.conference.caller.ProviderUserForConference;
import com.calvera.conference.model.command.ApplyCancelCommand;
import com.calvera.conference.model.command.ApplyJoinConferenceCommand;
import com.calvera.conference.model.command.user.CreateConferenceOrderCommand;
import com.calvera.conference.model.entity.Conference;
import com.calvera.conference.model.entity.ConferenceApplyOrder;
import com.calvera.conference.model.entity.ConferenceApplyRecord;
import com.calvera.conference.model.qo.ConferenceApplyRecordQO;
import com.calvera.conference.model.qo.ConferenceQO;
import com.calvera.conference.ui.adapter.ConferenceApplyRecordAdapter;
import com.fendarel.ProtocolUtils;

import java.util.List;

/**
 * Relies on inherited helpers for toasts, progress dialogs, title setup and getCurrentUser, and on
 * an inherited onClick that this class extends for the sign button.
 */
public class CommonSignInfoActivity extends BaseMedicalWorkerActivity {

    /**
     * 报名费用
     */
    private double tuitionFee = 0.00d;

    /**
     * 积分报名费
     */
    private double tuitionFeePoint = 0.00d;

    /**
     * 费用显示文字
     */
    private String feeText;

    /**
     * 会议管理规则
     */
    private List<String> applyRules = null;

    /**
     * 报名申请记录列表
     */
    private ListView applyRecordList;

    /**
     * 头部
     */
    private View headerView;
    /**
     * Header rows that wrap the profile fields. Five of them pass clicks to this activity's
     * onClick, which acts only on the sign button id; the hotel row has its own listener.
     */
    private RelativeLayout nameInputLayout;
    private RelativeLayout companyInputLayout;
    private RelativeLayout departmentInputLayout;
    private RelativeLayout numberInputLayout;
    private RelativeLayout creditInputLayout;
    private RelativeLayout hotelInputLayout;
    /**
     * 住宿
     */
    String staySituation;
    /**
     * Header views that onResume fills from the loaded worker profile. onClick reads their text
     * back to make sure the profile is complete before applying.
     */
    ImageView headImage;
    TextView nameText;
    TextView companyText;
    TextView departmentText;
    TextView numberText;
    TextView creditText;
    /**
     * Package-visible, like staySituation, so that StaySituationConfirmListener can write the
     * confirmed stay option into it.
     */
    TextView hotelText;
    /**
     * button报名
     */
    Button signButton;
    /**
     * 相关会议
     */
    Conference conference;

    /**
     * 报名记录适配器
     */
    private ConferenceApplyRecordAdapter adapter;
    /**
     * 我的参会状态
     */
    private String myJoinStatus;
    /**
     * 当前用户
     */
    protected User user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_information);
        setTitle("报名信息");
        showTitleBack();

        // 初始化数据
        Intent intent = getIntent();
        // If the conference_data extra is missing or cannot be parsed, the screen shows a toast
        // and finishes.
        conference = JsonUtils.fromJson(intent.getStringExtra("conference_data"), Conference.class);
        if (null == conference) {
            toast("未获取到会议信息");
            finish();
        } else {
            // 初次记录缴费信息
            try {
                // Each fee read sits in its own try block, so missing base info leaves that fee at
                // 0.00 and setup carries on.
                tuitionFee = conference.getBaseInfo().getTuitionFee();
            } catch (Exception e) {
            }
            try {
                tuitionFeePoint = conference.getBaseInfo().getTuitionFeePoint();
            } catch (Exception e) {
            }
            // 我的参会状态
            myJoinStatus = conference.getStatus().getMyJoinStatus();

            // 参会规则
            String applyRuleJson = intent.getStringExtra("apply_rule");
            // A missing apply_rule extra is parsed as an empty string. The fee dialog later checks
            // applyRules for both null and empty before listing any rules.
            if (applyRuleJson == null) {
                applyRuleJson = "";
            }
            applyRules = JsonUtils.fromJsonList(applyRuleJson, String.class);
            // 积分、钱是否开启
            boolean pointOn = ConfigPrefs.isPointPayOpen(this, "conference");
            // A payment channel switched off in config zeroes its fee. For example, a conference
            // costing 50 yuan and 100 points with points switched off is treated as money only.
            boolean dollarOn = ConfigPrefs.isRmbPayOpen(this, "conference");
            // 缴费信息处理
            if (!pointOn) {
                tuitionFeePoint = 0.00d;
            }
            if (!dollarOn) {
                tuitionFee = 0.00d;
            }
            // Doubles print with a decimal point. With fee 50 and 100 points, multi true gives
            // 50.0元+100.0积分 and multi false joins them with 或 instead.
            if (tuitionFee > 0 && tuitionFeePoint > 0) {
                boolean multi = false;
                try {
                    multi = conference.getBaseInfo().getMulti();
                } catch (Exception e) {
                }
                String link;
                if (multi) {
                    link = "+";
                } else {
                    link = "或";
                }
                feeText = tuitionFee + "元" + link + tuitionFeePoint + "积分";
            } else if (tuitionFee > 0 && tuitionFeePoint <= 0) {
                feeText = tuitionFee + "元";
            } else if (tuitionFee <= 0 && tuitionFeePoint > 0) {
                feeText = tuitionFeePoint + "积分";
            } else {
                // Both fees at zero, whether set that way or zeroed by config, give the free
                // label.
                feeText = "免费";
            }
        }

        applyRecordList = (ListView) findViewById(R.id.conf_list_apply_record); // 申请记录的列表
        // ListHeaderView
        if (headerView == null) {
            // Inflated without a parent so it can be added as a list header; the profile views and
            // the sign button live in this header, not in the activity layout.
            headerView = LayoutInflater.from(this).inflate(R.layout.item_head_conf_record,
                    null);
            nameInputLayout =
                    (RelativeLayout) headerView.findViewById(R.id.input_name);
            companyInputLayout =
                    (RelativeLayout) headerView.findViewById(R.id.input_company);
            departmentInputLayout =
                    (RelativeLayout) headerView.findViewById(R.id.input_department);
            numberInputLayout =
                    (RelativeLayout) headerView.findViewById(R.id.input_number);
            creditInputLayout =
                    (RelativeLayout) headerView.findViewById(R.id.input_credit);
            hotelInputLayout =
                    (RelativeLayout) headerView.findViewById(R.id.input_hotel);
            headImage = (ImageView) headerView.findViewById(R.id.item_head);
            nameText = (TextView) headerView.findViewById(R.id.item_name);
            companyText = (TextView) headerView.findViewById(R.id.item_company);
            departmentText = (TextView) headerView.findViewById(R.id.item_department);
            numberText = (TextView) headerView.findViewById(R.id.item_number);
            creditText = (TextView) headerView.findViewById(R.id.item_credit);
            hotelText = (TextView) headerView.findViewById(R.id.item_hotel);
            signButton = (Button) headerView.findViewById(R.id.conf_btn_sign);
            // These five rows and the sign button share the activity's onClick; the hotel row gets
            // its own listener below, which opens the stay dialog.
            nameInputLayout.setOnClickListener(this);
            companyInputLayout.setOnClickListener(this);
            departmentInputLayout.setOnClickListener(this);
            numberInputLayout.setOnClickListener(this);
            creditInputLayout.setOnClickListener(this);
            signButton.setOnClickListener(this);
            hotelInputLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showStaySituationDialog();
                }
            });

            // 添加头部
            applyRecordList.addHeaderView(headerView);
        }

        // ListView
        if (adapter == null) {
            adapter = new ConferenceApplyRecordAdapter(this);
        }
        applyRecordList.setAdapter(adapter);
        // Every record row opens the same detail screen with only the conference id; the tapped
        // position is not used.
        applyRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();
                intent.putExtra("conference_id", conference.getId());
                intent.setClass(CommonSignInfoActivity.this, SignupInformationDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 选择住宿情况
     */
    private void showStaySituationDialog() {
        // checkedItem is the index of staySituation in situations, and -1 means no item is
        // preselected. For example, 单人间 gives 1, 标准间 gives 2, 不住宿 stays 0, and empty or any other
        // text gives -1.
        int checkedItem = 0;
        final String[] situations = {"不住宿", "单人间", "标准间"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择您的住宿");
        // 按已选的住宿情况设置默认选中项，未选或未知时不选中
        if (!TextUtils.isEmpty(staySituation)) {
            if (!staySituation.equals("不住宿")) {
                if (staySituation.equals("单人间")) {
                    checkedItem = 1;
                } else if (staySituation.equals("标准间")) {
                    checkedItem = 2;
                } else {
                    checkedItem = -1;
                }
            }
        } else {
            checkedItem = -1;
        }
        // Tapping an item only stores that option in staySituation; hotelText changes when the
        // submit button is pressed.
        builder.setSingleChoiceItems(situations, checkedItem, new StaySituationChoiceListener(this, situations));
        builder.setPositiveButton("提交", new StaySituationConfirmListener(this));
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载个人信息
        ProtocolUtils.getInstance().create(ProviderUserForConference.class).loadMedicalWorkerData(getCurrentUser().getId(), new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                MedicalWorker worker = resultO.getObject(MedicalWorker.class);
                if (worker != null) {
                    if (worker.getBaseInfo() != null) {
                        nameText.setText(worker.getBaseInfo().getName());
                        // Uses the default spec image when there is one; otherwise it shows a
                        // gender placeholder, and a gender other than null, male or female leaves
                        // the image unchanged.
                        if (worker.getBaseInfo().getHeadImage() != null && worker.getBaseInfo().getHeadImage().getSpecImageMap() != null && !TextUtils.isEmpty(worker.getBaseInfo().getHeadImage().getSpecImageMap().get("default"))) {
                            String url = worker.getBaseInfo().getHeadImage().getSpecImageMap().get("default");
                            ImageLoader.getInstance().displayImage(url, headImage);
                        } else {
                            if (worker.getBaseInfo().getGender() == null) {
                                headImage.setImageResource(R.drawable.photo_account_head_default);
                            } else if (TextUtils.equals(worker.getBaseInfo().getGender(), "male")) {
                                headImage.setImageResource(R.drawable.photo_account_head_male);
                            } else if (TextUtils.equals(worker.getBaseInfo().getGender(), "female")) {
                                headImage.setImageResource(R.drawable.photo_account_head_female);
                            }
                        }
                    }
                    if (worker.getHospitalName() != null) {
                        companyText.setText(worker.getHospitalName());
                    }
                    if (worker.getAdministrativeOfficeName() != null) {
                        departmentText.setText(worker.getAdministrativeOfficeName());
                    }
                    if (worker.getContactInfo() != null && worker.getContactInfo().getMobile() != null) {
                        numberText.setText(worker.getContactInfo().getMobile());
                    }
                    // A missing credit card number throws inside the try and leaves an empty
                    // string, which checkCreditCardNo rejects when the user applies.
                    String creditCardNo = "";
                    try {
                        creditCardNo = worker.getCreditCardNo().trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    creditText.setText(creditCardNo);
                }
            }

            @Override
            public void onFailed(JSONResultO resultO) {

            }
        });

        // Sets the button from the cached join status until the records arrive. Statuses outside
        // both groups leave the label as it was, and loadApplyRecords then overwrites it from the
        // records.
        if (TextUtils.equals(myJoinStatus, "apply_disapproved") || TextUtils.equals(myJoinStatus, "apply_cancel") || TextUtils.equals(myJoinStatus, "not_apply")) {
            signButton.setText("确定报名");
            hotelInputLayout.setClickable(true);
        } else if (TextUtils.equals(myJoinStatus, "apply_wait") || TextUtils.equals(
                myJoinStatus, "apply_approved")) {
            signButton.setText("取消报名");
            hotelInputLayout.setClickable(false);
        }
        // 加载报名历史
        loadApplyRecords();
    }

    /**
     * 加载当前用户在该会议的报名记录
     */
    public void loadApplyRecords() {
        // Also stores the current user in the user field. showAbsenceWarning and
        // createConferenceOrder read that field, so they rely on this method having run from
        // onResume first.
        user = getCurrentUser();
        String userId = user.getId();
        ConferenceQO conferenceQO = new ConferenceQO();
        conferenceQO.setId(conference.getId());
        ConferenceApplyRecordQO applyRecordQO = new ConferenceApplyRecordQO();
        applyRecordQO.setUserId(userId);
        // Requests a plain list of this user's records for the one conference, without the
        // conference embedded in each record.
        applyRecordQO.setResultType(BaseQO.RESULT_TYPE_LIST);
        applyRecordQO.setFetchConference(false);
        applyRecordQO.setConferenceQO(conferenceQO);

        PostEngine.requestObject(ConferenceUrls.conferencePath + ConferenceUrls.applyQueryPath, applyRecordQO, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                List<ConferenceApplyRecord> applyRecords = resultO.getList(
                        ConferenceApplyRecord.class);
                adapter.setDataList(applyRecords);
                if (applyRecords != null && applyRecords.size() != 0 ) {
                    // The first record's stay option becomes the current selection and the dialog
                    // default. With no records, hotelText is cleared but any earlier staySituation
                    // is kept.
                    ConferenceApplyRecord conferenceApplyRecord = applyRecords.get(0);
                    if (conferenceApplyRecord != null) {
                        staySituation = conferenceApplyRecord.getStaySituation();
                        if (!TextUtils.isEmpty(staySituation)) {
                            hotelText.setText(staySituation);
                        } else {
                            hotelText.setText("");
                        }
                    }

                } else {
                    hotelText.setText("");
                }

                // signedUp becomes true if any record is approved or wait; setting i to the size
                // ends the loop at the first match. For example, statuses cancel then wait give
                // true.
                boolean signedUp = false;

                for (int i = 0; applyRecords != null && i < applyRecords.size(); i++) {
                    ConferenceApplyRecord applyRecord = applyRecords.get(i);
                    if (TextUtils.equals(applyRecord.getStatus(), "approved") || TextUtils.equals(applyRecord.getStatus(), "wait")) {
                        signedUp = true;
                        i = applyRecords.size();
                    }
                }
                // The label set here is the state that onClick reads, so it must match the literal
                // strings compared there.
                if (signedUp) {
                    signButton.setText("取消报名");
                    hotelInputLayout.setClickable(false);
                } else {
                    signButton.setText("确定报名");
                    hotelInputLayout.setClickable(true);
                }
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                toast(resultO.getMessage());
            }
        });
    }

    /**
     * An empty number shows a toast and returns false; any other value returns true. Subclasses
     * may override this check.
     */
    protected boolean checkCreditCardNo(String creditCardNo) {
        boolean result = true;
        if (TextUtils.isEmpty(creditCardNo)) {
            result = false;
            toast("请重新认证，补全学分卡号信息再报名");
        }
        return result;
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Chooses a path by the button label, which onResume and loadApplyRecords keep in step
        // with the join state.
        if (v.getId() == R.id.conf_btn_sign) {
            // 报名按钮响应事件
            if (TextUtils.equals(signButton.getText(), "确定报名")) {
                String name = nameText.getText().toString().trim();
                String company = companyText.getText().toString().trim();
                String department = departmentText.getText().toString().trim();
                String phoneNumber = numberText.getText().toString().trim();
                String creditCardNo = creditText.getText().toString().trim();
                hotelText.getText().toString().trim();
                boolean canApply = true;
                // The checks run in order, and only the first empty field is reported.
                if (TextUtils.isEmpty(name)) {
                    canApply = false;
                    toast("请重新认证，补全姓名信息再报名");
                } else if (TextUtils.isEmpty(company)) {
                    canApply = false;
                    toast("请重新认证，补全工作单位信息再报名");
                } else if (TextUtils.isEmpty(department)) {
                    canApply = false;
                    toast("请重新认证，补全工作科室信息再报名");
                } else if (TextUtils.isEmpty(phoneNumber)) {
                    canApply = false;

                    toast("请重新认证，补全手机号信息再报名");
                } else if (!checkCreditCardNo(creditCardNo)) {
                    canApply = false;

                }
                if (canApply) {
                    // 在线售票为否时，不走付费流程，直接报名
                    boolean onlineSale = true;
                    // onlineSale stays true when base info is missing. With online sale off and
                    // any fee above zero, no order is created and the apply goes straight to the
                    // warning dialog.
                    try {
                        onlineSale = conference.getBaseInfo().getOnlineSale();
                    } catch (Exception e) {
                    }
                    if (!onlineSale && (tuitionFee > 0 || tuitionFeePoint > 0)) {
                        showAbsenceWarning();
                    } else {
                        // 确定报名是否是已经交钱
                        String payStatus = null;
                        try {
                            payStatus = conference.getStatus().getPayStatus();
                        } catch (Exception e) {

                        }
                        // A conference that is already paid skips payment and goes straight to the
                        // join request.
                        if (TextUtils.equals(payStatus, "pay_success")) {
                            // 已经交钱，提示参加报名
                            showAbsenceWarning();
                        } else if (tuitionFee > 0 || tuitionFeePoint > 0) {
                            String title = null;
                            try {
                                title = conference.getBaseInfo().getTitle();
                            } catch (Exception e) {

                            }
                            if (TextUtils.isEmpty(title)) {
                                title = "会议报名提醒";
                            }
                            StringBuilder builder = new StringBuilder();
                            // Message example: with two rules, the fee line is followed by a blank
                            // line, the process heading, a blank line, and then 1、 and 2、 entries,
                            // one per line.
                            builder.append("该会议报名费为" + feeText);
                            // 如果有规则，相应添加
                            if (applyRules != null && applyRules.size() > 0) {
                                builder.append("\n\n会议管理流程：");
                                builder.append("\n");
                                builder.append("\n");
                                for (int i = 0; i < applyRules.size(); i++) {
                                    String next = applyRules.get(i);
                                    builder.append((i + 1) + "、" + next + "\n");
                                }
                            }
                            new AlertDialog.Builder(CommonSignInfoActivity.this).setTitle(title).setMessage(builder)
                                    .setPositiveButton("付费报名", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // No join command is sent on this path. After payment
                                            // succeeds, onActivityResult sets the status to
                                            // apply_wait and reloads the records.
                                            createConferenceOrder(conference.getId());
                                        }
                                    }).setNegativeButton("取消报名", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            showAbsenceWarning();
                        }
                    }
                }
            } else if (TextUtils.equals(signButton.getText(), "取消报名")) {
                // "取消报名"的情况：报名已通过，或者报名处于等待审核状态
                if (TextUtils.equals(myJoinStatus, "apply_approved") || TextUtils.equals(myJoinStatus, "un_sign_in")) {
                    // 当前审核通过，可以取消
                    new AlertDialog.Builder(CommonSignInfoActivity.this)
                            .setTitle("您的报名已通过，是否取消报名?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The cancel request carries only the conference id. On
                                    // success the status becomes apply_cancel, both locally and in
                                    // the conference, and the reload resets the button. A status
                                    // that matches neither branch does nothing.
                                    ApplyCancelCommand applyCancelCommand = new ApplyCancelCommand();
                                    applyCancelCommand.setConferenceId(conference.getId());
                                    PostEngine.requestObject(ConferenceUrls.applyCancelPath, applyCancelCommand, new NetResponseListener() {
                                        @Override
                                        public void onSuccess(JSONResultO resultO) {
                                            toast("成功取消！");
                                            myJoinStatus = "apply_cancel";
                                            conference.getStatus().setMyJoinStatus(myJoinStatus);
                                            loadApplyRecords();
                                        }

                                        @Override
                                        public void onFailed(JSONResultO resultO) {
                                            toast(resultO.getMessage());
                                        }
                                    });
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else if (TextUtils.equals(myJoinStatus, "apply_wait")) {
                    // 当前状态是正在审核，可以取消申请
                    new AlertDialog.Builder(CommonSignInfoActivity.this)
                            .setTitle("您的报名正在审核，是否取消报名?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The same cancel request as the approved branch, used while
                                    // the application is still waiting for review.
                                    ApplyCancelCommand applyCancelCommand = new ApplyCancelCommand();
                                    applyCancelCommand.setConferenceId(conference.getId());
                                    PostEngine.requestObject(ConferenceUrls.applyCancelPath, applyCancelCommand, new NetResponseListener() {
                                        @Override
                                        public void onSuccess(JSONResultO resultO) {
                                            toast("成功取消！");
                                            myJoinStatus = "apply_cancel";
                                            conference.getStatus().setMyJoinStatus(myJoinStatus);
                                            loadApplyRecords();
                                        }

                                        @Override
                                        public void onFailed(JSONResultO resultO) {
                                            toast(resultO.getMessage());
                                        }
                                    });
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                            .show();
                }
            }
        }
    }

    /**
     * 报名警告
     */
    private void showAbsenceWarning() {
        new AlertDialog.Builder(
                CommonSignInfoActivity.this)
                .setTitle(
                        "如果不取消又不参会，会记录失约行为，影响将来参会的优先度 ")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        // The join command carries the current stay choice, which may be null when
                        // nothing was picked or loaded.
                        String situation = staySituation;
                        String userId = user.getId();
                        String conferenceId = conference.getId();
                        NetResponseListener listener = new NetResponseListener() {
                            @Override
                            public void onSuccess(JSONResultO resultO) {
                                toast("报名成功！");
                                // Marks the application as waiting locally until the reload brings
                                // the server's records.
                                myJoinStatus = "apply_wait";
                                conference.getStatus().setMyJoinStatus(myJoinStatus);
                                loadApplyRecords();
                            }

                            @Override
                            public void onFailed(JSONResultO resultO) {
                                toast(resultO.getMessage());
                            }
                        };
                        ApplyJoinConferenceCommand applyJoinConferenceCommand = new ApplyJoinConferenceCommand();
                        applyJoinConferenceCommand.setUserId(userId);
                        applyJoinConferenceCommand.setConferenceId(conferenceId);
                        applyJoinConferenceCommand.setStaySituation(situation);
                        PostEngine.requestObject(ConferenceUrls.applyJoinPath, applyJoinConferenceCommand, listener);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 289 must match the request code that createConferenceOrder passes to both payment calls.
        // Other codes, and results that are not RESULT_OK, are ignored.
        if (289 == requestCode && resultCode == RESULT_OK) {
            PayResultHelper.handleResult(data, new PayResultListener() {
                @Override
                public void onPaySuccess() {
                    toast("报名成功！");
                    // Clearing both fees means a later apply tap on this screen takes the free
                    // path through showAbsenceWarning instead of creating another order.
                    tuitionFee = 0.00d;
                    tuitionFeePoint = 0.00d;
                    myJoinStatus = "apply_wait";
                    conference.getStatus().setMyJoinStatus(myJoinStatus);
                    new AlertDialog.Builder(CommonSignInfoActivity.this)
                            .setTitle("提示")
                            .setMessage("报名成功!")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // 支付成功后重新拉取最新的报名状态
                                    loadApplyRecords();
                                }
                            }).create().show();
                }

                @Override
                public void onPayCancel() {
                    toast("您取消了支付!");
                }

                @Override
                public void onPayFailed(String message) {
                    toast("支付失败:" + message);
                }
            });
        }
    }

    /**
     * 创建报名订单
     */
    public void createConferenceOrder(String id) {
        // Uses the user field, which loadApplyRecords sets.
        String userId = user.getId();
        CreateConferenceOrderCommand createConferenceOrderCommand = new CreateConferenceOrderCommand();
        createConferenceOrderCommand.setConferenceId(id);
        createConferenceOrderCommand.setUserId(userId);
        // The stay option is sent only when one has been chosen or loaded.
        if (!TextUtils.isEmpty(staySituation)) {
            createConferenceOrderCommand.setStaySituation(staySituation);
        }
        // The progress dialog is dismissed in both the success and the failure callback.
        showProgressDialog();
        PostEngine.requestObject(ConferenceUrls.orderCreatePath, createConferenceOrderCommand, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                dismissProgressDialog();
                ConferenceApplyOrder order = resultO.getObject(ConferenceApplyOrder.class);
                // An order that comes back without a payment order counts as a failed creation.
                if (order != null && order.getPaymentOrder() != null) {
                    // 依据数据判读是否是多支付
                    boolean multi = false;
                    try {
                        multi = conference.getBaseInfo().getMulti();
                    } catch (Exception e) {
                    }
                    // 付款操作
                    if (multi) {
                        // Multi pay passes the conference's multi pay info to a combined
                        // money-and-points payment; otherwise a single payment starts. Both use
                        // request code 289.
                        PayResultHelper.startMultiPay(CommonSignInfoActivity.this, order.getPaymentOrder(), conference.getMultiPayInfo(), 289);
                    } else {
                        PayResultHelper.startPay(CommonSignInfoActivity.this, order.getPaymentOrder(), 289);
                    }
                } else {
                    toast("订单创建失败!");
                }
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                dismissProgressDialog();
                toast(resultO.getMessage());
            }
        });
    }

}

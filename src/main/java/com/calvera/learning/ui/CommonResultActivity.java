/*
 * Shows the result of one course for the current user, along with the user's personal details and
 * actions that depend on progress. onCreate reads the course from the learning_data extra, then
 * starts two independent requests: the progress schedule and the medical worker profile. Each
 * response updates shared state (schedule or infoComplete) and calls refreshActionButtons, so the
 * buttons are correct whichever response arrives last. Actions send either a credit application,
 * which reloads the schedule, or an apply-record query followed by order creation and a pay screen
 * whose result returns under request code 294. Back returns the possibly updated course to the
 * caller.
 */
package com.calvera.learning.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.calvera.baselibrary.util.QrCodeUtils;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.user.entity.MedicalWorker;
import com.calvera.baseresource.base.BaseMedicalWorkerActivity;
import com.calvera.baseresource.RouteConstants;
import com.calvera.baseresource.common.pay.PayResultListener;
import com.calvera.baseresource.common.pay.payment.PayResultHelper;
import com.calvera.learning.LearningUrls;
import com.calvera.learning.R;
import com.calvera.learning.caller.ProviderUserForLearning;
import com.calvera.learning.model.command.ApplyPointCommand;
import com.calvera.learning.model.command.CreateLearningOrderCommand;
import com.calvera.learning.model.entity.Learning;
import com.calvera.learning.model.entity.LearningApplyRecord;
import com.calvera.learning.model.entity.LearningOrder;
import com.calvera.learning.model.entity.UserLearningSchedule;
import com.calvera.learning.model.qo.LearningApplyRecordQO;
import com.calvera.learning.model.qo.LearningQO;
import com.calvera.learning.model.qo.UserLearningScheduleQO;
import com.fendarel.ProtocolUtils;
import com.fendarel.RouterUtils;

import java.text.SimpleDateFormat;

/**
 * 科目学习结果界面
 */
public class CommonResultActivity extends BaseMedicalWorkerActivity {

    // view
    private TextView nameView;
    private TextView hospitalView;
    private TextView officeView;
    private TextView mobileView;
    private TextView creditView;
    private TextView modifyView;
    private TextView titleView;
    private TextView scoreTypeView;
    private TextView scoreView;
    private TextView validTimeView;
    private TextView scheduleView;
    private TextView applyPromptView;
    private TextView applyView;
    private TextView applyPointView;
    private TextView resultCodeView;
    private ImageView resultCodeImage;
    TextView userInfoPrompt;

    // time
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    // data
    Learning learning;
    /**
     * Null until loadSchedule succeeds; while it is null, refreshActionButtons shows no credit or
     * apply actions.
     */
    UserLearningSchedule schedule;
    /**
     * Set only by onMedicalWorkerLoaded; it stays false if the profile request fails, which keeps
     * the credit actions hidden.
     */
    boolean infoComplete = false;

    /**
     * Created on the first failure and reused for later ones.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_result);
        setTitle("学习结果");
        showTitleBack();

        learning = JsonUtils.fromJson(getIntent().getStringExtra("learning_data"), Learning.class);
        // Without a course there is nothing to show, so the screen closes before any view is
        // bound.
        if (learning == null) {
            finish();
            return;
        }

        // view
        userInfoPrompt = (TextView) findViewById(R.id.tv_user_info_prompt);

        nameView = (TextView) findViewById(R.id.tv_name);
        hospitalView = (TextView) findViewById(R.id.tv_hospital);
        officeView = (TextView) findViewById(R.id.tv_office);
        mobileView = (TextView) findViewById(R.id.tv_mobile);
        creditView = (TextView) findViewById(R.id.tv_credit);
        modifyView = (TextView) findViewById(R.id.tv_learning_modify);
        modifyView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_learning_title);
        scoreTypeView = (TextView) findViewById(R.id.tv_score_type);
        scoreView = (TextView) findViewById(R.id.tv_score);
        validTimeView = (TextView) findViewById(R.id.tv_valid_time);
        scheduleView = (TextView) findViewById(R.id.tv_learning_schedule);
        applyPromptView = (TextView) findViewById(R.id.tv_learning_apply_prompt);
        applyView = (TextView) findViewById(R.id.tv_learning_apply);
        applyView.setOnClickListener(this);

        applyPointView = (TextView) findViewById(R.id.tv_learning_apply_point);
        applyPointView.setOnClickListener(this);
        resultCodeView = (TextView) findViewById(R.id.tv_learning_result_code);
        resultCodeImage = (ImageView) findViewById(R.id.img_learning_result_code);

        // This runs before the schedule exists, so only the title, score and validity are filled
        // here, and the progress line waits for loadSchedule.
        showLearningInfo();
        // 加载该用户该课是否有进度
        loadSchedule();

        // 加载个人信息相关数据
        if (TextUtils.isEmpty(getCurrentUser().getId())) {
            finish();
            return;
        }
        ProtocolUtils.getInstance().create(ProviderUserForLearning.class).loadMedicalWorkerData(getCurrentUser().getId(), new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                onMedicalWorkerLoaded(resultO.getObject(MedicalWorker.class));
            }

            // A failed profile load changes nothing, so infoComplete stays false and the prompt
            // keeps its current visibility.
            @Override
            public void onFailed(JSONResultO resultO) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 294 is the request code passed to startPay in createLearningOrder; other codes and
        // non-OK results are ignored.
        if (requestCode == 294 && resultCode == RESULT_OK) {
            // 处理支付结果
            PayResultHelper.handleResult(data, new PayResultListener() {
                @Override
                public void onPaySuccess() {
                    // The dialog cannot be cancelled, so the user must tap the button, which
                    // closes it with no further action.
                    new AlertDialog.Builder(CommonResultActivity.this)
                            .setTitle("提示")
                            .setMessage("支付成功")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setCancelable(false)
                            .create().show();
                }

                @Override
                public void onPayCancel() {
                    toast("您取消了支付!");
                }

                @Override
                public void onPayFailed(String errorCode) {
                    toast("支付失败:" + errorCode);
                }
            });
        }
    }

    /**
     * 显示个人信息，并根据信息是否完整刷新提示与按钮
     */
    private void onMedicalWorkerLoaded(MedicalWorker worker) {
        // Any missing field or a failed read leaves infoComplete false, which hides the credit
        // actions through refreshActionButtons.
        infoComplete = fillWorkerInfo(worker);
        if (infoComplete) {
            userInfoPrompt.setVisibility(View.GONE);
        } else {
            userInfoPrompt.setVisibility(View.VISIBLE);
        }
        refreshActionButtons();
    }

    private boolean fillWorkerInfo(MedicalWorker worker) {

        // Stays false if a nested object is null and a read throws; any fields already set before
        // the throw keep their text.
        boolean result = false;
        try {
            String name = worker.getBaseInfo().getName();
            String hospitalName = worker.getHospitalName();
            String officeName = worker.getAdministrativeOfficeName();
            String mobile = worker.getContactInfo().getMobile();
            String credit = worker.getCreditCardNo();

            nameView.setText(name);
            hospitalView.setText(hospitalName);
            officeView.setText(officeName);
            mobileView.setText(mobile);
            creditView.setText(credit);

            // Complete means the first four values are non-empty and isCreditCardValid accepts the
            // card number.
            result = !(TextUtils.isEmpty(name) ||
                    TextUtils.isEmpty(hospitalName) ||
                    TextUtils.isEmpty(officeName) ||
                    TextUtils.isEmpty(mobile) ||
                    !isCreditCardValid(credit));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected boolean isCreditCardValid(String credit) {

        // Only checks that the number is non-empty; its format is not examined.
        return !TextUtils.isEmpty(credit);
    }

    /**
     * 显示课程信息及学习进度
     */
    private void showLearningInfo() {

        titleView.setText(learning.getBaseInfo().getTitle());
        scoreTypeView.setText("学分类型:  " + learning.getBaseInfo().getScoreType());
        scoreView.setText("可获学分:  " + learning.getBaseInfo().getScore() + "学分");

        // 设置有效期
        String start_time = dateFormat.format(learning.getBaseInfo().getBeginDate());
        String end_time = dateFormat.format(learning.getBaseInfo().getEndDate());
        validTimeView.setText(start_time + "-" + end_time);

        // On the first call schedule is null and the exception is caught, leaving the progress
        // text unset until the schedule response calls this again.
        try {
            int finished = schedule.getCurrentFinishSort();
            int maxSort = learning.getStatus().getResourceMaxSort();
            scheduleView.setText("学习进度:  总共" + maxSort + "课，已学完" + finished + "课");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据当前用户的学习进度状态刷新页面按钮状态显示
     */
    final void refreshActionButtons() {

        // Every action view is hidden first, so each call starts from the same state and only the
        // matching case is shown.
        resultCodeImage.setVisibility(View.GONE);
        resultCodeView.setVisibility(View.GONE);

        applyPromptView.setVisibility(View.GONE);
        applyView.setVisibility(View.GONE);

        applyPointView.setVisibility(View.GONE);

        // Credit actions need a loaded schedule, a complete profile and a course that allows
        // credit applications.
        boolean show_code = schedule != null && infoComplete && learning.getStatus().getApplyPoint();
        // A pay-after course that is not yet paid shows the apply button once finished, and never
        // shows the credit actions.
        if (show_code && "sale_after".equals(learning.getSaleMethod()) && !"pay_success".equals(learning.getLearningOrderStatus())) {
            // 后付费且未支付: 学完后显示报名按钮
            if (schedule.getFinish() != null && schedule.getFinish()) {
                applyView.setVisibility(View.VISIBLE);
                applyPromptView.setVisibility(View.VISIBLE);
            }
            show_code = false;
        }
        if (show_code) {
            // A schedule without a finish flag counts as not finished.
            if (Boolean.TRUE.equals(schedule.getFinish())) {
                // 已申请学分，显示结果二维码
                if (schedule.getApplyPoint() != null && schedule.getApplyPoint()) {
                    resultCodeImage.setVisibility(View.VISIBLE);
                    resultCodeView.setVisibility(View.VISIBLE);
                    applyPointView.setVisibility(View.GONE);
                } else {
                    // 未生成
                    resultCodeImage.setVisibility(View.GONE);
                    resultCodeView.setVisibility(View.GONE);
                    applyPointView.setVisibility(View.VISIBLE);
                }
            } else {
                applyPointView.setVisibility(View.VISIBLE);
            }
        }


        // The code is built from the course id with size 500 on every call, even while the image
        // is hidden.
        try {
            Bitmap bitmap = QrCodeUtils.createQrCode(learning.getId(), 500);
            resultCodeImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载学习进度
     */
    final void loadSchedule() {

        UserLearningScheduleQO scheduleQO = new UserLearningScheduleQO();
        // Asks for a single schedule for this course and user, with its course and user fetched as
        // well.
        scheduleQO.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
        scheduleQO.setFetchLearning(true);
        scheduleQO.setFetchUser(true);
        scheduleQO.setLearningId(learning.getId());
        scheduleQO.setUserId(getCurrentUser().getId());

        PostEngine.requestObject(LearningUrls.PAPER_QUERY_GET_SCHEDULE_BY_ID, scheduleQO, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                schedule = resultO.getObject(UserLearningSchedule.class);
                // A null schedule leaves the screen unchanged.
                if (schedule != null) {
                    // 刷新显示
                    try {
                        Learning finishLearning = schedule.getLearning();
                        // Copies the total lesson count from the schedule's course into the local
                        // one, so both the progress line and the course returned on back use it;
                        // if the nested data is missing, the old value stays.
                        learning.getStatus().setResourceMaxSort(finishLearning.getStatus().getResourceMaxSort());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showLearningInfo();
                    refreshActionButtons();

                }
            }

            // Failures are silent, and the previous schedule and buttons stay.
            @Override
            public void onFailed(JSONResultO resultO) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The course goes back under the same key it was read from, including any total updated by
        // loadSchedule.
        intent.putExtra("learning_data", JsonUtils.toJson(learning));
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each clickable view registered in onCreate is routed by its id.
        int id = view.getId();
        if (id == R.id.tv_learning_modify) {
            // 打开个人信息修改页面
            RouterUtils.getInstance().openUri(RouteConstants.INTENT_URI_MEDICAL_WORKER_CHANGE);
        } else if (id == R.id.tv_learning_apply) {
            applyForSchedule(learning);
        } else if (id == R.id.tv_learning_apply_point) {
            applyForResultCode(learning);
        }
    }

    /**
     * 申请学分
     */
    private void applyForResultCode(Learning subject) {

        ApplyPointCommand command = new ApplyPointCommand();
        command.setLearningId(subject.getId());
        // The progress dialog is closed on both success and failure.
        showProgressDialog();
        PostEngine.requestObject(LearningUrls.POINT_CREATE_APPLY, command, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                dismissProgressDialog();
                toast("申请成功");
                // Reloading the schedule lets refreshActionButtons switch to the result code once
                // the server reports the application.
                loadSchedule();
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                dismissProgressDialog();
                toast("请求失败");
            }
        });
    }

    /**
     * 查询报名记录，并据此创建学习订单
     */
    private void applyForSchedule(Learning subject) {

        // The record is looked up by user and course, and a single result is expected.
        LearningQO learningQO = new LearningQO();
        learningQO.setId(subject.getId());
        learningQO.setFetchLearningStatus(true);

        LearningApplyRecordQO applyRecordQO = new LearningApplyRecordQO();
        applyRecordQO.setUserId(getCurrentUser().getId());
        applyRecordQO.setLearningQO(learningQO);
        applyRecordQO.setFetchLearning(true);
        applyRecordQO.setResultType(BaseQO.RESULT_TYPE_UNIQUE);


        showProgressDialog();
        // 查询用户申请记录
        PostEngine.requestObject(LearningUrls.APPLY_QUERY, applyRecordQO, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                // The progress dialog closes here, before the order request, which then runs
                // without one.
                dismissProgressDialog();
                LearningApplyRecord record = resultO.getObject(LearningApplyRecord.class);
                if (record != null) {
                    // A found record goes straight to order creation; if none is found, the user
                    // gets the failure dialog instead.
                    createLearningOrder(record);
                } else {
                    showApplyFailedDialog("失败,请稍后再试!");
                }
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                dismissProgressDialog();
                showApplyFailedDialog("请求失败,请稍后再试!");
            }
        });
    }

    /**
     * 根据报名记录创建学习订单
     */
    private void createLearningOrder(LearningApplyRecord record) {
        CreateLearningOrderCommand command = new CreateLearningOrderCommand();
        command.setUserId(getCurrentUser().getId());
        command.setApplyRecordId(record.getId());
        PostEngine.requestObject(LearningUrls.CREATE_LEARNING_ORDER, command, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                // The order is paid on the pay screen, whose result comes back under 294. Reloading
                // the schedule refreshes the buttons after the order is created.
                PayResultHelper.startPay(CommonResultActivity.this, resultO.getObject(LearningOrder.class).getPaymentOrder(), 294);
                loadSchedule();
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                // No pay screen is opened when order creation fails.
                toast("请求失败");
            }
        });
    }

    private void showApplyFailedDialog(String message) {
        // The builder's message applies only to the first dialog, so the message is set again on
        // every call.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle("申请失败")
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create();
        }
        dialog.setMessage(message);
        dialog.show();
    }

}

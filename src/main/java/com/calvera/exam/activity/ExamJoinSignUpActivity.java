/*
 * Lets the current user fill in, submit, cancel and pay for an application to one offline exam
 * named by the launching Intent, and attach five kinds of photo to it. onCreate builds a list
 * header that holds the editable form, works out the fee text and wires every click handler.
 * loadApplyRecords then asks the server for the user's records, fills the list and the form, and
 * decides whether the form is locked. Photos pass through a chain of activity results: camera or
 * album, then crop, then showPhoto, then checkNetworkAndUpload and uploadImage, whose returned
 * Image ids are sent on submit. photoType and photoFileName must be set before that chain starts,
 * because its later steps read them to know which slot they serve.
 */
package com.calvera.exam.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.engine.image.ImageLoader;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.progress.listener.impl.UIProgressListener;
import com.calvera.baselibrary.model.base.entity.Image;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.util.NetworkUtils;
import com.calvera.baselibrary.util.PermissionUtils;
import com.calvera.baselibrary.util.PlayUrlUtils;
import com.calvera.baselibrary.util.ToastUtils;
import com.calvera.baselibrary.util.image.ImageSource;
import com.calvera.baselibrary.utils.WindowUtils;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.baseresource.common.pay.PayResultListener;
import com.calvera.baseresource.common.pay.payment.PayResultHelper;
import com.calvera.exam.ExamApi;
import com.calvera.exam.R;
import com.calvera.exam.adapter.ExamApplyRecordAdapter;
import com.calvera.exam.model.command.user.ApplyJoinOfflineExamCommand;
import com.calvera.exam.model.command.user.OfflineExamApplyCancelCommand;
import com.calvera.exam.model.entity.OfflineExamApplyRecord;
import com.calvera.exam.model.qo.OfflineExamApplyRecordQO;
import com.calvera.exam.model.qo.OfflineExamQO;
import com.calvera.exam.widget.GenderPicker;

import java.io.File;
import java.util.List;

/**
 * Click listeners, activity results and network callbacks share state through the fields below
 * rather than through arguments. The order of those events therefore decides which ids, texts and
 * statuses end up in a submitted command.
 */
public class ExamJoinSignUpActivity extends BaseActivity {

    /**
     * Fee in yuan, read from the Intent. A value of -1, which is the extra's default and is also
     * forced when cash payment is switched off, counts as no cash price, and so does 0, because
     * every check below tests for greater than 0.
     */
    private double priceRMB = 0.0;
    /**
     * Fee in points. It follows the same rule as priceRMB: -1 or 0 means points are not offered.
     */
    private double pricePoint = 0.0;
    String offlineExamId;
    /**
     * Image ids sent on submit, one per photo slot. loadApplyRecords fills them from the loaded
     * record. The submit handler replaces an id with the id of a fresh upload when one exists. A
     * null id leaves that image unset in the command.
     */
    String realImageId;
    String degreeImageId;
    String idCardImageId;
    String workImageId;
    String otherImageId;
    /**
     * Application status from the Intent. It is changed locally after a successful apply or
     * payment but never by loadApplyRecords. It is read at start-up and by the cancel branch of
     * signButton.
     */
    String joinStatus;
    String offlineExamTitle;
    /**
     * Fee text for the pay dialog, built once in onCreate from the two prices after the pay
     * switches have been applied.
     */
    String priceText;

    /* 修改考试报名信息 */
    TextView nameView;
    /**
     * Shows the mobile number from the user object. It has no edit row, and on submit it is only
     * checked for emptiness; its text is never put into the command.
     */
    TextView numberView;
    /**
     * The text in these views is the form itself. The submit handler reads them back into the
     * command, so whatever an edit dialog or loadApplyRecords wrote last is what gets sent.
     */
    TextView idCardView;
    TextView genderView;
    TextView emailView;
    TextView degreeView;
    TextView workTimeView;
    TextView companyView;
    private ImageView personalPhotoView;
    private ImageView degreePhotoView;
    private ImageView idCardPhotoView;
    private ImageView workPhotoView;
    private ImageView otherPhotoView;
    /**
     * Row containers that open the edit dialogs or the photo menu. loadApplyRecords switches most
     * of them between clickable and not clickable to lock or unlock the form.
     */
    private RelativeLayout nameLayout;
    private RelativeLayout idCardLayout;
    private RelativeLayout genderLayout;
    private RelativeLayout emailLayout;
    private RelativeLayout degreeLayout;
    private RelativeLayout workTimeLayout;
    private RelativeLayout companyLayout;
    private RelativeLayout personalPhotoLayout;
    private RelativeLayout degreePhotoLayout;
    private RelativeLayout idCardPhotoLayout;
    private RelativeLayout workPhotoLayout;
    private RelativeLayout otherPhotoLayout;

    /* 控件相关 */
    private ListView applyRecordList;
    /**
     * Header of applyRecordList that carries the whole form. It is inflated in onCreate, and every
     * view lookup for the form goes through it.
     */
    private View headView;
    /**
     * Supplies the rows under the header. loadApplyRecords hands it the same record list it uses
     * to drive the form.
     */
    private ExamApplyRecordAdapter adapter;
    Button signButton;
    /**
     * loadApplyRecords shows it only for an approved record when some price is positive, and hides
     * it again when the embedded exam reports pay_success.
     */
    Button payButton;

    /* 本地图片 */
    PopupWindow popupWindow;
    /**
     * popupWindow and its three entries are created lazily by showPhotoChooseMenu on first use and
     * reused on every later opening.
     */
    TextView cameraView;
    TextView albumView;
    TextView cancelView;
    /**
     * Target file for the camera. It is deleted before each capture, so its existence in the
     * result handler means the camera wrote a new picture.
     */
    File cameraFile;
    /**
     * Target file for the crop. startCrop sets it and deletes any old copy, so the 4099 result
     * only finds output from the latest crop.
     */
    private File cropFile;
    /**
     * Photo slot in progress: 1 personal, 2 degree, 3 id card, 4 work, 5 other. Each row's click
     * handler sets it, and showPhoto reads it after the crop returns. The default is 1.
     */
    int photoType = 1;
    /**
     * Upload results per slot, set by uploadImage. Neither a reload nor showPhoto(null) clears
     * them, so once a slot has been uploaded, its id overrides the loaded one on every later
     * submit.
     */
    Image personalImage;
    Image degreeImage;
    Image idCardImage;
    Image workImage;
    Image otherImage;
    /**
     * Name of the temp file in the app cache directory. Each slot has its own camera file name.
     * startCrop switches the name to applyCrop.jpg, which keeps the crop output apart from the
     * camera file it reads.
     */
    String photoFileName = "applyPersonal.jpg";

    /**
     * The steps must run in this order: the header views must exist before the Intent values are
     * written into them, and before loadApplyRecords, whose callback writes into the same views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_join_sign_up);
        applyRecordList = (ListView) findViewById(R.id.conf_list_apply_record);
        payButton = (Button) findViewById(R.id.btn_pay);

        if (headView == null) {
            headView = LayoutInflater.from(this).inflate(R.layout.item_exam_join_head_record, null);
            nameView = (TextView) headView.findViewById(R.id.tv_name);
            numberView = (TextView) headView.findViewById(R.id.tv_number);
            idCardView = (TextView) headView.findViewById(R.id.tv_id_card);
            genderView = (TextView) headView.findViewById(R.id.tv_sex);
            emailView = (TextView) headView.findViewById(R.id.tv_email);
            degreeView = (TextView) headView.findViewById(R.id.tv_degree);
            workTimeView = (TextView) headView.findViewById(R.id.tv_work_time);
            companyView = (TextView) headView.findViewById(R.id.tv_company);

            personalPhotoView = (ImageView) headView.findViewById(R.id.iv_personal_photo);
            degreePhotoView = (ImageView) headView.findViewById(R.id.iv_degree_photo);
            idCardPhotoView = (ImageView) headView.findViewById(R.id.iv_id_card_photo);
            workPhotoView = (ImageView) headView.findViewById(R.id.iv_work_photo);
            otherPhotoView = (ImageView) headView.findViewById(R.id.iv_other_photo);

            nameLayout = (RelativeLayout) headView.findViewById(R.id.rl_name);
            idCardLayout = (RelativeLayout) headView.findViewById(R.id.rl_id_card);
            genderLayout = (RelativeLayout) headView.findViewById(R.id.rl_sex);
            emailLayout = (RelativeLayout) headView.findViewById(R.id.rl_email);
            degreeLayout = (RelativeLayout) headView.findViewById(R.id.rl_degree);
            workTimeLayout = (RelativeLayout) headView.findViewById(R.id.rl_work_time);
            companyLayout = (RelativeLayout) headView.findViewById(R.id.rl_company);

            personalPhotoLayout = (RelativeLayout) headView.findViewById(R.id.rl_personal_photo);
            degreePhotoLayout = (RelativeLayout) headView.findViewById(R.id.rl_degree_photo);
            idCardPhotoLayout = (RelativeLayout) headView.findViewById(R.id.rl_id_card_photo);
            workPhotoLayout = (RelativeLayout) headView.findViewById(R.id.rl_work_photo);
            otherPhotoLayout = (RelativeLayout) headView.findViewById(R.id.rl_other_photo);

            signButton = (Button) headView.findViewById(R.id.conf_btn_sign);
            // The header is added before setAdapter on the following lines; older platform
            // versions reject addHeaderView once an adapter is set.
            applyRecordList.addHeaderView(headView);
        }
        if (adapter == null) {
            adapter = new ExamApplyRecordAdapter(ExamJoinSignUpActivity.this);
        }
        applyRecordList.setAdapter(adapter);
        showTitleBack();
        // The exam id keys every request on this screen. Both prices fall back to -1 when the
        // extra is missing.
        offlineExamId = getIntent().getStringExtra("offlineExamId");
        joinStatus = getIntent().getStringExtra("joinStatus");
        priceRMB = getIntent().getDoubleExtra("priceRMB", -1);
        pricePoint = getIntent().getDoubleExtra("pricePoint", -1);
        offlineExamTitle = getIntent().getStringExtra("offlineExamTitle");
        // Remote switches per payment type for offline exams. A closed type has its price forced
        // to -1, so it neither appears in priceText nor makes the pay button visible.
        boolean isPointOpen = ConfigPrefs.isPointPayOpen(this, "offline_exam");
        boolean isRMBOpen = ConfigPrefs.isRmbPayOpen(this, "offline_exam");
        if (!isPointOpen) {
            pricePoint = -1;
        }
        if (!isRMBOpen) {
            priceRMB = -1;
        }
        // Four cases, decided by which prices are positive. Example: priceRMB 50.0 and pricePoint
        // 200.0 give "50.0元或200.0积分". With points switched off, pricePoint becomes -1 and the text
        // is "50.0元". With neither price positive, the text is "免费". The doubles print with a
        // decimal, so 50 shows as 50.0.
        if (priceRMB > 0 && pricePoint > 0) {
            priceText = priceRMB + "元或" + pricePoint + "积分";
        } else if (priceRMB > 0 && pricePoint <= 0) {
            priceText = priceRMB + "元";
        } else if (priceRMB <= 0 && pricePoint > 0) {
            priceText = pricePoint + "积分";
        } else {
            priceText = "免费";
        }
        // Prefills name and mobile from the inherited user object. A later name edit replaces this
        // text.
        if (user != null && user.getBaseInfo() != null) {
            if (user.getBaseInfo().getName() != null) {
                nameView.setText(user.getBaseInfo().getName());
            }
            if (user.getContactInfo().getMobile() != null) {
                numberView.setText(user.getContactInfo().getMobile());
            }
        }
        // Sets the initial button text from the Intent status. Any other status, or none, keeps
        // the text from the layout. loadApplyRecords overwrites it once a non-empty record list
        // arrives.
        if (TextUtils.equals(joinStatus, "apply_disapproved") || TextUtils.equals(joinStatus, "apply_cancel") || TextUtils.equals(joinStatus, "not_apply")) {
            signButton.setText("确定报名");
        } else if (TextUtils.equals(joinStatus, "apply_wait") || TextUtils.equals(joinStatus, "apply_approved")) {
            signButton.setText("取消报名");
        }
        loadApplyRecords();

        /*点击查看报名状态*/
        applyRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("offlineExamId", offlineExamId);
                intent.setClass(ExamJoinSignUpActivity.this, ExamJoinSignUpDetailActivity.class);
                startActivity(intent);
            }
        });

        /*付费报名*/
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fallback title when the Intent gave none. It is stored back into the field, so
                // later dialogs reuse it.
                if (TextUtils.isEmpty(offlineExamTitle)) {
                    offlineExamTitle = "考试报名提醒";
                }
                StringBuilder message = new StringBuilder().append("该考试报名费为" + priceText);
                // The negative button is labelled 取消报名 but has no listener: it only closes the
                // dialog and does not cancel the application. The paid path runs through
                // PaidApplyClickListener.
                new AlertDialog.Builder(ExamJoinSignUpActivity.this)
                        .setTitle(offlineExamTitle)
                        .setMessage(message)
                        .setPositiveButton("付费报名", new PaidApplyClickListener(ExamJoinSignUpActivity.this))
                        .setNegativeButton("取消报名", null)
                        .show();
            }
        });

        /*根据信息报名考试*/
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text works as the state switch: 确定报名 submits and 取消报名 cancels.
                // The text comes only from onCreate and loadApplyRecords.
                if (TextUtils.equals(signButton.getText(), "确定报名")) {
                    boolean isComplete = true;
                    final String name = nameView.getText().toString().trim();
                    final String number = numberView.getText().toString().trim();
                    final String idCard = idCardView.getText().toString().trim();
                    // Fresh uploads take precedence over ids loaded from the record. A slot with
                    // no upload keeps whatever loadApplyRecords stored there, which may be null.
                    if (personalImage != null) {
                        realImageId = personalImage.getId();
                    }
                    if (degreeImage != null) {
                        degreeImageId = degreeImage.getId();
                    }
                    if (idCardImage != null) {
                        idCardImageId = idCardImage.getId();
                    }
                    if (workImage != null) {
                        workImageId = workImage.getId();
                    }
                    if (otherImage != null) {
                        otherImageId = otherImage.getId();
                    }
                    // The checks stop at the first missing field, so only one toast appears. The
                    // mobile number is required here even though the command does not carry it.
                    if (TextUtils.isEmpty(name)) {
                        isComplete = false;
                        toast("补全姓名信息再报名");
                    } else if (TextUtils.isEmpty(number)) {
                        isComplete = false;
                        toast("请重新认证，补全手机号信息再报名");
                    } else if (TextUtils.isEmpty(idCard)) {
                        isComplete = false;
                        toast("请补全身份证号信息再报名");
                    }
                    if (isComplete) {
                        // The request is sent only after this warning is confirmed. Choosing 取消
                        // leaves every field as it was.
                        new android.support.v7.app.AlertDialog.Builder(ExamJoinSignUpActivity.this)
                                .setTitle("如果不取消又不参加考试，会记录失约行为，影响将来参会的优先度 ")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Fields are sent untrimmed, exactly as shown, unlike the
                                        // trimmed copies checked above. An empty gender, email,
                                        // education or work unit goes out as an empty string.
                                        ApplyJoinOfflineExamCommand command = new ApplyJoinOfflineExamCommand();
                                        command.setUserName(nameView.getText().toString());
                                        command.setIdCard(idCardView.getText().toString());
                                        command.setGender(genderView.getText().toString());
                                        command.setEmail(emailView.getText().toString());
                                        command.setEducation(degreeView.getText().toString());
                                        // Work time is set only when the view is non-empty, and it
                                        // is parsed from the view text. A loaded value such as 3.0
                                        // or a typed 5 parses to 3.0 or 5.0.
                                        if (!TextUtils.isEmpty(workTimeView.getText().toString())) {
                                            command.setWorkTime(Double.parseDouble(workTimeView.getText().toString()));
                                        }
                                        command.setWorkUnit(companyView.getText().toString());
                                        if (user != null && user.getId() != null) {
                                            command.setUserId(user.getId());
                                        }
                                        if (offlineExamId != null) {
                                            command.setOfflineExamId(offlineExamId);
                                        }
                                        if (realImageId != null) {
                                            command.setRealImageId(realImageId);
                                        }
                                        if (degreeImageId != null) {
                                            command.setDegreeImageId(degreeImageId);
                                        }
                                        if (idCardImageId != null) {
                                            command.setIdCardImageId(idCardImageId);
                                        }
                                        if (workImageId != null) {
                                            command.setWorkImageId(workImageId);
                                        }
                                        if (otherImageId != null) {
                                            command.setOtherImageId(otherImageId);
                                        }
                                        PostEngine.requestObject(ExamApi.APPLY_JOIN_OFFLINE_EXAM, command, new NetResponseListener() {
                                            @Override
                                            public void onSuccess(JSONResultO resultO) {
                                                // On success the local status becomes apply_wait, so
                                                // the cancel branch offers the in-review dialog. The
                                                // records are then reloaded, which locks the form
                                                // once the new record comes back as wait.
                                                toast("报名成功！");
                                                joinStatus = "apply_wait";
                                                loadApplyRecords();
                                            }

                                            @Override
                                            public void onFailed(JSONResultO resultO) {
                                                toast(resultO.getMessage());
                                            }
                                        });
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                } else if (TextUtils.equals(signButton.getText(), "取消报名")) {
                    // Confirmation is offered only for these statuses, and they are read from
                    // joinStatus rather than from the loaded records. Any other joinStatus makes
                    // the click do nothing even while the button says 取消报名.
                    if (TextUtils.equals(joinStatus, "apply_approved") || TextUtils.equals(joinStatus, "un_sign_in")) {
                        new android.support.v7.app.AlertDialog.Builder(ExamJoinSignUpActivity.this)
                                .setTitle("您的报名已通过，是否取消报名?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        cancelApply();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    } else if (TextUtils.equals(joinStatus, "apply_wait")) {
                        new android.support.v7.app.AlertDialog.Builder(ExamJoinSignUpActivity.this)
                                .setTitle("您的报名正在审核，是否取消报名?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        cancelApply();
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                }
            }
        });

        /*修改姓名*/
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every edit row opens a dialog of this form: an EditText 50 dp tall, converted to
                // pixels by screen density (50 × 3.0 = 150 px on a density-3 screen). Input that
                // trims to empty is ignored; otherwise the untrimmed text replaces the view.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ExamJoinSignUpActivity.this);
                alertDialog.setTitle("请输入您的姓名");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * ExamJoinSignUpActivity.this.getResources().getDisplayMetrics().density));
                final EditText editName = new EditText(ExamJoinSignUpActivity.this);
                editName.setLayoutParams(layoutParams);
                alertDialog.setView(editName);
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(editName.getText().toString().trim())) {
                            nameView.setText(editName.getText().toString());
                        }
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        /*修改身份证号*/
        idCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ExamJoinSignUpActivity.this);
                alertDialog.setTitle("请输入您的身份证号");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * ExamJoinSignUpActivity.this.getResources().getDisplayMetrics().density));
                final EditText editIdCard = new EditText(ExamJoinSignUpActivity.this);
                editIdCard.setLayoutParams(layoutParams);
                alertDialog.setView(editIdCard);
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(editIdCard.getText().toString().trim())) {
                            idCardView.setText(editIdCard.getText().toString());
                        }
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        /*修改性别*/
        genderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GenderSelectListener writes the chosen text straight into genderView, which
                // is sent as-is on submit.
                new GenderPicker(ExamJoinSignUpActivity.this, new GenderSelectListener(ExamJoinSignUpActivity.this)).show(Gravity.BOTTOM);
            }
        });

        /*修改邮箱*/
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ExamJoinSignUpActivity.this);
                alertDialog.setTitle("请输入您的邮箱");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * ExamJoinSignUpActivity.this.getResources().getDisplayMetrics().density));
                final EditText editEmail = new EditText(ExamJoinSignUpActivity.this);
                editEmail.setLayoutParams(layoutParams);
                alertDialog.setView(editEmail);
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(editEmail.getText().toString().trim())) {
                            emailView.setText(editEmail.getText().toString());
                        }
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        /*修改学历*/
        degreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ExamJoinSignUpActivity.this);
                alertDialog.setTitle("请输入您的学历");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * ExamJoinSignUpActivity.this.getResources().getDisplayMetrics().density));
                final EditText editDegree = new EditText(ExamJoinSignUpActivity.this);
                editDegree.setLayoutParams(layoutParams);
                alertDialog.setView(editDegree);
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(editDegree.getText().toString().trim())) {
                            degreeView.setText(editDegree.getText().toString());
                        }
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        /*修改工作年限*/
        workTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ExamJoinSignUpActivity.this);
                alertDialog.setTitle("请输入您的工作年限");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * ExamJoinSignUpActivity.this.getResources().getDisplayMetrics().density));
                final EditText editWorkTime = new EditText(ExamJoinSignUpActivity.this);
                // Asks for a numeric keyboard. The submit handler parses the stored text with
                // parseDouble.
                editWorkTime.setInputType(InputType.TYPE_CLASS_NUMBER);
                editWorkTime.setLayoutParams(layoutParams);
                alertDialog.setView(editWorkTime);
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(editWorkTime.getText().toString().trim())) {
                            workTimeView.setText(editWorkTime.getText().toString());
                        }
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        /*修改工作单位*/
        companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ExamJoinSignUpActivity.this);
                alertDialog.setTitle("请输入您的工作单位");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * ExamJoinSignUpActivity.this.getResources().getDisplayMetrics().density));
                final EditText editCompany = new EditText(ExamJoinSignUpActivity.this);
                editCompany.setLayoutParams(layoutParams);
                alertDialog.setView(editCompany);
                alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(editCompany.getText().toString().trim())) {
                            companyView.setText(editCompany.getText().toString());
                        }
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });

        /*更改个人证件照*/
        personalPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each photo row sets the slot number and the camera file name before the menu
                // opens. The rest of the chain reads both from fields, so the numbers here must
                // match the cases in showPhoto and uploadImage.
                photoType = 1;
                photoFileName = "applyPersonal.jpg";
                showPhotoChooseMenu();
            }
        });

        /*上传学历证书*/
        degreePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoType = 2;
                photoFileName = "applyDegree.jpg";
                showPhotoChooseMenu();
            }
        });

        /*上传身份证照片*/
        idCardPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoType = 3;
                photoFileName = "applyIdCard.jpg";
                showPhotoChooseMenu();
            }
        });

        /*上传工作证明*/
        workPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoType = 4;
                photoFileName = "applyWork.jpg";
                showPhotoChooseMenu();
            }
        });

        /*上传其他需要的附件*/
        otherPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoType = 5;
                photoFileName = "applyOther.jpg";
                showPhotoChooseMenu();
            }
        });
    }

    /**
     * Cancels the current user's application for this exam. CancelApplyListener handles the
     * result.
     */
    private void cancelApply() {
        // Only the exam id is placed on this command.
        OfflineExamApplyCancelCommand command = new OfflineExamApplyCancelCommand();
        command.setOfflineExamId(offlineExamId);
        PostEngine.requestObject(ExamApi.APPLY_CACEL_JOIN_OFFLINE_EXAM, command, new CancelApplyListener(this));
    }

    /**
     * Builds the popup on first use and reuses it afterwards. Both branches dim the window to 20%
     * alpha before showing it. The dismiss listener registered on the first build restores full
     * alpha however the popup closes.
     */
    private void showPhotoChooseMenu() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popup_pick_photo_selector, null);
            cameraView = (TextView) view.findViewById(R.id.tv_popup_camera);
            albumView = (TextView) view.findViewById(R.id.tv_popup_album);
            cancelView = (TextView) view.findViewById(R.id.tv_popup_cancel);
            cameraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing fires the listener that restores the window alpha before the
                    // camera or album activity starts.
                    popupWindow.dismiss();
                    takePhoto();
                }
            });
            albumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    pickFromAlbum();
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            // Outside touches and the back key close the popup. The empty BitmapDrawable gives it
            // a background, which older platform versions need before an outside touch dismisses
            // it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            WindowUtils.setWindowAlpha(0.2F, this);
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false passes every touch on to normal handling.
                    return false;
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowUtils.setWindowAlpha(1.0F, ExamJoinSignUpActivity.this);
                }
            });
        } else {
            WindowUtils.setWindowAlpha(0.2F, this);
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * If the permission check fails, nothing starts here. Without mounted storage the camera gets
     * no output file, cameraFile keeps its earlier value, and the 4097 branch shows the no-card
     * toast.
     */
    private void takePhoto() {
        if (PermissionUtils.checkCameraPermission(this)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (isSdCardMounted()) {
                cameraFile = new File(StorageUtils.getOwnCacheDirectory(this, "exam-app/tempCache"), photoFileName);
                // Removing the previous capture means a cancelled camera leaves no file, so the
                // result handler resets the slot to its placeholder instead of cropping an old
                // picture.
                if (cameraFile != null && cameraFile.exists()) {
                    try {
                        cameraFile.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            }
            // The request codes 4097, 4098 and 4099 are the camera, album and crop cases matched
            // in onActivityResult.
            startActivityForResult(intent, 4097);
        }
    }

    private void pickFromAlbum() {
        // Starts the system picker for images in external storage only after the storage
        // permission check passes. Its result arrives as code 4098.
        if (PermissionUtils.checkStoragePermission(this)) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4098);
        }
    }

    /**
     * Fetches this user's records for the exam with the exam embedded, then lets the response
     * drive the list, the button and the form. It runs at start-up, after a successful apply and
     * after a successful payment.
     */
    public final void loadApplyRecords() {
        OfflineExamQO offlineExamQO = new OfflineExamQO();
        offlineExamQO.setId(offlineExamId);
        OfflineExamApplyRecordQO offlineExamApplyRecordQO = new OfflineExamApplyRecordQO();
        offlineExamApplyRecordQO.setUserId(user.getId());
        offlineExamApplyRecordQO.setOfflineExamQO(offlineExamQO);
        offlineExamApplyRecordQO.setResultType(BaseQO.RESULT_TYPE_LIST);
        offlineExamApplyRecordQO.setFetchOfflineExam(true);
        PostEngine.requestObject(ExamApi.APPLY_RECORD_LIST, offlineExamApplyRecordQO, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                // The same list feeds the adapter, so the rows under the header show every
                // returned record.
                List<OfflineExamApplyRecord> list = resultO.getList(OfflineExamApplyRecord.class);
                adapter.setList(list);
                // The loop stops at the first record whose status is approved or wait and locks
                // the form. Each record before it, or every record when none matches, sets the
                // button back to 确定报名 and the rows back to clickable. An empty list runs no
                // iteration and changes nothing.
                for (int i = 0; i < list.size(); i++) {
                    OfflineExamApplyRecord applyRecord = list.get(i);
                    if (TextUtils.equals(applyRecord.getStatus(), "approved") || TextUtils.equals(applyRecord.getStatus(), "wait")) {
                        signButton.setText("取消报名");
                        // nameLayout is not in this set, so the name row stays editable while the
                        // rest is locked.
                        idCardLayout.setClickable(false);
                        genderLayout.setClickable(false);
                        emailLayout.setClickable(false);
                        degreeLayout.setClickable(false);
                        workTimeLayout.setClickable(false);
                        companyLayout.setClickable(false);
                        personalPhotoLayout.setClickable(false);
                        degreePhotoLayout.setClickable(false);
                        idCardPhotoLayout.setClickable(false);
                        workPhotoLayout.setClickable(false);
                        otherPhotoLayout.setClickable(false);
                        // The pay button appears only for an approved record with some positive
                        // price, for example priceRMB 50.0 with points switched off. A wait record
                        // never shows it.
                        if ((TextUtils.equals(applyRecord.getStatus(), "approved")) && (priceRMB > 0 || pricePoint > 0)) {
                            payButton.setVisibility(View.VISIBLE);
                        }
                        // A missing embedded exam or status throws inside the try block and is
                        // caught. The button then keeps the visibility set just above.
                        try {
                            if (TextUtils.equals(applyRecord.getOfflineExam().getStatus().getPayStatus(), "pay_success")) {
                                payButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    signButton.setText("确定报名");
                    idCardLayout.setClickable(true);
                    genderLayout.setClickable(true);
                    emailLayout.setClickable(true);
                    degreeLayout.setClickable(true);
                    workTimeLayout.setClickable(true);
                    companyLayout.setClickable(true);
                    personalPhotoLayout.setClickable(true);
                    degreePhotoLayout.setClickable(true);
                    idCardPhotoLayout.setClickable(true);
                    workPhotoLayout.setClickable(true);
                    otherPhotoLayout.setClickable(true);
                }

                // The form fields come from the first record, which need not be the one that
                // matched in the loop. Empty values leave the current text untouched.
                if (list.size() > 0) {
                    OfflineExamApplyRecord applyRecord = list.get(0);
                    if (!TextUtils.isEmpty(applyRecord.getIdCard())) {
                        idCardView.setText(applyRecord.getIdCard());
                    }
                    if (!TextUtils.isEmpty(applyRecord.getGender())) {
                        genderView.setText(applyRecord.getGender());
                    }
                    if (!TextUtils.isEmpty(applyRecord.getEmail())) {
                        emailView.setText(applyRecord.getEmail());
                    }
                    if (!TextUtils.isEmpty(applyRecord.getEducation())) {
                        degreeView.setText(applyRecord.getEducation());
                    }
                    // The value is printed with String.valueOf and is parsed back by parseDouble
                    // on submit.
                    if (applyRecord.getWorkTime() != null) {
                        workTimeView.setText(String.valueOf(applyRecord.getWorkTime()));
                    }
                    if (!TextUtils.isEmpty(applyRecord.getWorkUnit())) {
                        companyView.setText(applyRecord.getWorkUnit());
                    }
                    ImageLoader.clearCache();
                    // The loader cache is cleared above before these images are shown. Each slot
                    // needs an id and a default-size address: then the id is kept for submit and
                    // the image is displayed. Otherwise the id becomes null and the placeholder
                    // returns. The uploaded Image fields are not touched, so a newer upload still
                    // wins on submit.
                    if (applyRecord.getRealImage() != null && (applyRecord.getRealImage().getId() != null) && (applyRecord.getRealImage().getSpecImageMap() != null) && (applyRecord.getRealImage().getSpecImageMap().get("default") != null)) {
                        realImageId = applyRecord.getRealImage().getId();
                        ImageLoader.displayImage(applyRecord.getRealImage().getSpecImageMap().get("default"), personalPhotoView);
                    } else {
                        realImageId = null;
                        personalPhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                    }
                    if (applyRecord.getDegreeImage() != null && (applyRecord.getDegreeImage().getId() != null) && (applyRecord.getDegreeImage().getSpecImageMap() != null) && (applyRecord.getDegreeImage().getSpecImageMap().get("default") != null)) {
                        degreeImageId = applyRecord.getDegreeImage().getId();
                        ImageLoader.displayImage(applyRecord.getDegreeImage().getSpecImageMap().get("default"), degreePhotoView);
                    } else {
                        degreeImageId = null;
                        degreePhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                    }
                    if (applyRecord.getIdCardImage() != null && (applyRecord.getIdCardImage().getId() != null) && (applyRecord.getIdCardImage().getSpecImageMap() != null) && (applyRecord.getIdCardImage().getSpecImageMap().get("default") != null)) {
                        idCardImageId = applyRecord.getIdCardImage().getId();
                        ImageLoader.displayImage(applyRecord.getIdCardImage().getSpecImageMap().get("default"), idCardPhotoView);
                    } else {
                        idCardImageId = null;
                        idCardPhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                    }
                    if (applyRecord.getWorkImage() != null && (applyRecord.getWorkImage().getId() != null) && (applyRecord.getWorkImage().getSpecImageMap() != null) && (applyRecord.getWorkImage().getSpecImageMap().get("default") != null)) {
                        workImageId = applyRecord.getWorkImage().getId();
                        ImageLoader.displayImage(applyRecord.getWorkImage().getSpecImageMap().get("default"), workPhotoView);
                    } else {
                        workImageId = null;
                        workPhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                    }
                    if (applyRecord.getOtherImage() != null && (applyRecord.getOtherImage().getId() != null) && (applyRecord.getOtherImage().getSpecImageMap() != null) && (applyRecord.getOtherImage().getSpecImageMap().get("default") != null)) {
                        otherImageId = applyRecord.getOtherImage().getId();
                        ImageLoader.displayImage(applyRecord.getOtherImage().getSpecImageMap().get("default"), otherPhotoView);
                    } else {
                        otherImageId = null;
                        otherPhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                    }
                }
            }

            @Override
            public void onFailed(JSONResultO resultO) {
                toast(resultO.getMessage());
            }
        });
    }

    static boolean isSdCardMounted() {
        // Compares the external storage state with the mounted constant. The camera, crop and
        // result handlers test it before they use the cache directory.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * resultCode is not read. For the photo codes, each branch instead tests whether the expected
     * file or data exists, so a cancelled camera, album or crop falls into the placeholder path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            //拍照
            case 4097:
                if (isSdCardMounted()) {
                    // The file exists only if the camera wrote it, because takePhoto deleted the
                    // previous copy. Its Uri then becomes the crop input.
                    if (cameraFile != null && cameraFile.exists()) {
                        startCrop(Uri.fromFile(cameraFile));
                    } else {
                        showPhoto(null);
                    }
                } else {
                    ToastUtils.show(this, "未找到存储卡，无法存储照片！");
                }
                break;
            //从相册选择
            case 4098:
                // With data present but a null Uri or null cursor, nothing happens and the slot
                // keeps its current picture.
                if (data != null) {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    if (uri != null) {
                        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(proj[0]);
                            // An empty cursor, or one without the path, gives no path: refused below.
                            String path = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                            cursor.close();
                            // A path judged invalid stops here with a toast. A valid path is
                            // wrapped as a file Uri and handed to the crop.
                            if (PlayUrlUtils.isInvalidImage(path)) {
                                ToastUtils.show(this, "图片格式不正确，请重新选择!");
                                return;
                            } else {
                                startCrop(Uri.fromFile(new File(path)));
                                break;
                            }
                        }
                    }
                } else {
                    showPhoto(null);
                }
                break;
            //裁剪
            case 4099:
                // startCrop deleted the old crop file, so an existing cropFile is the new result
                // and goes to showPhoto for the slot in photoType.
                if (isSdCardMounted()) {
                    if (cropFile != null && cropFile.exists()) {
                        showPhoto(cropFile);
                    } else {
                        showPhoto(null);
                    }
                } else {
                    ToastUtils.show(this, "未找到存储卡，无法存储照片！");
                }
                break;
            //支付结果
            case 291:
                // Result of the payment started by PaidApplyClickListener with request code
                // 291. The reload waits until the success dialog is dismissed.
                PayResultHelper.handleResult(data, new PayResultListener() {
                    @Override
                    public void onPaySuccess() {
                        toast("报名成功！");
                        // Marks the application approved locally, so a later cancel click uses the
                        // approved wording.
                        joinStatus = "apply_approved";
                        new AlertDialog.Builder(ExamJoinSignUpActivity.this)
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
                                        loadApplyRecords();
                                    }
                                })
                                .create().show();
                    }

                    @Override
                    public void onPayFailed(String error) {
                        toast("支付失败:" + error);
                    }

                    @Override
                    public void onPayCancel() {
                        toast("您取消了支付!");
                    }
                });
                break;
            // Any other request code returns without action.
            default:
                return;
        }
    }

    /**
     * Builds the system crop request: a square aspect, a square output of AppConfig.maxImageSize,
     * or 1024 when that setting is zero or less (maxImageSize 0 gives 1024 × 1024), JPEG output
     * and no face detection. The result arrives as code 4099.
     */
    private void startCrop(Uri uri) {
        // Every crop writes to applyCrop.jpg, so the camera file it may be reading from is never
        // overwritten.
        photoFileName = "applyCrop.jpg";
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        int maxSize;
        if (AppConfig.maxImageSize <= 0) {
            maxSize = 1024;
        } else {
            maxSize = AppConfig.maxImageSize;
        }
        intent.putExtra("outputX", maxSize);
        intent.putExtra("outputY", maxSize);
        intent.putExtra("scale", true).putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // As with the camera, the old crop file is deleted so the 4099 branch only finds a fresh
        // result. Without storage no output is set, cropFile keeps its previous value, and the
        // 4099 branch shows the no-card toast.
        if (isSdCardMounted()) {
            File photoFile = new File(StorageUtils.getOwnCacheDirectory(this, "exam-app/tempCache"), photoFileName);
            cropFile = photoFile;
            if (photoFile.exists()) {
                try {
                    photoFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        startActivityForResult(intent, 4099);
    }

    /**
     * Handles the single slot chosen by photoType, and a null file resets that slot to its
     * placeholder. A file that passes the extension check is previewed from disk at once and then
     * goes on to the network check and upload. The preview does not wait for the upload to
     * succeed.
     */
    private void showPhoto(File file) {
        // Every crop lands in the same applyCrop.jpg path, so memory and disk caching are turned
        // off and the cache is cleared before display. Otherwise the loader could return an
        // earlier crop for that address.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.ic_def_photo_upload);
        builder.showImageForEmptyUri(R.drawable.ic_def_photo_upload);
        builder.showImageOnFail(R.drawable.ic_def_photo_upload);
        builder.cacheInMemory(false);
        builder.cacheOnDisk(false);
        DisplayImageOptions options = builder.build();
        switch (photoType) {
            case 1:
                if (file != null) {
                    ImageSource imageSource = new ImageSource(new File(file.getAbsolutePath()));
                    if (!checkImageFormat(imageSource)) {
                        personalPhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                    } else {
                        ImageLoader.clearCache();
                        ImageLoader.displayImageWithOptions("file://" + file.getAbsolutePath(), personalPhotoView, options);
                        // Uses AppConfig.maxImageSize as it stands, without the 1024 fallback that
                        // startCrop applies.
                        imageSource.setMaxSize(AppConfig.maxImageSize, AppConfig.maxImageSize);/*设置上传图片最大值*/
                        checkNetworkAndUpload(imageSource, 1);
                    }
                } else {
                    personalPhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                }
                break;
            case 2:
                if (file != null) {
                    ImageSource imageSource = new ImageSource(new File(file.getAbsolutePath()));
                    if (!checkImageFormat(imageSource)) {
                        degreePhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                    } else {
                        ImageLoader.clearCache();
                        ImageLoader.displayImageWithOptions("file://" + file.getAbsolutePath(), degreePhotoView, options);
                        imageSource.setMaxSize(AppConfig.maxImageSize, AppConfig.maxImageSize);/*设置上传图片最大值*/
                        checkNetworkAndUpload(imageSource, 2);
                    }
                } else {
                    degreePhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                }
                break;
            case 3:
                if (file != null) {
                    ImageSource imageSource = new ImageSource(new File(file.getAbsolutePath()));
                    if (!checkImageFormat(imageSource)) {
                        idCardPhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                    } else {
                        ImageLoader.clearCache();
                        ImageLoader.displayImageWithOptions("file://" + file.getAbsolutePath(), idCardPhotoView, options);
                        imageSource.setMaxSize(AppConfig.maxImageSize, AppConfig.maxImageSize);/*设置上传图片最大值*/
                        checkNetworkAndUpload(imageSource, 3);
                    }
                } else {
                    idCardPhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                }
                break;
            case 4:
                if (file != null) {
                    ImageSource imageSource = new ImageSource(new File(file.getAbsolutePath()));
                    if (!checkImageFormat(imageSource)) {
                        workPhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                    } else {
                        ImageLoader.clearCache();
                        ImageLoader.displayImageWithOptions("file://" + file.getAbsolutePath(), workPhotoView, options);
                        imageSource.setMaxSize(AppConfig.maxImageSize, AppConfig.maxImageSize);/*设置上传图片最大值*/
                        checkNetworkAndUpload(imageSource, 4);
                    }
                } else {
                    workPhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                }
                break;
            case 5:
                if (file != null) {
                    ImageSource imageSource = new ImageSource(new File(file.getAbsolutePath()));
                    if (!checkImageFormat(imageSource)) {
                        otherPhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                    } else {
                        ImageLoader.clearCache();
                        ImageLoader.displayImageWithOptions("file://" + file.getAbsolutePath(), otherPhotoView, options);
                        imageSource.setMaxSize(AppConfig.maxImageSize, AppConfig.maxImageSize);/*设置上传图片最大值*/
                        checkNetworkAndUpload(imageSource, 5);
                    }
                } else {
                    otherPhotoView.setImageResource(R.drawable.ic_def_photo_upload);
                }
                break;
        }
    }

    /**
     * Accepts names ending in .jpg, .png, .JPG or .PNG. A null name passes. Mixed case such as
     * .Jpg is refused with a toast, and the caller then shows the placeholder.
     */
    private boolean checkImageFormat(ImageSource imageSource) {
        String fileName = imageSource.getFileName();
        if (fileName != null) {
            if (!fileName.endsWith(".jpg") && !fileName.endsWith(".png") && !fileName.endsWith(".JPG") && !fileName.endsWith(".PNG")) {
                ToastUtils.show(this, "请上传格式为jpg或png的图片!");
                return false;
            }
        }
        return true;
    }

    /**
     * Type 0 stops with a no-network toast; the preview stays on screen although nothing is
     * uploaded. Types above 1 ask first, and the dialog text calls them non-Wi-Fi. Type 1 and any
     * negative value upload directly. Cancelling the prompt resets the slot in photoType to its
     * placeholder.
     */
    private void checkNetworkAndUpload(final ImageSource imageSource, final int type) {
        final int networkType = NetworkUtils.getNetworkType(this);

        if (networkType == 0) {
            ToastUtils.show(this, "当前无网络!");
        } else if (networkType > 1) {
            AlertDialog dialog = new AlertDialog.Builder(ExamJoinSignUpActivity.this)
                    .setTitle("网络类型")
                    .setMessage("现在是非wifi环境，是否继续上传照片！")
                    .setPositiveButton("继续上传", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            uploadImage(imageSource, type);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showPhoto(null);
                        }
                    })
                    .create();
            dialog.show();
        } else {
            uploadImage(imageSource, type);
        }
    }

    /**
     * Shows a progress dialog that both outcomes dismiss. On success the returned Image is stored
     * in the field that matches type, and the submit handler later sends its id. The progress and
     * call callbacks are left empty.
     */
    private void uploadImage(ImageSource imageSource, final int type) {
        showProgressDialog();
        PostEngine.uploadData(imageSource, new UIProgressListener() {
            @Override
            public void onUIProgress(long currentBytes, long contentLength, boolean done) {
            }
        }, new NetResponseListener() {

            @Override
            public void onSuccess(JSONResultO resultO) {
                dismissProgressDialog();
                switch (type) {
                    // The type values match photoType, from 1 for the personal photo to 5 for the
                    // other attachment. Any other value only dismisses the dialog and stores
                    // nothing.
                    case 1:
                        personalImage = resultO.getObject(Image.class);
                        ToastUtils.show(ExamJoinSignUpActivity.this, "个人照片上传成功");
                        break;
                    case 2:
                        degreeImage = resultO.getObject(Image.class);
                        ToastUtils.show(ExamJoinSignUpActivity.this, "学历证书上传成功");
                        break;
                    case 3:
                        idCardImage = resultO.getObject(Image.class);
                        ToastUtils.show(ExamJoinSignUpActivity.this, "身份证上传成功");
                        break;
                    case 4:
                        workImage = resultO.getObject(Image.class);
                        ToastUtils.show(ExamJoinSignUpActivity.this, "工作证明上传成功");
                        break;
                    case 5:
                        otherImage = resultO.getObject(Image.class);
                        ToastUtils.show(ExamJoinSignUpActivity.this, "附件上传成功");
                        break;
                }
            }

            @Override
            public void onFailed(JSONResultO jsonResultO) {
                dismissProgressDialog();
                ToastUtils.show(ExamJoinSignUpActivity.this, jsonResultO.getMessage());
            }
        }, new PostEngine.OnCallListener() {
            @Override
            public void onListenCall(okhttp3.Call call) {
            }
        });
    }

}

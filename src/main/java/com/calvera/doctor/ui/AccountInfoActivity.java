/*
 * Lets a logged-in user view and edit their own profile: avatar, nickname, name, gender and
 * birthday. onCreate fetches a fresh copy of the user from the server and fills the views. Name,
 * gender and birthday are marked editable only when the server has no value for them, so each can
 * be set once. Every edit writes straight into its text view and sets a matching changed flag. The
 * avatar goes through camera or gallery, then the system crop, then an upload whose returned Image
 * is held until submit. The title's right button sends only the flagged fields, stores the
 * returned user and closes the screen.
 */
package com.calvera.doctor.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.common.UserStore;
import com.calvera.baselibrary.engine.image.ImageLoader;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.progress.listener.impl.UIProgressListener;
import com.calvera.baselibrary.model.base.entity.Image;
import com.calvera.baselibrary.model.user.command.ModifyUserBySelfCommand;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.model.user.qo.UserQO;
import com.calvera.baselibrary.util.image.ImageSource;
import com.calvera.baselibrary.util.PermissionUtils;
import com.calvera.baselibrary.util.ToastUtils;
import com.calvera.baselibrary.utils.WindowUtils;
import com.calvera.baselibrary.utils.format.CommandFormatter;
import com.calvera.baselibrary.view.RoundImageView;
import com.calvera.baseresource.base.BaseUserLoginActivity;
import com.calvera.baseresource.view.dialog.date.DateSelectDialog;
import com.calvera.doctor.DoctorApi;
import com.calvera.doctor.R;
import com.calvera.doctor.ui.view.NameEditPopup;
import com.calvera.doctor.ui.view.NicknameEditPopup;
import com.calvera.doctor.ui.view.PhotoSelectPopup;
import com.calvera.doctor.ui.view.SexSelectPopup;

import okhttp3.Call;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 个人中心修改
 */

public class AccountInfoActivity extends BaseUserLoginActivity {

    private ImageView headView;
    private RelativeLayout headLayout;
    private RelativeLayout nicknameLayout, nameLayout, sexLayout, birthLayout;
    TextView numberText, nameText, sexText, ageText, nicknameText, birthText;
    /**
     * Starts as the locally stored user, is replaced by the server copy when the query succeeds,
     * and again by the saved user after submit; its id keys both requests.
     */
    User user;
    /**
     * Set only by a successful avatar upload; its id is sent on submit while headChanged is true.
     */
    Image avatarImage;
    private NameEditPopup nameDialog;

    private PhotoSelectPopup photoDialog;

    private SexSelectPopup sexDialog;

    private DateSelectDialog birthDialog;

    private NicknameEditPopup nicknameDialog;

    private Calendar calendar;

    /**
     * Fixed cache files that receive the camera and crop output; each is deleted before reuse so
     * the exists() checks in onActivityResult only see output from the current attempt.
     */
    private File cameraFile, cropFile;

    /**
     * Age is shown as this minus the birth year, ignoring month and day, so a birthday not yet
     * reached this year still counts the full year.
     */
    int currentYear;

    /**
     *  头像改变标记
     */
    Boolean headChanged = false;
    /**
     *  昵称改变标记
     */
    Boolean nicknameChanged = false;
    /**
     *  姓名改变标记
     */
    Boolean nameChanged = false;

    /**
     *  性别改变标记
     */
    private Boolean sexChanged = false;

    /**
     *  生日改变标记
     */
    private Boolean birthChanged = false;

    /**
     *  生日是否可编辑
     */
    Boolean birthEditable = false;

    /**
     *  性别是否可编辑
     */
    Boolean sexEditable = false;

    /**
     *   姓名是否可以编辑
     */
    Boolean nameEditable = false;
    /**
     *    选择的生日
     */
    private Date birthDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        showTitleBack();
        setTitle("个人中心");
        // The right title button triggers onTitleRightClicked, which performs the save.
        setTitleRight("提交");

        // The stored user only supplies the id for the refresh query; the text views stay empty
        // until the reply arrives.
        user = UserStore.getUser(this);
        headLayout = (RelativeLayout) findViewById(R.id.llayout_account_head);
        sexLayout = (RelativeLayout) findViewById(R.id.llayout_account_sex);
        birthLayout = (RelativeLayout) findViewById(R.id.llayout_account_birth);
        sexText = (TextView) findViewById(R.id.tv_account_sex);
        nicknameLayout = (RelativeLayout) findViewById(R.id.llayout_account_nickname);
        nicknameText = (TextView) findViewById(R.id.tvNickname);
        nameLayout = (RelativeLayout) findViewById(R.id.llayout_account_name);
        nameText = (TextView) findViewById(R.id.tv_account_name);
        birthText = (TextView) findViewById(R.id.tv_account_birth);
        ageText = (TextView) findViewById(R.id.tv_account_age);
        numberText = (TextView) findViewById(R.id.tv_account_number);
        headView = (RoundImageView) findViewById(R.id.ivAccountHeadImage);


        //刷新用户信息
        UserQO userQO = new UserQO();
        userQO.setId(user.getId());
        userQO.setResultType(1);
        // Asynchronous query; the success callback replaces user and decides which fields may be
        // edited.
        PostEngine.requestObject(DoctorApi.QUERY_USER, userQO, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO jsonResultO) {
                user = jsonResultO.getObject(User.class);
                showHeadImage(user);
                // The nickname is filled before the base-info null check; with no base info the
                // method returns, so all three editable flags keep their default false.
                if (user.getBaseInfo()!= null){
                    if (user.getBaseInfo().getNickName() != null) {
                        nicknameText.setText(user.getBaseInfo().getNickName());
                    }
                }
                if (user.getBaseInfo() == null) {
                    return;
                }
                numberText.setText(user.getBaseInfo().getLoginName());
                nameText.setText(user.getBaseInfo().getName());
                // A name already on the server locks the name field; only a missing name lets the
                // name popup open.
                if (user.getBaseInfo().getName() == null) {
                    nameEditable = true;
                }
                String gender = user.getBaseInfo().getGender();
                // Null gender unlocks the sex popup. "male" and "female" map to the display
                // characters and lock it. Any other value leaves both the text and sexEditable as
                // they were.
                if (gender == null) {
                    sexText.setText("");
                    sexEditable = true;
                } else if (gender.equals("male")) {
                    sexText.setText("男");
                    sexEditable = false;
                } else if (gender.equals("female")) {
                    sexText.setText("女");
                    sexEditable = false;
                }
                Date birthday = user.getBaseInfo().getBirthday();
                if (birthday != null) {
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    birthText.setText(sDateFormat.format(birthday));
                    // The year is cut from the first four characters of the yyyy-MM-dd text, so
                    // only the year enters the age.
                    int birthYear = Integer.parseInt(sDateFormat.format(birthday).substring(0,4));
                    ageText.setText((currentYear - birthYear) + "岁");
                    birthEditable = false;
                } else {
                    birthEditable = true;
                }
            }

            @Override
            public void onFailed(JSONResultO jsonResultO) {
                ToastUtils.show(AccountInfoActivity.this,"个人信息加载失败");
            }
        });
        calendar = Calendar.getInstance();
        // currentYear feeds both the loaded-birthday age and the picked-birthday age.
        currentYear = calendar.get(Calendar.YEAR);
        birthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when the server had no birthday, so a saved birthday cannot be
                // changed here.
                if (birthEditable) {
                    // A new dialog is built on each click; its callback keeps the chosen Date in
                    // birthDate for the submit command and shows the date and the year-difference
                    // age.
                    birthDialog = new DateSelectDialog(AccountInfoActivity.this, new DateSelectDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSet(java.util.Date date) {
                            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            birthDate = date;
                            String dateText = sDateFormat.format(date);
                            Calendar calendarCurrent = Calendar.getInstance();
                            calendarCurrent.setTime(date);
                            int age = calendarCurrent.get(Calendar.YEAR);
                            ageText.setText(currentYear - age + "岁");
                            birthText.setText(dateText);
                            birthChanged = true;
                        }
                    });
                    birthDialog.show();
                    ToastUtils.show(getApplicationContext(),"生日保存后将不可再修改，请认真核对");
                }
            }
        });
        headLayout.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // The popup's camera and gallery items are handled by the shared clickListener,
                // which tells them apart by view id.
                photoDialog = new PhotoSelectPopup(AccountInfoActivity.this, clickListener);

                photoDialog.showAtLocation((View) findViewById(R.id.layout_account_info), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }

        });
        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sexEditable) {
                    // The popup's male and female items go to clickListener, which sets the text
                    // and sexChanged.
                    sexDialog = new SexSelectPopup(AccountInfoActivity.this, clickListener);

                    sexDialog.showAtLocation((View) findViewById(R.id.layout_account_info), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    ToastUtils.show(getApplicationContext(), "性别保存后将不可再修改，请认真核对");
                }

            }
        });

        nicknameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = nicknameText.getText().toString();
                // The popup is prefilled with the nickname currently shown, so an earlier unsaved
                // edit is kept.
                nicknameDialog = new NicknameEditPopup(AccountInfoActivity.this, nickName, getString(R.string.title_account_nickname));
                nicknameDialog.showAtLocation((View) findViewById(R.id.layout_account_info), Gravity.CENTER, 0, 0);
                // Dims the activity window behind the popup.
                WindowUtils.setWindowAlpha(0.2f,AccountInfoActivity.this);
                if (nicknameDialog != null) {
                    // The listener is attached after the popup is shown; the new nickname only
                    // reaches the view and the flag through it.
                    nicknameDialog.setChangeListener(new NicknameEditPopup.NicknameChangeListener() {
                        @Override
                        public void onNicknameChanged(String nickname) {
                            nicknameText.setText(nickname);
                            nicknameChanged = true;
                        }
                    });
                }
            }
        });
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when the server had no name, matching the one-time rule shown in the
                // toast.
                if (nameEditable) {
                    String userName = nameText.getText().toString();
                    nameDialog = new NameEditPopup(AccountInfoActivity.this, userName);
                    nameDialog.showAtLocation((View) findViewById(R.id.layout_account_info), Gravity.CENTER, 0, 0);
                    ToastUtils.show(getApplicationContext(), "姓名保存后将不可再修改，请认真核对");
                    WindowUtils.setWindowAlpha(0.2f, AccountInfoActivity.this);
                    if (nameDialog != null) {
                        // Setting changeListener makes a confirmed name update the text view and
                        // set nameChanged for the next submit.
                        nameDialog.changeListener = new NameEditPopup.NameChangeListener() {
                            @Override
                            public void onNameChanged(String name) {
                                nameText.setText(name);
                                nameChanged = true;
                            }
                        };
                        if (nameDialog.changeListener != null) {
                            nameDialog.secondaryListener = null;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onTitleRightClicked() {
        super.onTitleRightClicked();
        ModifyUserBySelfCommand command = new ModifyUserBySelfCommand();
        // Uses the id of whichever user object is current, the refreshed one if the query
        // succeeded.
        command.setUserId(user.getId());

        // Only fields whose flag is set are put on the command, so an unchanged field is left out
        // of the request. The flags are cleared once the server has saved them, so a failed save
        // sends the same fields again.
        if (nicknameChanged){
            command.setNickName(nicknameText.getText().toString());
        }
        if (sexChanged){
            // Gender is read back from the display text; anything other than "男" is sent as
            // female.
            if (sexText.getText().toString().equals("男")){
                command.setGender("male");
            }else{
                command.setGender("female");
            }
        }

        if (birthChanged){
            command.setBirthday(birthDate);
        }
        if (headChanged) {
            // avatarImage is non-null here because headChanged is only set together with it on
            // upload success.
            command.setHeadImageId(avatarImage.getId());
        }
        // format runs before setName, so the name is added after whatever format does to the
        // command.
        CommandFormatter.format(command);
        if (nameChanged) {
            command.setName(nameText.getText().toString());
        }
        //保存修改信息
        showProgressDialog();
        PostEngine.requestObject(DoctorApi.MODIFY_USER_BY_SELF, command, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO jsonResultO) {
                dismissProgressDialog();
                nicknameChanged = sexChanged = birthChanged = headChanged = nameChanged = false;
                User modifyedUser = jsonResultO.getObject(User.class);
                // Account RMB and point values are copied from the previous user object onto the
                // returned one before it replaces user and is saved locally.
                modifyedUser.setAccountRMB(user.getAccountRMB());
                modifyedUser.setAccountPoint(user.getAccountPoint());
                user = modifyedUser;
                UserStore.saveUser(AccountInfoActivity.this, user, true);

                toast("信息保存成功!");
                // Closing happens only on success; on failure the screen stays open with all edits
                // and flags intact for another submit.
                finish();
            }

            @Override
            public void onFailed(JSONResultO jsonResultO) {
                dismissProgressDialog();
                toast(jsonResultO.getMessage());
            }
        });
    }

    /**
     * Picks the avatar in priority order: the URL under the "default" key of the head image's spec
     * map, then a gender drawable, then the default drawable. A non-null gender other than male or
     * female leaves whatever image is already shown.
     */
    private void showHeadImage(User user) {
        if (user != null&& user.getBaseInfo() != null) {
            if (user.getBaseInfo().getHeadImage() != null && user.getBaseInfo().getHeadImage().getSpecImageMap() != null
                    && !TextUtils.isEmpty((CharSequence) user.getBaseInfo().getHeadImage().getSpecImageMap().get("default"))) {
                String url = user.getBaseInfo().getHeadImage().getSpecImageMap().get("default");
                // init is called before each display, as in uploadHeadImage.
                ImageLoader.init();
                ImageLoader.displayImage(url, headView);
            } else if (user.getBaseInfo().getGender() != null) {
                if (TextUtils.equals(user.getBaseInfo().getGender(), "male")) {
                    headView.setImageResource(R.drawable.photo_account_head_male);
                } else if (TextUtils.equals(user.getBaseInfo().getGender(), "female")) {
                    headView.setImageResource(R.drawable.photo_account_head_female);
                }
            } else {
                headView.setImageResource(R.drawable.photo_account_head_default);
            }
        } else {
            headView.setImageResource(R.drawable.photo_account_head_default);
        }
    }

    /**
     * Shared by the photo and sex popups: camera and gallery start activities for results, the sex
     * items update the text and flag, and the birth cancel id dismisses birthDialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_camera) {
                /**
                 *  拍照
                 */
                if (!PermissionUtils.checkCameraPermission(AccountInfoActivity.this)) {
                    // Without camera permission nothing starts and the popup stays open.
                    return;
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without mounted storage no output file is given, and the 1282 result then only
                // shows the no-storage toast.
                if (isExternalStorageMounted()) {
                    // Deleting the old photo first means a cancelled capture leaves no file, so
                    // the 1282 result goes to uploadHeadImage(null) instead of cropping a stale
                    // picture.
                    cameraFile = new File(StorageUtils.getOwnCacheDirectory(AccountInfoActivity.this, "demo-app/tempCache"), "applyHead.jpg");
                    if (cameraFile.exists()) {
                        try {
                            cameraFile.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                }

                // Request code 1282 is handled in onActivityResult, which crops the captured file.
                startActivityForResult(intent, 1282);
                photoDialog.dismiss();

            }
            else if (i == R.id.tv_gallery) {/**
             *  从相册选择
             */
                if(!PermissionUtils.checkStoragePermission(AccountInfoActivity.this)) return;

                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1281 is handled in onActivityResult, which resolves the picked
                // image to a file path before cropping.
                startActivityForResult(intent, 1281);
                photoDialog.dismiss();

            }
            else if (i == R.id.tv_sex_male) {/**
             *  性别选择
             */
                sexText.setText("男");

                sexDialog.dismiss();
                // The flag is set even when the same gender is picked again.
                sexChanged = true;


            }
            else if (i == R.id.tv_sex_female) {
                sexText.setText("女");
                sexDialog.dismiss();
                sexChanged = true;

            }
            else if (i == R.id.tv_account_birth_cancel) {
                birthDialog.dismiss();
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Each branch mostly reads what the earlier step left behind; resultCode is checked only
        // for 1296.
        switch (requestCode) {

            case 1282:

                if (isExternalStorageMounted()) {

                    if (this.cameraFile != null && this.cameraFile.exists()) {

                        startCrop(Uri.fromFile(cameraFile));

                    } else {

                        // Null means no new picture; uploadHeadImage then just redraws the current
                        // avatar.
                        uploadHeadImage(null);

                    }
                } else {

                    ToastUtils.show(this, "未找到存储卡，无法存储照片！");

                }

                break;

            case 1281:

                // A null intent is treated as no selection and the current avatar is redrawn.
                if (data != null) {

                    Uri uri = data.getData();

                    String[] proj = {

                            android.provider.MediaStore.MediaColumns.DATA

                    };
                    if (uri != null) {
                        // Queries the DATA column to turn the content Uri into a file path, which
                        // is then passed to the crop step as a file Uri.
                        Cursor actualImageCursor = this.getContentResolver().query(uri, proj, null, null, null);
                        if (actualImageCursor != null) {
                            // An empty cursor, or one without the path, gives nothing to crop.
                            int column = actualImageCursor.getColumnIndex(proj[0]);
                            String img_path = actualImageCursor.moveToFirst() && column >= 0
                                    ? actualImageCursor.getString(column) : null;
                            actualImageCursor.close();
                            if (img_path != null) {
                                uri = Uri.fromFile(new File(img_path));
                                startCrop(uri);
                            }
                        }

                    }

                } else {

                    uploadHeadImage(null);

                }
                break;

            // Request code 4100 is the crop started by startCrop; the cropped file is uploaded if
            // it exists.
            case 4100:

                if (isExternalStorageMounted()) {

                    if (this.cropFile != null && this.cropFile.exists()) {

                        uploadHeadImage(this.cropFile);

                    } else {

                        uploadHeadImage(null);

                    }


                } else {

                    ToastUtils.show(this, "未找到存储卡，无法存储照片！");

                }
                break;
            case 1296:
                // Result codes other than RESULT_OK leave the nickname unchanged.
                if (resultCode == RESULT_OK) {
                    // The nickname comes from the "nickName" extra of the returned intent.
                    Bundle nicknameExtras = data.getExtras();
                    String nickname = nicknameExtras.getString("nickName");
                    nicknameText.setText(nickname);
                    nicknameChanged = true;
                }
                break;

                case 1297:
                    // Only a non-null intent is required here; the name is read from its "name"
                    // extra.
                    if (data!= null){
                    Bundle nameExtras = data.getExtras();
                    String name = nameExtras.getString("name");
                        nameText.setText(name);
                        nameChanged = true;
                        ToastUtils.show(this,"姓名保存后将不可再修改，请认真核对");
                    }
                    break;

            default:

                break;

        }

    }

    /**
     * Sends the image to the system crop action with a 1:1 aspect ratio and JPEG output, without
     * face detection; the result arrives as request code 4100.
     */
    private void startCrop(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);

        intent.putExtra("aspectY", 1);

        // A non-positive AppConfig.maxImageSize falls back to 1024, giving a 1024 by 1024 output.
        int photoSize = AppConfig.maxImageSize <= 0 ? 1024 : AppConfig.maxImageSize;

        intent.putExtra("outputX", photoSize);

        intent.putExtra("outputY", photoSize);

        // Scaling, including upscaling, lets small pictures still fill the requested output size.
        intent.putExtra("scale", true).putExtra("scaleUpIfNeeded", true);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("noFaceDetection", true);

        if (isExternalStorageMounted()) {

            // A fixed file that is deleted first, so finding it in the 4100 branch means this crop
            // wrote it.
            this.cropFile = new File(StorageUtils.getOwnCacheDirectory(this, "demo-app/tempCache"), "headCrop.jpg");

            if (cropFile.exists()) {

                try {

                    cropFile.delete();

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

            // Without mounted storage no output file is given, and the 4100 result only shows the
            // no-storage toast.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.cropFile));

        }

        startActivityForResult(intent, 4100);

    }

    /**
     * Shows the chosen file at once as a local preview, then uploads it. On success the returned
     * Image is kept and headChanged is set; on failure the flag is cleared and the server avatar
     * is restored. A null or missing file just redraws the avatar from user.
     */
    private void uploadHeadImage(final File file) {

        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();

        optionsBuilder.showImageOnLoading(R.drawable.photo_account_head_default);

        optionsBuilder.showImageForEmptyUri(R.drawable.photo_account_head_default);

        optionsBuilder.showImageOnFail(R.drawable.photo_account_head_default);

        // Memory and disk caching are off, so reusing the same crop file path for a new picture
        // still shows the new image rather than a cached one.
        optionsBuilder.cacheInMemory(false);

        optionsBuilder.cacheOnDisk(false);

        DisplayImageOptions imageLoaderOptions = optionsBuilder.build();

        if (file != null && file.exists()) {

            ImageLoader.init();

            ImageLoader.displayImageWithOptions(Uri.fromFile(file).toString(), headView, imageLoaderOptions);

            final ImageSource imageSource = new ImageSource(new File(file.getAbsolutePath()));

            // The upload is scaled with AppConfig.maxImageSize as is, without the 1024 fallback
            // used in startCrop.
            imageSource.setMaxSize(AppConfig.maxImageSize, AppConfig.maxImageSize);

            showProgressDialog();

            // The progress and call listeners are left empty; only the response listener affects
            // state.
            PostEngine.uploadData(imageSource, new UIProgressListener() {

                @Override

                public void onUIProgress(long currentBytes, long contentLength, boolean done) {
                }

            }, new NetResponseListener() {

                @Override

                public void onSuccess(JSONResultO jsonResultO) {

                    dismissProgressDialog();

                    avatarImage = jsonResultO.getObject(Image.class);

                    ToastUtils.show(getApplicationContext(), "头像已上传，请确认提交");

                    // headChanged is only set once the server has returned the Image, so submit
                    // always has an id to send.
                    headChanged = true;

                }

                @Override

                public void onFailed(JSONResultO jsonResultO) {

                    dismissProgressDialog();

                    // 更换头像失败
                    toast(jsonResultO.getMessage());
                    headChanged = false;
                    // Replaces the local preview with the avatar from the last loaded user.
                    showHeadImage(user);
                }

            }, new PostEngine.OnCallListener() {

                @Override

                public void onListenCall(Call call) {



                }

            });

        } else {

            showHeadImage(user);

        }

    }

    /**
     * True only for the exact MEDIA_MOUNTED state; a read-only mount reports a different state and
     * counts as not mounted.
     */
    private static boolean isExternalStorageMounted() {

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

    }

}

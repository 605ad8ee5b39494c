/*
 * Shows one health lesson with a video/audio player, its title, intro, play count, praise count
 * and a row of tags, one per lesson item. onCreate parses the lesson passed as JSON in the intent,
 * queries the lesson detail, then queries its items, builds one tag per item and starts the first
 * one. The fields lessonDetail, healthLessonId, praised, praiseNum and playNum are filled by the
 * detail callback and then read by the praise click and by playUrl. So both of those depend on the
 * detail query having succeeded first. Files that are neither video nor audio are opened from a
 * download cache, and the user is offered a download when the file is missing.
 */
package com.calvera.school.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.data.VisitorCache;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.okhttp.download.DownloadManager;
import com.calvera.baselibrary.engine.net.okhttp.download.DownloadTask;
import com.calvera.baselibrary.engine.net.okhttp.download.DownloadTaskListener;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.util.NetworkUtils;
import com.calvera.baselibrary.util.PlayUrlUtils;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.baseresource.view.dialog.DialogUtils;
import com.calvera.school.R;
import com.calvera.school.SchoolApi;
import com.calvera.school.model.entity.HealthLesson;
import com.calvera.school.model.entity.HealthLessonItem;
import com.calvera.school.model.entity.HealthLessonStatus;
import com.calvera.school.model.entity.HealthSpecial;
import com.calvera.school.model.entity.PostAuthorInfo;
import com.calvera.school.model.health.lesson.PlayHealthLessonMediaCountCommand;
import com.calvera.school.model.health.lesson.PraiseHealthLessonCommand;
import com.calvera.school.model.qo.HealthLessonItemQO;
import com.calvera.school.model.qo.HealthLessonQO;
import com.superplayer.library.SuperPlayer;

import java.io.File;
import java.util.List;

/**
 视频播放
 */

public class LecVideoPlayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Player view whose g callback, title, scale type and media source are set in onCreate and
     * playUrl; onPause and onDestroy also act on it.
     */
    SuperPlayer videoPlayer;

    /**
     * 课程简介控件
     */
    TextView introView;

    /**
     * 课程标题控件
     */
    TextView titleView;

    /**
     * 内容控件
     */
    private TextView contentView;

    /**
     * 播放次数控件
     */
    TextView playCountView;
    /**
     * 赞数量控件
     */
    TextView praiseCountView;

    /**
     * 点赞按钮
     */
    ImageView praiseButton;

    /**
     * Shown in portrait and hidden in landscape by onConfigurationChanged, together with
     * headLayout and the toolbar.
     */
    private LinearLayout bottomLayout;
    private LinearLayout headLayout;

    /**
     * 赞数量值
     */
    Integer praiseNum = 0;
    /**
     * 播放次数值
     */
    Integer playNum = 0;
    /**
     * 用户是否点赞；
     */
    boolean praised = false;
    /**
     * Id of the lesson returned by the detail query, not the one from the intent; praise and
     * play-count commands send this value.
     */
    String healthLessonId;

    /**
     * One slot per lesson item, indexed like the item list; a slot stays null when that item's
     * type is empty, so every loop over it skips nulls.
     */
    TextView[] textViews;
    /**
     * Container the tag TextViews are appended to; it is not cleared, so each successful items
     * query adds to it.
     */
    LinearLayout addButtonLayout;

    /**
     * Lesson returned by the detail query; the praise and play-count callbacks write the new
     * counts into its status, so they expect it to be non-null.
     */
    HealthLesson lessonDetail;
    /**
     * Read once in onCreate and reused by the praise click to pick between the user id and the
     * visitor id.
     */
    private User currentUser;
    //专题作者信息
    private PostAuthorInfo authorInfo;
    /**
     * Lesson parsed from the "health_lesson_data" extra; only its id and its special's author are
     * used.
     */
    private HealthLesson lesson;

    /**
     * Sets up the player and views, then starts the chained detail and items queries; everything
     * shown on screen arrives through those callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture_play_new);
        this.currentUser = getCurrentUser();
        setTitleText("课程播放");
        showTitleBack();
        videoPlayer = findViewById(R.id.videoView);
        videoPlayer.setAudioDefaultImage(R.drawable.voice_background);
        videoPlayer.setScaleType("16:9");
        videoPlayer.f = true;
        // Each of the three callback methods pauses videoPlayer.b and shows a toast, one about
        // mobile data and two about a lost network.
        videoPlayer.g = new SuperPlayer.c_2() {
            @Override
            public void a() {
                videoPlayer.b.pause();
                toast("当前为移动网络,请注意流量消耗");
            }

            @Override
            public void b() {
                videoPlayer.b.pause();
                toast("网络已断开");
            }

            @Override
            public void c() {
                videoPlayer.b.pause();
                toast("网络已断开");
            }
        };
        videoPlayer.a((CharSequence) "");
        videoPlayer.setScaleType("16:9");
        headLayout = findViewById(R.id.ll_lecture_head);
        bottomLayout = findViewById(R.id.ll_lecture_bottom);
        introView = findViewById(R.id.content);
        titleView = findViewById(R.id.healthSpecial_title);
        contentView = findViewById(R.id.content);
        playCountView = findViewById(R.id.play_count);
        praiseCountView = findViewById(R.id.dianzan_count);
        addButtonLayout = findViewById(R.id.addButtonLayout);

        praiseButton = findViewById(R.id.lecture_play_dianzan);
        praiseButton.setOnClickListener(this);
        //解析传入的健康课程
        String lessonId = "";
        // With no extra, or JSON that fails to parse, lessonId stays "" and authorInfo stays null,
        // and the query is still sent with that empty id.
        String healthLessonData = getIntent().getStringExtra("health_lesson_data");
        if (!TextUtils.isEmpty(healthLessonData)) {
            lesson = JsonUtils.fromJson(healthLessonData, HealthLesson.class);
            if (lesson != null) {
                HealthSpecial special = lesson.getSpecial();
                if (special != null) {
                    authorInfo = special.getAuthorInfo();
                }
                lessonId = lesson.getId();
            }
        }
        // Asks for a single lesson and for the viewer's praise status, which the detail callback
        // later reads through getPraiseStatus.
        HealthLessonQO healthLessonQO = new HealthLessonQO();
        healthLessonQO.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
        healthLessonQO.setId(lessonId);
        healthLessonQO.setFetchPraiseStatus(true);
        // A non-empty user type marks a logged-in user whose id is sent; otherwise the cached
        // visitor id is sent in its place.
        if (currentUser != null) {
            if (!TextUtils.isEmpty(currentUser.getUserType())) {
                String loginUserId = currentUser.getId();
                if (!TextUtils.isEmpty(loginUserId)) {
                    healthLessonQO.setLoginUserId(loginUserId);
                    // Show=true and check status "approved" are added only when the viewer is not
                    // the special's author; the author, or a lesson with no author info, gets a
                    // query without them.
                    if (authorInfo != null && !loginUserId.equals(authorInfo.getUserId())) {
                        healthLessonQO.setShow(true);
                        healthLessonQO.setCheckStatus("approved");
                    }
                }
            } else {
                String visitorId = VisitorCache.getVisitorId(this);
                if (!TextUtils.isEmpty(visitorId)) {
                    healthLessonQO.setLoginUserId(visitorId);
                    if (authorInfo != null && !visitorId.equals(authorInfo.getUserId())) {
                        healthLessonQO.setShow(true);
                        healthLessonQO.setCheckStatus("approved");
                    }

                }
            }

        } else {
            // Only a toast is shown here; the detail request below is still sent, just without a
            // login user id.
            toast("用户不存在!");
        }

        // 获取健康课程对象
        PostEngine.requestObject(SchoolApi.QUERY_HEALTH_LESSON, healthLessonQO, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO resultO) {
                // Counts go on screen only when the server returns them; the fields keep whatever
                // the status held, which may be null.
                lessonDetail = resultO.getObject(HealthLesson.class);
                // 设置健康课程详情内容
                if (lessonDetail != null) {
                    HealthLessonStatus status = lessonDetail.getStatus();
                    playNum = status.getPlayNum();
                    praiseNum = status.getPraiseNum();

                    if (playNum != null) {
                        playCountView.setText(String.valueOf(playNum));
                    }
                    if (praiseNum != null) {
                        praiseCountView.setText(String.valueOf(praiseNum));
                    }
                    // From here on the lesson detail drives the screen: the title goes to both the
                    // title view and the player, and the intro goes to introView.
                    if (lessonDetail != null) {
                        String title = lessonDetail.getTitle();
                        if (!TextUtils.isEmpty(title)) {
                            titleView.setText(title);
                            if (videoPlayer != null) {
                                videoPlayer.a((CharSequence) title);
                            }
                        }
                        String intro = lessonDetail.getIntro();
                        if (!TextUtils.isEmpty(intro)) {
                            introView.setText(intro);
                        }
                        // The items query is only started when the returned lesson has an id;
                        // without one no tags are built and nothing plays.
                        healthLessonId = lessonDetail.getId();
                        if (!TextUtils.isEmpty(healthLessonId)) {
                            //获取课程计划（标签）
                            HealthLessonItemQO healthLessonItemQO = new HealthLessonItemQO();
                            HealthLessonQO healthLessonQO = new HealthLessonQO();
                            healthLessonQO.setId(healthLessonId);
                            healthLessonItemQO.setLessonQO(healthLessonQO);
                            healthLessonItemQO.setResultType(BaseQO.RESULT_TYPE_LIST);
                            // Each tag is a quarter of the screen wide, for example 1080 / 4 = 270
                            // px, with a margin of 10 * density on every side, for example 30 px
                            // at density 3.
                            final LinearLayout.LayoutParams layoutParamsLabel =
                                    new LinearLayout.LayoutParams((int) (AppConfig.screenWidth / 4f), LinearLayout.LayoutParams.WRAP_CONTENT);
                            final int margin = (int) (10 * AppConfig.density);
                            layoutParamsLabel.setMargins(margin, margin, margin, margin);
                            PostEngine.requestObject(SchoolApi.QUERY_HEALTH_LESSON_ITEMS, healthLessonItemQO, new NetResponseListener() {
                                @Override
                                public void onSuccess(JSONResultO resultO) {
                                    // An empty or missing list returns early, so no tag is built
                                    // and nothing plays automatically.
                                    List<HealthLessonItem> listHealthLessonItem = resultO.getList(HealthLessonItem.class);
                                    if (listHealthLessonItem == null || listHealthLessonItem.isEmpty()) {
                                        return;
                                    }
                                    // The array is sized to the whole list so that slot i always
                                    // matches item i, even when some items get no tag.
                                    textViews = new TextView[listHealthLessonItem.size()];
                                    TextView textView;
                                    HealthLessonItem item;
                                    //填充显示播放列表
                                    for (int i = 0; i < listHealthLessonItem.size(); i++) {
                                        item = listHealthLessonItem.get(i);
                                        String type = item.getType();
                                        if (!TextUtils.isEmpty(type)) {
                                            textView = new TextView(LecVideoPlayActivity.this);
                                            textView.setLayoutParams(layoutParamsLabel);
                                            textView.setText(type);
                                            // The view id is set to the item's index; the click
                                            // handler below finds the selected tag by comparing
                                            // ids with that index.
                                            textView.setId(i);
                                            textView.setTextColor(Color.BLACK);
                                            textView.setBackgroundResource(R.drawable.bg_lecture_tag);
                                            textViews[i] = textView;
                                            addButtonLayout.addView(textView);
                                        }
                                    }

                                    // Only non-null tags get a listener; a click gives the chosen
                                    // tag a transparent background, gives every other tag the tag
                                    // drawable, and then plays that item's file URL.
                                    for (int i = 0; i < textViews.length; i++) {
                                        textView = textViews[i];
                                        if (textView == null) {
                                            continue;
                                        }
                                        final int index = i;
                                        final String fileUrl = listHealthLessonItem.get(i).getFileUrl();
                                        textView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                for (int j = 0; j < textViews.length; j++) {
                                                    if (textViews[j] == null) {
                                                        continue;
                                                    }
                                                    if (textViews[j].getId() == index) {
                                                        textViews[j].setBackgroundResource(android.R.color.transparent);
                                                    } else {
                                                        textViews[j].setBackgroundResource(R.drawable.bg_lecture_tag);
                                                    }
                                                }
                                                playUrl(fileUrl);
                                            }
                                        });
                                    }
                                    //默认获取第一个播放列表进行播放
                                    String url = listHealthLessonItem.get(0).getFileUrl();
                                    // Item 0 always starts playing, even if it has no tag; its tag
                                    // is marked as selected only when it exists.
                                    playUrl(url);
                                    if (textViews[0] != null) {
                                        textViews[0].setBackgroundResource(android.R.color.transparent);
                                    }
                                }

                                @Override
                                public void onFailed(JSONResultO resultO) {
                                    toast(resultO.getMessage());
                                }
                            });
                        }
                        // The praise button's selected state mirrors the server's praise status
                        // for this viewer, and praised decides whether the next tap praises or
                        // cancels.
                        praised = lessonDetail.getPraiseStatus();
                        if (praised) {
                            praiseButton.setSelected(true);
                        } else {
                            praiseButton.setSelected(false);
                        }
                    }
                }

            }

            @Override
            public void onFailed(JSONResultO resultO) {
                toast(resultO.getMessage());
            }
        });
    }

    /**
     * Runs instead of recreating the activity when configuration changes are declared for it; the
     * player is told first, then the surrounding views are shown for portrait or hidden otherwise,
     * leaving the player on its own.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果设置了configChanges配置后，activity生命周期不重走
        //改变视频播放器界面
        videoPlayer.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            headLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            headLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true for the base class and also turns off swiping below, which the base class reads
     * through setSwipeEnable.
     */
    @Override
    protected boolean isBaseViewActivity() {
        return true;
    }

    @Override
    public boolean setSwipeEnable() {
        return false;
    }

    /**
     * Only the praise button takes action; it plays a 300 ms scale-up from 1 to 1.5 around its
     * centre and then sends a praise or cancel request.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        //点赞
        if (id != R.id.ivFullScreen && id != R.id.ivPlayStop && id == R.id.lecture_play_dianzan) {
            //设置缩放动画
            ScaleAnimation animation =
                    new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            v.startAnimation(animation);
            //点赞请求
            PraiseHealthLessonCommand praiseHealthLessonCommand = new PraiseHealthLessonCommand();
            // When the lesson is already praised the command is a cancel, so each tap switches the
            // state.
            praiseHealthLessonCommand.setHealthLessonId(healthLessonId);
            //取消赞
            praiseHealthLessonCommand.setCancel(praised);
            // The same user and visitor choice as the detail query applies; when currentUser is
            // null no user id is set at all.
            if (currentUser != null) {
                if (!TextUtils.isEmpty(currentUser.getUserType())) {
                    String userId = currentUser.getId();
                    if (!TextUtils.isEmpty(userId)) {
                        praiseHealthLessonCommand.setUserId(userId);
                    }
                } else {
                    String visitorId = VisitorCache.getVisitorId(this);
                    praiseHealthLessonCommand.setUserId(visitorId);
                }
            }
            JsonUtils.toJson(praiseHealthLessonCommand);
            // The button and count change only after the server answers; a failure shows the
            // server message and keeps the current state.
            PostEngine.requestObject(SchoolApi.PRAISE_HEALTH_LESSON, praiseHealthLessonCommand, new NetResponseListener() {
                @Override
                public void onSuccess(JSONResultO resultO) {
                    PraiseHealthLessonCommand command = resultO.getObject(PraiseHealthLessonCommand.class);
                    if (command != null) {
                        // The returned cancel flag decides the local update: true lowers the count
                        // by one and deselects the button, false raises it by one and selects it.
                        // The count is not read again from the server. After a cancel the lesson
                        // is no longer praised, so the next tap praises it again.
                        praised = !command.getCancel();
                        //执行了取消赞
                        if (!praised) {
                            praiseButton.setSelected(false);
                            praiseNum = (praiseNum == null ? 0 : praiseNum) - 1;
                            lessonDetail.getStatus().setPraiseNum(praiseNum);
                            praiseCountView.setText(String.valueOf(praiseNum));
                        } else {
                            praiseButton.setSelected(true);
                            //赞++
                            praiseNum = (praiseNum == null ? 0 : praiseNum) + 1;
                            lessonDetail.getStatus().setPraiseNum(praiseNum);
                            praiseCountView.setText(String.valueOf(praiseNum));
                        }
                    }
                }

                @Override
                public void onFailed(JSONResultO resultO) {
                    toast(resultO.getMessage());
                }
            });
        }
    }

    /**
     * Pauses videoPlayer.b when videoPlayer.f() returns true, before the base class handles the
     * pause.
     */
    @Override
    protected void onPause() {
        if (videoPlayer != null && videoPlayer.f()) {
            videoPlayer.b.pause();
        }
        super.onPause();
    }

    /**
     * Back leaves the screen only when videoPlayer.e() returns false; otherwise the press is
     * consumed and nothing more happens here.
     */
    @Override
    public void onBackPressed() {
        if (videoPlayer != null && !videoPlayer.e()) {
            super.onBackPressed();
        }
    }

    /**
     * videoPlayer.c() is called before the base class tears down the activity.
     */
    @Override
    protected void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.c();
        }
        super.onDestroy();
    }

    /**
     * Empty URLs are ignored outright. Any other URL first reports one play, even when the file
     * turns out to be unplayable, and then either hands the URL to the player or treats it as a
     * document to open or download.
     */
    public void playUrl(final String url) {
        if (!TextUtils.isEmpty(url)) {
            //记录播放次数+1
            PlayHealthLessonMediaCountCommand playHealthLessonCountCommand = new PlayHealthLessonMediaCountCommand();
            // The command carries the lesson id from the detail query, not the item, so each item
            // played counts towards the whole lesson.
            playHealthLessonCountCommand.setHealthLessonId(healthLessonId);
            JsonUtils.toJson(playHealthLessonCountCommand);
            PostEngine.requestObject(SchoolApi.PLAY_HEALTH_LESSON_MEDIA_COUNT, playHealthLessonCountCommand, new NetResponseListener() {
                @Override
                public void onSuccess(JSONResultO resultO) {
                    // Local count goes up by one per successful report instead of being fetched
                    // again.
                    // A lesson without a play count counts from none.
                    playNum = (playNum == null ? 0 : playNum) + 1;
                    lessonDetail.getStatus().setPlayNum(playNum);
                    playCountView.setText(String.valueOf(playNum));
                }

                @Override
                public void onFailed(JSONResultO resultO) {
                    toast(resultO.getMessage());
                }
            });
            // A URL that PlayUrlUtils sees as neither video nor audio is looked up in the download
            // cache by its last path segment, for example "files/notes.pdf" gives "notes.pdf".
            if (!PlayUrlUtils.isVideoUrl(url) && !PlayUrlUtils.isAudioUrl(url)) {
                File file = null;
                if (!TextUtils.isEmpty(url) && url.contains("/")) {
                    String filename = url.substring(url.lastIndexOf("/") + 1);
                    file = new File(StorageUtils.getOwnCacheDirectory(this, "example-org/download"), filename);
                    // When the file is missing, a confirm dialog offers the download; a finished
                    // download is not opened here, and the next playUrl call for that URL finds it
                    // and opens it.
                    if (!file.exists()) {
                        DialogUtils.showConfirm(this, "不支持该格式，是否点击下载观看?", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downloadWithNetworkCheck(url);
                            }
                        });
                    }
                } else {
                    toast("地址异常!");
                }
                // file is still null when the URL had no "/", so only a cached file that exists is
                // opened.
                if (file != null && file.exists()) {
                    PlayUrlUtils.openFile(file, this);
                }
            } else {
                // The result of isAudioUrl goes to videoPlayer.c, then the URL goes to
                // videoPlayer.a.
                videoPlayer.c(PlayUrlUtils.isAudioUrl(url));
                videoPlayer.a(url);
            }
        }
    }

    /**
     * Saves the file as name in the same cache directory that playUrl searches, so a file
     * downloaded here is found there later.
     */
    public void downloadFile(String url, String name) {
        File file = new File(
                StorageUtils.getOwnCacheDirectory(this, "example-org/download"),
                name);
        // The URL doubles as the task id, and a notification uses the file name as its title; of
        // the listener callbacks only success does anything, showing a toast with the saved file's
        // name.
        DownloadTask downloadTask = new DownloadTask.Builder()
                .setId(url)
                .setUrl(url)
                .setSaveDirPath(file.getParent())
                .setFileName(file.getName())
                .setNotificationConfig(this, name, R.mipmap.ic_launcher)
                .setListener(new DownloadTaskListener() {
                    @Override
                    public void onDownloading(DownloadTask task, long current, long total, String path) {
                    }

                    @Override
                    public void onPause(DownloadTask task, long current, long total, String path) {
                    }

                    @Override
                    public void onCancel(DownloadTask task) {
                    }

                    @Override
                    public void onDownloadSuccess(DownloadTask task, File f1) {
                        toast("文件\"" + f1.getName() + "\"已下载完成");
                    }

                    @Override
                    public void onError(DownloadTask task, int code) {
                    }
                }).build();
        DownloadManager.getInstance().addDownloadTask(downloadTask);
    }

    /**
     * 非wifi网络下先确认再下载
     */
    private void downloadWithNetworkCheck(final String url) {
        // The file name is the text after the last "/", the same rule playUrl uses to look for the
        // cached copy, so the two stay in step.
        if (!TextUtils.isEmpty(url) && url.contains("/")) {
            final String fileName = url.substring(url.lastIndexOf("/") + 1);
            // Off wifi a second confirm dialog has to be accepted before downloading; on wifi the
            // download starts at once.
            if (!NetworkUtils.isWifiConnected(this)) {
                DialogUtils.showConfirm(this, "您正在使用的是非wifi网络,是否继续下载?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadFile(url, fileName);
                    }
                });
            } else {
                downloadFile(url, fileName);
            }
        } else {
            toast("地址异常!");
        }
    }
}

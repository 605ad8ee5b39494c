/*
 * Shows the details of one conference, named by the conference_id intent extra, and handles
 * sign-up, payment, sign-in and study files from that screen. onCreate binds views from an
 * inflated header, which also becomes the study-file list's header, and from the activity layout,
 * then starts two requests: one for the conference and one for its study files. The conference
 * response fills the header, builds the price label and, through updateActionButtons, decides
 * which bottom buttons show and what the sign button reads. onClick then acts on that label text,
 * so the label holds the state a click depends on. Every result returning to this activity reloads
 * the conference, and request code 290 is also passed to the payment helper.
 */
package com.calvera.conference.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.baseresource.ResourceWebViewClient;
import com.calvera.baseresource.RouteConstants;
import com.calvera.baseresource.common.pay.PayResultListener;
import com.calvera.baseresource.common.pay.payment.PayResultHelper;
import com.calvera.baseresource.view.recyclerview.IRecyclerView;
import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.util.NetworkUtils;
import com.calvera.baselibrary.util.PermissionUtils;
import com.calvera.baselibrary.util.PhoneValidator;
import com.calvera.baselibrary.util.PlayUrlUtils;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baselibrary.engine.image.ImageLoader;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.okhttp.download.DownloadManager;
import com.calvera.baselibrary.engine.net.okhttp.download.DownloadTask;
import com.calvera.baselibrary.engine.net.okhttp.download.DownloadTaskListener;
import com.calvera.baselibrary.model.base.qo.CityQO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.conference.ConferenceUrls;
import com.calvera.conference.ConferenceUtils;
import com.calvera.conference.R;
import com.calvera.conference.model.command.user.CreateConferenceOrderCommand;
import com.calvera.conference.model.entity.Conference;
import com.calvera.conference.model.entity.ConferenceApplyOrder;
import com.calvera.conference.model.entity.ConferenceManager;
import com.calvera.conference.model.entity.ConferenceStudyFile;
import com.calvera.conference.model.qo.ConferenceLessonQO;
import com.calvera.conference.model.qo.ConferenceQO;
import com.calvera.conference.model.qo.ConferenceStudyFileQO;
import com.calvera.conference.ui.adapter.ConferenceStudyFileRecyclerAdapter;
import com.fendarel.RouterUtils;
import com.superplayer.library.SuperPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 在线会议 详情
 */
public class ConferenceDetailActivity extends ConferenceLiveActivity implements View.OnClickListener {
    /**
     * Introduction HTML last copied from the conference's base info. It starts empty rather than
     * null, so the length checks in loadIntro and the expand click cannot fail before the
     * conference has loaded.
     */
    private String intro = "";
    private WebView introWebView;
    private WebSettings webSettings;
    /**
     * Collapsed height of the introduction container: 50 density-independent pixels converted to
     * pixels. For example, a density of 2.0 gives 100 px, and 3.0 gives 150 px.
     */
    private int introHeight = (int) (AppConfig.density * 50);
    private View introContainer;
    private TextView spreadButton;
    /**
     * Flow rules from the conference's apply info. They are shown as a numbered list before
     * payment and passed as JSON to the sign-up page. The value stays null if reading them throws.
     */
    private List<String> applyRules = null;

    private TextView titleText;
    private TextView timeText;
    private TextView viewTimesText;
    private TextView holdDateText;
    private TextView classificationText;
    private TextView signupDateText;
    private TextView creditText;
    private TextView companyText;
    private TextView placeText;
    private TextView signDateText;

    private LinearLayout buttonContainer;
    private TextView priceText;
    private TextView managerButton;
    private TextView signInButton;
    private TextView signButton;

    private IRecyclerView studyFileList;
    /**
     * Replaced by each study-file response. The resource header click reads it and opens the
     * study-data page only when the list is non-empty.
     */
    List<ConferenceStudyFile> studyFiles = new ArrayList<>();
    ConferenceStudyFileRecyclerAdapter studyFileAdapter;

    /**
     * Tuition in money and in points, and whether payment is online. They are read from the base
     * info on each load and zeroed when the matching pay channel is off. The price label and the
     * payment extras for sign-up both use them.
     */
    private double tuitionFee = 0.0;
    private double tuitionPoint = 0.0;
    private boolean onlineSale = true;

    private TextView resourceHeadText;
    private TextView liveButton;
    /**
     * The conference from the latest successful detail load. It stays null until the first
     * response arrives, so click handlers that read it depend on that load having finished.
     */
    Conference conference;
    private View headView;
    private ImageView headImage;
    private String conferenceId;
    /**
     * Sign-in periods from the apply info. Each inner list is expected to hold a start date and an
     * end date.
     */
    private List<List<Date>> signInDates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no id the activity closes at once, before any layout is set, so none of the view
        // fields below are bound in that case.
        conferenceId = getIntent().getStringExtra("conference_id");
        if (TextUtils.isEmpty(conferenceId)) {

            toast("未获取到会议id");
            finish();
        } else {

            setContentView(R.layout.activity_conference_detail);
            setTitle("学术会议");
            showTitleBack();

            // getPlayer inflates the header only once. Every later getPlayer call, including the
            // one that installs the list header, returns this same view, so the views found in it
            // here are the ones the user sees.
            headView = getPlayer();

            headImage = (ImageView) headView.findViewById(R.id.conf_img_detail_head);

            // 会议简介内容
            introWebView = (WebView) headView.findViewById(R.id.web_conference_intro);
            // 会议简介容器
            introContainer = headView.findViewById(R.id.container_conference_intro);

            // 展开更多 按钮
            spreadButton = (TextView) headView.findViewById(R.id.tv_conference_spread);

            resourceHeadText = (TextView) headView.findViewById(R.id.conf_tv_resource_head);

            titleText = (TextView) headView.findViewById(R.id.tvConferenceTitle);

            timeText = (TextView) headView.findViewById(R.id.tvConferenceTime);

            viewTimesText = (TextView) headView.findViewById(R.id.tvViewtimes);

            holdDateText = (TextView) headView.findViewById(R.id.hold_date);

            classificationText = (TextView) headView.findViewById(R.id.classification);

            signupDateText = (TextView) headView.findViewById(R.id.signup_date);

            creditText = (TextView) headView.findViewById(R.id.credit);

            companyText = (TextView) headView.findViewById(R.id.company);

            placeText = (TextView) headView.findViewById(R.id.place);

            signDateText = (TextView) headView.findViewById(R.id.sign_date);

            // 查看直播 入口
            liveButton = (TextView) headView.findViewById(R.id.conf_tv_detail_video_live);
            // The live entry only shows once a live URL exists, but the time window is checked
            // again on every tap, because the page can stay open across the start or end time.
            liveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 判断是否已开始
                    try {
                        // If the base info or the begin date is missing, the exception is
                        // swallowed and the start-time check is skipped, not treated as a failure.
                        long startTime = conference.getBaseInfo().getBeginDate().getTime();
                        // The offset is 6 × 60 × 60 × 1000 = 21,600,000 ms, so playback opens six
                        // hours before the start. For a 10:00 start, a tap at 03:59 is refused and
                        // a tap at 04:00 is allowed.
                        if (System.currentTimeMillis() < (startTime - 6 * 60 * 60 * 1000)) {
                            toast("暂时无法播放,会议还未开始!");
                            return;
                        }
                    } catch (Exception e) {

                    }
                    // 判断是否过期
                    try {
                        // As with the start check, a missing end date skips this check. A tap
                        // after the end time is refused with no grace period.
                        long endTime = conference.getBaseInfo().getEndDate().getTime();
                        if (System.currentTimeMillis() > endTime) {
                            toast("无法播放,会议已结束!");
                            return;
                        }
                    } catch (Exception e) {

                    }
                    // 播放直播
                    String liveUrl = conference.getBaseInfo().getLiveUrl();
                    // playUrl comes from the live-player parent class. It receives the live URL
                    // even when it is empty, because the time checks above do not look at the URL.
                    playUrl(liveUrl);
                }
            });

            resourceHeadText.setOnClickListener(this);

            spreadButton.setOnClickListener(this);

            // The bottom buttons live in the activity layout, not in the header, so they are found
            // on the activity and not on headView.
            buttonContainer = (LinearLayout) findViewById(R.id.conf_container_btn);
            priceText = (TextView) findViewById(R.id.btn_con_price);
            managerButton = (TextView) findViewById(R.id.btn_con_manager);
            signInButton = (TextView) findViewById(R.id.btn_con_sign_in);
            signButton = (TextView) findViewById(R.id.btn_con_sign);

            managerButton.setOnClickListener(this);

            signInButton.setOnClickListener(this);

            signButton.setOnClickListener(this);

            studyFileList = (IRecyclerView) findViewById(R.id.lvConferenceCondition);
            // The study files arrive in one list request, so pull-to-refresh and load-more are
            // turned off and the list works as a fixed list under the header.
            studyFileList.setEnableLoadMore(false);
            studyFileList.setEnableRefresh(false);
            // The adapter is created only if missing, so the one instance survives here and the
            // download callbacks that refer to it by position stay valid.
            if (studyFileAdapter == null) {
                studyFileAdapter = new ConferenceStudyFileRecyclerAdapter(this);
            }
            studyFileList.setAdapter(studyFileAdapter);
            // This is the same header view whose child views were bound above, so the conference
            // details render at the top of the study-file list.
            studyFileList.setHeadView(getPlayer());
            studyFileList.setLayoutManager(new LinearLayoutManager(this));

            studyFileAdapter.setOnFileClickListener(new ConferenceStudyFileRecyclerAdapter.OnFileClickListener() {
                @Override
                public void onFileClick(int position) {
                    // 播放
                    ConferenceStudyFile conferenceStudyFile = studyFileAdapter.getItem(position);
                    // Items typed videourl are handed to the router as a URI. Every other type
                    // goes through the local-file logic below.
                    if (TextUtils.equals(conferenceStudyFile.getVideoType(), "videourl")) {
                        RouterUtils.getInstance().openUri(conferenceStudyFile.getUrl());
                    } else {
                        // 如果不存在,则,toast--请下载文件
                        String playUrl;
                        File downloadFile;
                        try {
                            // Files without media or a media URL throw here. The user sees an
                            // unknown-address toast and nothing is opened.
                            playUrl = studyFileAdapter.getItem(position).getMedia().getUrl();
                        } catch (Exception e) {
                            toast("播放地址未知!");
                            return;
                        }
                        // The local path is derived from the media URL alone. downloadStudyFile
                        // derives it the same way, so a finished download is found here by
                        // exists().
                        downloadFile = ConferenceUtils.getDownloadFile(playUrl);
                        boolean isPdfFile = PlayUrlUtils.isPdfFile(downloadFile);
                        boolean isImageFile = PlayUrlUtils.isImageFile(downloadFile);
                        // PDFs and images can be shown by PlayActivity from either a local copy or
                        // the remote URL. Other types can only be opened once they have been
                        // downloaded.
                        if (isPdfFile || isImageFile) {
                            Intent intent = new Intent();
                            intent.setClass(ConferenceDetailActivity.this, PlayActivity.class);
                            // 判断文件是否存在
                            File file = ConferenceUtils.getDownloadFile(playUrl);
                            if (file.exists()) {
                                intent.putExtra("media_url", "file://" + file.getAbsolutePath());
                                startActivity(intent);
                            } else if (NetworkUtils.isWifiConnected(ConferenceDetailActivity.this)) {
                                // On Wi-Fi the remote URL is opened without asking. On other
                                // networks the same intent waits for the user to confirm.
                                intent.putExtra("media_url", playUrl);
                                startActivity(intent);
                            } else {
                                // The intent is filled before the dialog is built, so the confirm
                                // button only needs to start it. Declining just closes the dialog.
                                intent.putExtra("media_url", playUrl);
                                new AlertDialog.Builder(ConferenceDetailActivity.this).setTitle("网络").setMessage("您正在使用的是非wifi网络,是否继续观看?")
                                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                startActivity(intent);
                                            }
                                        })
                                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        } else {
                            // 播放或请先下载播放
                            if (downloadFile.exists()) {
                                // Types that are neither PDF nor image go to
                                // PlayUrlUtils.openFile, and only when the downloaded file is
                                // present.
                                PlayUrlUtils.openFile(downloadFile, ConferenceDetailActivity.this);
                            } else {
                                toast("请先下载再观看!");
                            }
                        }
                    }
                }

                @Override
                public void onFileDownload(int position) {
                    // Re-downloading asks for confirmation first. The old file is deleted before
                    // the network check, so confirming here and then declining the mobile-data
                    // prompt leaves no local copy.
                    if (studyFileAdapter.isDownloaded(position)) {
                        new AlertDialog.Builder(ConferenceDetailActivity.this).setTitle("确认").setMessage("该文件已存在，是否重新下载？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // 删除原文件
                                        try {
                                            // Any failure in finding or deleting the old file is
                                            // ignored, and the download flow continues.
                                            File delFile = ConferenceUtils.getDownloadFile(studyFileAdapter.getItem(position).getMedia().getUrl());
                                            //noinspection ResultOfMethodCallIgnored
                                            delFile.delete();
                                        } catch (Exception e) {
                                            // ignore
                                        }
                                        // wi-fi下载
                                        if (!NetworkUtils.isWifiConnected(ConferenceDetailActivity.this)) {
                                            // On a non-Wi-Fi network a second prompt must be
                                            // accepted before the download starts. On Wi-Fi the
                                            // download starts directly.
                                            new AlertDialog.Builder(ConferenceDetailActivity.this).setTitle("网络").setMessage("您正在使用的是非wifi网络,是否继续下载?")
                                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            downloadStudyFile(position);
                                                        }
                                                    })
                                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).show();
                                        } else {
                                            downloadStudyFile(position);
                                        }
                                    }
                                })
                                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        // wi-fi下载
                        if (!NetworkUtils.isWifiConnected(ConferenceDetailActivity.this)) {
                            // For a file not yet downloaded only the network prompt applies: Wi-Fi
                            // downloads at once, and other networks ask first.
                            new AlertDialog.Builder(ConferenceDetailActivity.this).setTitle("网络").setMessage("您正在使用的是非wifi网络,是否继续下载?")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            downloadStudyFile(position);
                                        }
                                    })
                                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            downloadStudyFile(position);
                        }
                    }
                }
            });

            // The content stays hidden until the detail response arrives. The success path shows
            // it again, and the failure and not-found paths close the activity.
            showContentView(false);

            // The detail request and the study-file request below are sent one after the other
            // without waiting, so their responses can arrive in either order.
            loadConferenceDetail();
            // 查询学习资料
            ConferenceLessonQO conferenceLessonQO = new ConferenceLessonQO();
            // Study files are matched through a lesson query that holds only the conference id.
            // Media is fetched too, because clicks and downloads read each file's media URL.
            ConferenceQO conferenceQO = new ConferenceQO();
            conferenceQO.setId(conferenceId);
            conferenceLessonQO.setConferenceQO(conferenceQO);

            ConferenceStudyFileQO conferenceStudyFileQO = new ConferenceStudyFileQO();
            conferenceStudyFileQO.setResultType(BaseQO.RESULT_TYPE_LIST);
            conferenceStudyFileQO.setFetchMedia(true);
            conferenceStudyFileQO.setLessonQO(conferenceLessonQO);

            // A null or empty result clears the adapter with setData(null), while the studyFiles
            // field keeps whatever the response gave.
            PostEngine.requestObject(ConferenceUrls.studyFileQueryPath, conferenceStudyFileQO, new NetResponseListener() {
                @Override
                public void onSuccess(JSONResultO jsonResultO) {
                    dismissProgressDialog();
                    studyFiles = jsonResultO.getList(ConferenceStudyFile.class);
                    if (studyFiles != null && studyFiles.size() > 0) {
                        studyFileAdapter.setData(studyFiles);
                    } else {
                        studyFileAdapter.setData(null);
                    }
                }

                @Override
                public void onFailed(JSONResultO jsonResultO) {
                    dismissProgressDialog();
                    toast(jsonResultO.getMessage());
                }
            });
        }
    }

    @Override
    protected final SuperPlayer createPlayer() {
        // The player is a view in the activity layout. The parent class gets it through this final
        // override.
        return (SuperPlayer) findViewById(R.id.conf_video_detail_live);
    }

    @Override
    protected void onTitleRightClicked() {
        super.onTitleRightClicked();

        // The right title action is set only when the current user is the conference admin. Its
        // page receives the whole conference as JSON, and the result comes back through
        // onActivityResult, which reloads the detail.
        if (this.conference != null) {
            //打开管理签到时间页面
            Intent intent = new Intent(this, ManagerSignTimeActivity.class);
            intent.putExtra("conferenceStr", JsonUtils.toJson(this.conference));
            startActivityForResult(intent, 11);
        }
    }

    @Override
    protected final void setPlayerVisible(boolean isVisible) {
        super.setPlayerVisible(isVisible);

        String imgUrl = null;
        try {
            // Any missing link in the images chain leaves imgUrl null. Without a default image the
            // header image's visibility is left unchanged.
            imgUrl = conference.getImages().get(0).getSpecImageMap().get("default");
        } catch (Exception e) {
            // ignore
        }
        // 图片是否存在
        if (!TextUtils.isEmpty(imgUrl)) {
            // The cover image and the player take turns in the header: showing the player hides
            // the image, and hiding the player shows it again.
            if (isVisible) {
                headImage.setVisibility(View.GONE);
            } else {
                headImage.setVisibility(View.VISIBLE);
            }
        }
    }

    private View getPlayer() {
        // The header is inflated with no parent, so it takes no layout params from a container
        // until the list attaches it as its header.
        if (headView == null) {
            headView = LayoutInflater.from(this).inflate(R.layout.item_head_conference_detail, null);
        }
        return headView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //下载学习资料
    public final void downloadStudyFile(final int position) {
        // Position indexes the adapter's current data. The listener refreshes the row at that same
        // position, so this code assumes the list is not replaced while the download runs.
        final ConferenceStudyFile conferenceStudyFile = studyFileAdapter.getItem(position);
        String taskName = conferenceStudyFile.getTitle();
        String downloadUrl = conferenceStudyFile.getMedia().getUrl();
        // The save directory and file name come from the local path derived from the URL. The file
        // then lands exactly where the click handler and isDownloaded look.
        File downloadFile = ConferenceUtils.getDownloadFile(downloadUrl);
        // The study file id is used as the task id, and the notification shows the file title with
        // the launcher icon.
        final DownloadTask task = new DownloadTask.Builder()
                .setId(conferenceStudyFile.getId())
                .setUrl(downloadUrl).setSaveDirPath(downloadFile.getParent())
                .setFileName(downloadFile.getName())
                .setNotificationConfig(this, taskName, R.mipmap.ic_launcher).setListener(new DownloadTaskListener() {
                    @Override
                    public void onDownloading(DownloadTask downloadTask, long offset, long totalLength, String limitRate) {
                        // Progress updates redraw only the row's progress through the list. Pause,
                        // cancel, success and error refresh the whole row so its state and buttons
                        // change.
                        studyFileAdapter.updateProgress(studyFileList, position);
                    }

                    @Override
                    public void onPause(DownloadTask downloadTask, long offset, long totalLength, String limitRate) {
                        studyFileAdapter.refreshItem(position);
                    }

                    @Override
                    public void onCancel(DownloadTask downloadTask) {
                        studyFileAdapter.refreshItem(position);
                    }

                    @Override
                    public void onDownloadSuccess(DownloadTask downloadTask, File saveFile) {
                        studyFileAdapter.refreshItem(position);
                    }

                    @Override
                    public void onError(DownloadTask downloadTask, int errorCode) {
                        studyFileAdapter.refreshItem(position);
                        // Code 7 is reported as an external-storage read/write failure and 8 as a
                        // network failure. Any other code gets a generic retry message.
                        switch (errorCode) {
                            case 7:
                                toast("下载失败!外部存储卡读写异常!请稍后重试。");
                                break;
                            case 8:
                                toast("下载失败!网络异常!请稍后重试。");
                                break;
                            default:
                                toast("下载失败!请稍后重试。");
                                break;
                        }
                    }
                }).build();
        // The task is only queued here. All later state reaches the row through the listener
        // callbacks above.
        DownloadManager.getInstance().addDownloadTask(task);
    }

    private void loadIntro(boolean isShowMore) {
        // The WebView settings are set up on the first call only, and later calls reuse them.
        // JavaScript is on, caching is off, and a ResourceWebViewClient handles navigation.
        if (webSettings == null) {
            webSettings = introWebView.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportZoom(true); //支持缩放
            webSettings.setLoadsImagesAutomatically(true); //自动加载图片
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            introWebView.requestFocusFromTouch();
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            introWebView.setWebViewClient(new ResourceWebViewClient());
        }
        // The intro keeps its previous value when the conference or its intro is missing, so a
        // failed reload does not blank text already shown.
        if (conference != null && conference.getBaseInfo() != null && conference.getBaseInfo().getIntro() != null) {
            intro = conference.getBaseInfo().getIntro();
        }

        LinearLayout.LayoutParams params;
        // Expanding applies only to intros longer than 10 characters. Shorter ones stay at the
        // collapsed height even when more is requested.
        if (isShowMore && intro.length() > 10) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, introHeight);
        }

        // 设置高度
        introContainer.setLayoutParams(params);

        // 加载简介内容
        if (conference != null && conference.getBaseInfo() != null && conference.getBaseInfo().getIntro() != null) {
            // The HTML is loaded straight from the string with an explicit UTF-8 charset, so
            // Chinese text is not decoded with the WebView's default encoding.
            introWebView.loadData(conference.getBaseInfo().getIntro(), "text/html; charset=UTF-8", null);
        }

        // The expand button's visibility follows the intro: hidden when it is empty, shown and
        // reloaded with the intro otherwise.
        if (intro.length() == 0) {
            spreadButton.setVisibility(View.GONE);
        } else {
            spreadButton.setVisibility(View.VISIBLE);
            introWebView.loadData(intro, "text/html; charset=UTF-8", null);
        }
    }

    private void loadConferenceDetail() {
        // The inherited user field is refreshed on every load. createApplyOrder later reads it
        // without refreshing, so it depends on this assignment.
        user = getCurrentUser();

        // 查询详情
        ConferenceQO conferenceQO = new ConferenceQO();
        conferenceQO.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
        conferenceQO.setFetchImages(true);
        conferenceQO.setId(conferenceId);
        conferenceQO.setFetchManagers(true);

        // 加载当前会议变量
        if (!TextUtils.isEmpty(user.getId())) {
            // Join status is requested only for a logged-in user. For anonymous users the status
            // fields that updateActionButtons reads come back as the server sends them.
            conferenceQO.setLoginUserId(user.getId());
            conferenceQO.setFetchJoinStatus(true);
        }

        // If no current city is stored, the exception is caught and logged, and the query is sent
        // without a city.
        try {
            CityQO userCityQO = new CityQO();
            userCityQO.setId(ConfigPrefs.getCurrentCity(this).getId());
            conferenceQO.setCityQO(userCityQO);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The progress dialog is dismissed in both callbacks of this request. The study-file
        // callbacks also dismiss it.
        showProgressDialog();

        PostEngine.requestObject(ConferenceUrls.conferenceQueryPath, conferenceQO, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO jsonResultO) {
                dismissProgressDialog();

                Conference conference = jsonResultO.getObject(Conference.class);

                // A missing conference closes the page, and so does a conference without base
                // info, because every label filled below depends on the base info.
                if (conference == null) {
                    toast("该会议已不存在!");
                    finish();
                } else {

                    showContentView(true);

                    // The response is stored in the field first, so the click handlers, loadIntro
                    // and updateActionButtons all see the same fresh object.
                    ConferenceDetailActivity.this.conference = conference;

                    if (ConferenceDetailActivity.this.conference.getBaseInfo() == null) {
                        toast("会议基本信息异常");
                        finish();
                    } else {
                        // 加载简介
                        loadIntro(false);

                        // The header times leave out the year, so a conference from 3 to 5 May
                        // reads as 05-03 09:00~05-05 17:00.
                        SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                        titleText.setText(conference.getBaseInfo().getTitle());
                        timeText.setText("发布时间:" + shortDateFormat.format(conference.getBaseInfo().getCreateDate()));
                        viewTimesText.setText("报名人数:" + conference.getStatus().getApplyNum());
                        holdDateText.setText("举办时间:"
                                + shortDateFormat.format(conference.getBaseInfo().getBeginDate())
                                + "~" + shortDateFormat.format(conference.getBaseInfo().getEndDate()));
                        // When the score type is null the label shows 0 instead of the word null.
                        if (conference.getBaseInfo().getScoreType() != null) {
                            classificationText.setText("学分类型:" + conference.getBaseInfo().getScoreType());
                        } else {
                            classificationText.setText("学分类型:" + "0");
                        }
                        // The sign-up period is written only when both dates exist. Otherwise the
                        // text view keeps its layout default.
                        if (conference.getApplyInfo().getApplyBeginDate() != null && conference.getApplyInfo().getApplyEndDate() != null) {
                            signupDateText.setText("报名时间:"
                                    + shortDateFormat.format(conference.getApplyInfo().getApplyBeginDate())
                                    + "~" + shortDateFormat.format(conference.getApplyInfo().getApplyEndDate()));
                        }
                        creditText.setText("可获学分:" + conference.getBaseInfo().getScore());
                        companyText.setText("主办单位:" + conference.getBaseInfo().getSponsor());
                        // City name, area name and address detail are joined with no separators.
                        placeText.setText("会议地点:"
                                + conference.getBaseInfo().getAddress().getCity().getName()
                                + conference.getBaseInfo().getAddress().getArea().getName()
                                + conference.getBaseInfo().getAddress().getDetail());

                        try {
                            // A missing apply info leaves applyRules at its previous value.
                            // Payment then skips the rules dialog only if that value is null or
                            // empty.
                            applyRules = conference.getApplyInfo().getConferenceFlowRules();
                        } catch (Exception e) {
                            //
                        }

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        StringBuffer signBuffer = new StringBuffer();

                        // Only pairs with exactly two dates are shown. Null, empty and other-sized
                        // entries are skipped, and a failed format is logged without stopping the
                        // loop.
                        signInDates = conference.getApplyInfo().getSignInDates();
                        if (signInDates != null && signInDates.size() != 0) {
                            for (List<Date> signTime : signInDates) {
                                if (signTime == null || signTime.size() == 0) {
                                    continue;
                                }
                                if (signTime.size() != 2) {
                                    continue;
                                }
                                try {
                                    Date startDate = signTime.get(0);
                                    Date endDate = signTime.get(1);
                                    String startTimeStr = simpleDateFormat.format(startDate);
                                    String endTimeStr = simpleDateFormat.format(endDate);
                                    if (TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr)) {
                                        continue;
                                    }
                                    // Each period goes on its own indented line. Two periods would
                                    // read "签到时间:" followed by "\n    2024-05-03 08:00~2024-05-03
                                    // 09:00" and a second such line.
                                    signBuffer.append("\n    ").append(startTimeStr).append("~").append(endTimeStr);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // If no period qualified, the label keeps its layout default and does not
                        // show an empty title.
                        if (!PhoneValidator.isBlank(signBuffer)) {
                            signDateText.setText("签到时间:" + signBuffer.toString());
                        }

                        String imgUrl = null;
                        try {
                            imgUrl = conference.getImages().get(0).getSpecImageMap().get("default");
                        } catch (Exception e) {
                            // ignore
                        }
                        // 图片是否存在
                        if (!TextUtils.isEmpty(imgUrl)) {
                            // ImageLoader.init is called before each display. The image is shown
                            // only when a default-spec URL exists, and otherwise it is hidden.
                            headImage.setVisibility(View.VISIBLE);
                            ImageLoader.init();
                            ImageLoader.displayImage(imgUrl, headImage);
                        } else {
                            headImage.setVisibility(View.GONE);
                        }

                        String liveUrl = null;
                        try {
                            liveUrl = conference.getBaseInfo().getLiveUrl();
                        } catch (Exception e) {
                            // ignore
                        }

                        // With no live URL the live entry is hidden. Its click handler still
                        // checks the time window on every tap.
                        if (TextUtils.isEmpty(liveUrl)) {
                            liveButton.setVisibility(View.GONE);
                        } else {
                            liveButton.setVisibility(View.VISIBLE);
                        }

                        // 根据会议类型, 获取当前会议的 支付渠道, 积分, 金额
                        boolean pointPayEnabled = ConfigPrefs.isPointPayOpen(ConferenceDetailActivity.this, "conference");
                        // Each pay channel is switched on or off in config for the conference
                        // type. The tuition values below are each read in their own try, so a
                        // failure in one leaves the other fields as they were.
                        boolean feePayEnabled = ConfigPrefs.isRmbPayOpen(ConferenceDetailActivity.this, "conference");

                        try {
                            tuitionFee = conference.getBaseInfo().getTuitionFee();
                        } catch (Exception e) {
                            // ignore
                        }

                        try {
                            tuitionPoint = conference.getBaseInfo().getTuitionFeePoint();
                        } catch (Exception e) {
                            // ignore
                        }

                        try {
                            onlineSale = conference.getBaseInfo().getOnlineSale();
                        } catch (Exception e) {
                            // ignore
                        }

                        // A disabled channel zeroes both the local value and the conference's base
                        // info. The JSON passed on to sign-up then carries the same price as the
                        // label.
                        if (!pointPayEnabled) {
                            tuitionPoint = 0.0;
                            conference.getBaseInfo().setTuitionFeePoint(tuitionPoint);
                        }

                        if (!feePayEnabled) {
                            tuitionFee = 0.0;
                            conference.getBaseInfo().setTuitionFee(tuitionFee);
                        }

                        // Worked example: online sale, 100.0 yuan and 50.0 points with multi true
                        // gives "在线缴费100.0元\n+50.0积分". With multi false the joiner is 或. Only
                        // 100.0 yuan gives "在线缴费100.0元".
                        String priceValue = onlineSale ? "在线缴费" : "线下缴费";
                        if (tuitionFee > 0 && tuitionPoint > 0) {
                            boolean mix = false;
                            try {
                                mix = conference.getBaseInfo().getMulti();
                            } catch (Exception e) {

                            }
                            String connector = mix ? "+" : "或";
                            priceValue += (tuitionFee + "元\n" + connector + tuitionPoint + "积分");
                        } else if (tuitionFee > 0 && tuitionPoint <= 0) {
                            priceValue += (tuitionFee + "元");
                        } else if (tuitionFee <= 0 && tuitionPoint > 0) {
                            priceValue += (tuitionPoint + "积分");
                        } else {
                            // When neither price is above zero the payment-mode prefix is dropped
                            // and the label reads 免费.
                            priceValue = "免费";
                        }

                        priceText.setText(priceValue);

                        // This must run before the layout branch below, which reads the visibility
                        // it leaves on the three buttons.
                        updateActionButtons(conference);

                        // The container and the price are made visible first and hidden again only
                        // when none of the three buttons ended up visible.
                        buttonContainer.setVisibility(View.VISIBLE);
                        priceText.setVisibility(View.VISIBLE);

                        if (managerButton.getVisibility() == View.GONE
                                && signInButton.getVisibility() == View.GONE
                                && signButton.getVisibility() == View.GONE) {
                            // 如果按钮不需要显示,则全部去掉
                            buttonContainer.setVisibility(View.GONE);
                            // The price is hidden together with the container, so a user who has
                            // no actions sees no price either.
                            priceText.setVisibility(View.GONE);
                        } else if (managerButton.getVisibility() == View.VISIBLE) {
                            ((LinearLayout.LayoutParams) signInButton.getLayoutParams()).weight = 1.0f;
                            ((LinearLayout.LayoutParams) signButton.getLayoutParams()).weight = 1.0f;
                        } else if (signInButton.getVisibility() == View.VISIBLE && signButton.getVisibility() == View.VISIBLE) {
                            // When both sign-in and sign are visible, sign-in gets the lighter
                            // colour so the two can be told apart.
                            signInButton.setBackgroundResource(R.color.colorPrimaryLight);
                        } else {
                            // 显示签到
                            signInButton.setBackgroundResource(R.color.colorPrimary);
                            ((LinearLayout.LayoutParams) signInButton.getLayoutParams()).weight = 2.0f;
                            ((LinearLayout.LayoutParams) signButton.getLayoutParams()).weight = 2.0f;
                            // This branch is reached when exactly one of sign-in and sign is
                            // visible. An un_pay status then relabels sign as 待付款, which onClick
                            // maps to the pay flow.
                            String payStatus = ConferenceDetailActivity.this.conference.getStatus().getPayStatus();
                            if (payStatus != null && payStatus.equals("un_pay")) {
                                signButton.setText("待付款");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(JSONResultO jsonResultO) {
                dismissProgressDialog();
                toast(jsonResultO.getMessage());
                finish();
            }
        });
    }

    /**
     * Sets which of the manager, sign-in and sign buttons show, and their text and enabled state,
     * from the user's role and id, the conference's admin and managers, the join status and the
     * current time. onClick then acts on the sign button's resulting label.
     */
    private void updateActionButtons(Conference conference) {
        //判断是否有签到权限
        boolean hasSignPermission = false;

        // One timestamp is taken and used for every comparison, so every window is judged against
        // the same instant.
        final long nowMills = new Date(System.currentTimeMillis()).getTime();
        user = getCurrentUser();
        final String userRole = user.getUserType();
        final String currentUserId = user.getId();

        // Without a loaded conference, a user id or a role, only the manager and sign buttons are
        // hidden. Sign-in keeps its current state.
        if (this.conference != null && !TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(userRole)) {
            if (TextUtils.equals(userRole, "doctor") || TextUtils.equals(userRole, "user") || TextUtils.equals(userRole, "medical_worker")) {
                // The admin gets the sign-time title action, the manager button and a 签到扫描 sign
                // button. hasSignPermission stays false, so sign-in is hidden for the admin.
                if (this.conference.getAdminInfo() != null && this.conference.getAdminInfo().getUserId() != null
                        && TextUtils.equals(this.conference.getAdminInfo().getUserId(), currentUserId)) {
                    setTitleRight("签到时间");
                    managerButton.setVisibility(View.VISIBLE);
                    signButton.setVisibility(View.VISIBLE);
                    signButton.setText("签到扫描");
                } else {
                    //检测是否是管理人员
                    boolean isManager = false;
                    // Every manager is checked and any match marks the user as a manager. A
                    // manager gets only the scan button.
                    if (this.conference.getManagers() != null) {
                        if (this.conference.getManagers().size() > 0) {
                            for (ConferenceManager cm : this.conference.getManagers()) {
                                if (TextUtils.equals(cm.getUserId(), currentUserId)) {
                                    isManager = true;
                                }
                            }
                        }
                    }
                    // Managers are handled before the join status is read, so a manager's own
                    // sign-up state never changes their buttons.
                    if (isManager) {
                        managerButton.setVisibility(View.GONE);
                        signButton.setVisibility(View.VISIBLE);
                        signButton.setText("签到扫描");
                    } else {
                        //是否是医生或者普通用户登录
                        if (userRole.equals("user") || userRole.equals("doctor") || userRole.equals("medical_worker")) {
                            managerButton.setVisibility(View.GONE);

                            // A finished conference returns early with a disabled 会议结束 button. The
                            // sign-in permission block and the final expiry check are then
                            // skipped.
                            if (conference.getStatus().getFinish()) {
                                signButton.setVisibility(View.VISIBLE);
                                signButton.setText("会议结束");
                                signButton.setEnabled(false);
                                return;
                            }

                            // The sign button's text, visibility and enabled state are chosen by
                            // join status. An unlisted status leaves them as they are and grants
                            // no sign-in.
                            String myJoinStatus = conference.getStatus().getMyJoinStatus();
                            switch (myJoinStatus) {
                                // Example with sign-up open 1 to 10 May: on 30 April the button
                                // shows 暂未开放报名 and is disabled, on 5 May 我要报名 is enabled, and on
                                // 11 May 报名截止 is disabled.
                                case "not_apply":
                                    signButton.setVisibility(View.VISIBLE);
                                    signButton.setText("我要报名");
                                    if (nowMills < conference.getApplyInfo().getApplyBeginDate().getTime()) {
                                        signButton.setText("暂未开放报名");
                                        signButton.setEnabled(false);
                                    } else if (nowMills < conference.getApplyInfo().getApplyEndDate().getTime()) {
                                        signButton.setEnabled(true);
                                    } else {
                                        signButton.setText("报名截止");
                                        signButton.setEnabled(false);
                                    }
                                    break;

                                // A rejected sign-up may be submitted again until sign-up closes.
                                // There is no start-of-window check here.
                                case "apply_disapproved":
                                    signButton.setVisibility(View.VISIBLE);
                                    signButton.setText("我要报名");
                                    signButton.setEnabled(true);
                                    if (nowMills > conference.getApplyInfo().getApplyEndDate().getTime()) {
                                        signButton.setText("报名截止");
                                        signButton.setEnabled(false);
                                    }
                                    break;

                                // A pending sign-up shows 报名结果 for viewing the submission until
                                // sign-up closes. After that the button shows 报名截止 and is
                                // disabled.
                                case "apply_wait":
                                    signButton.setVisibility(View.VISIBLE);
                                    signButton.setText("报名结果");
                                    signButton.setEnabled(true);
                                    if (nowMills > conference.getApplyInfo().getApplyEndDate().getTime()) {
                                        signButton.setText("报名截止");
                                        signButton.setEnabled(false);
                                    }
                                    break;

                                // Approved users may sign in. The result button is enabled only
                                // between the sign-up start and the conference start, and outside
                                // that window its enabled state is not changed here.
                                case "apply_approved":
                                    hasSignPermission = true;
                                    signButton.setVisibility(View.VISIBLE);
                                    signButton.setText("报名结果");
                                    if (nowMills < conference.getBaseInfo().getBeginDate().getTime()
                                            && nowMills > conference.getApplyInfo().getApplyBeginDate().getTime()) {
                                        signButton.setEnabled(true);
                                    }
                                    break;

                                case "apply_cancel":
                                    signButton.setVisibility(View.VISIBLE);
                                    signButton.setText("我要报名");
                                    signButton.setEnabled(true);
                                    if (nowMills > conference.getApplyInfo().getApplyEndDate().getTime()) {
                                        signButton.setText("报名截止");
                                        signButton.setEnabled(false);
                                    }
                                    break;

                                // Users who have already signed in keep sign-in permission, and
                                // the sign-in button is relabelled 再次签到.
                                case "sign_in":
                                    hasSignPermission = true;
                                    signInButton.setText("再次签到");
                                    break;

                                // Example with the conference 09:00 to 17:00: before 09:00 but
                                // after sign-up opened, the result button shows. From 09:00 to
                                // 17:00 only sign-in shows. After 17:00 the sign button shows 会议过期
                                // and sign-in is revoked.
                                case "un_sign_in":
                                    hasSignPermission = true;
                                    if (nowMills > conference.getApplyInfo().getApplyBeginDate().getTime()
                                            && nowMills < conference.getBaseInfo().getBeginDate().getTime()) {
                                        signButton.setVisibility(View.VISIBLE);
                                        signButton.setText("报名结果");
                                        signButton.setEnabled(true);
                                    } else if (nowMills > conference.getBaseInfo().getBeginDate().getTime()
                                            && nowMills < conference.getBaseInfo().getEndDate().getTime()) {
                                        signButton.setVisibility(View.GONE);
                                    } else if (nowMills > conference.getBaseInfo().getEndDate().getTime()) {
                                        signButton.setVisibility(View.VISIBLE);
                                        signButton.setText("会议过期");
                                        signButton.setEnabled(false);
                                        hasSignPermission = false;
                                    }
                                    break;
                                default:
                            }
                        } else {
                            managerButton.setVisibility(View.GONE);
                            signButton.setVisibility(View.GONE);
                        }
                    }
                }
                //权限控制
                if (hasSignPermission) {
                    // Permission makes sign-in visible. Whether it can be pressed then depends
                    // only on the conference's sign-in-open status.
                    this.signInButton.setVisibility(View.VISIBLE);
                    // The click listener was already set in onCreate. Setting it again here only
                    // repeats that when sign-in is open.
                    if (conference.getStatus().getSignInOpen()) {
                        this.signInButton.setEnabled(true);
                        // 签到
                        this.signInButton.setOnClickListener(this);
                    } else {
                        //未开启
                        this.signInButton.setEnabled(false);
                    }
                } else {
                    this.signInButton.setVisibility(View.GONE);
                }
            } else {
                managerButton.setVisibility(View.GONE);
                signButton.setVisibility(View.GONE);
            }
        } else {
            managerButton.setVisibility(View.GONE);
            signButton.setVisibility(View.GONE);
        }
        // After the end time the sign button is relabelled and disabled for every role that
        // reaches this line, and this overrides any label set above.
        if (nowMills > conference.getBaseInfo().getEndDate().getTime()) {
            signButton.setText("会议过期");
            signButton.setEnabled(false);
        }
    }

    /**
     * Every path builds a fresh Intent. Each child activity is started with request code 11, so
     * its result reloads the detail through onActivityResult.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        Intent intent = new Intent();
        int viewId = v.getId();
        // The study-data page opens only when the last study-file response held at least one file.
        if (viewId == R.id.conf_tv_resource_head) {
            //资料下载界面
            if (studyFiles != null && studyFiles.size() > 0) {
                intent.putExtra("conference_id", conferenceId);
                intent.setClass(ConferenceDetailActivity.this, StudyDataDetailActivity.class);
                startActivity(intent);
            }
        } else if (viewId == R.id.btn_con_manager) {
            String text = managerButton.getText().toString().trim();
            // AdminPersonnelActivity is set as the target only when the label reads 管理人员.
            if (text.equals("管理人员")) {
                intent.putExtra("conference_id", conferenceId);
                intent.setClass(ConferenceDetailActivity.this, AdminPersonnelActivity.class);
            }
            startActivityForResult(intent, 11);
        } else if (viewId == R.id.btn_con_sign_in) {
            // The sign-in button opens the QR code page with sign_flag false. The 再次签到 path under
            // the sign button passes true.
            intent.putExtra("conference_id", conferenceId);
            intent.putExtra("sign_flag", false);
            intent.setClass(ConferenceDetailActivity.this, QRCodeActivity.class);
            startActivityForResult(intent, 11);
        } else if (viewId == R.id.btn_con_sign) {
            // The visible label is the state: onClick does not re-check join status, so the label
            // set by updateActionButtons decides which flow runs.
            String signText = signButton.getText().toString().trim();
            // Users of type user, meaning not certified, are sent to certification for every label
            // except 签到扫描, so they cannot sign up or view results until certified.
            if (TextUtils.equals(getCurrentUser().getUserType(), "user") && !TextUtils.equals(signText, "签到扫描")) {
                String userRoleName = ConferenceUtils.getMemberTypeName(this);
                new AlertDialog.Builder(this).setTitle("温馨提示:").setMessage("非认证" + userRoleName + "，请先进行认证!")
                        .setPositiveButton("认证为" + userRoleName, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 进入认证界面
                                RouterUtils.getInstance().openUri(RouteConstants.certifyUri);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            } else {
                // Labels with no case, such as 报名截止 or 会议过期, do nothing. Those buttons are also
                // disabled by updateActionButtons.
                switch (signText) {
                    case "我要报名":
                        String joinStatus = conference.getStatus().getMyJoinStatus();
                        intent = new Intent();
                        intent.putExtra("conference_id", conference.getId());
                        intent.putExtra("join_status", joinStatus);

                        intent.putExtra("conference_data", JsonUtils.toJson(conference));
                        intent.setClass(ConferenceDetailActivity.this, SignupInformationActivity.class);
                        String payStatus = null;
                        try {
                            payStatus = conference.getStatus().getPayStatus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Price extras go to the sign-up page only for a first sign-up that has no
                        // pay status, is paid online and has a non-zero price. Free or offline
                        // conferences get the plain form.
                        if (TextUtils.equals(joinStatus, "not_apply") && TextUtils.isEmpty(payStatus) && onlineSale
                                && (tuitionFee > 0 || tuitionPoint > 0)) {
                            intent.putExtra("conference_title", conference.getBaseInfo().getTitle());
                            intent.putExtra("price_rmb", tuitionFee);
                            intent.putExtra("price_point", tuitionPoint);
                            intent.putExtra("apply_rule", JsonUtils.toJson(applyRules));
                        }
                        startActivityForResult(intent, 11);
                        break;
                    // The result page receives only the conference JSON, with no id or join
                    // status.
                    case "报名结果":
                        intent = new Intent();
                        intent.putExtra("conference_data", JsonUtils.toJson(conference));
                        intent.setClass(ConferenceDetailActivity.this, SignupInformationActivity.class);
                        startActivityForResult(intent, 11);
                        break;
                    // This label exists only when the pay status is un_pay. The rules dialog is
                    // shown first if there are rules, and then the order is created.
                    case "待付款":
                        showFlowRulesThenPay(conference);
                        break;
                    case "再次签到":
                        intent = new Intent();
                        intent.setClass(ConferenceDetailActivity.this, QRCodeActivity.class);
                        intent.putExtra("conference_id", conferenceId);
                        intent.putExtra("sign_flag", true);
                        startActivityForResult(intent, 11);
                        break;
                    case "我要签到":
                        intent = new Intent();
                        intent.putExtra("conference_id", conferenceId);
                        intent.putExtra("sign_flag", false);
                        intent.setClass(ConferenceDetailActivity.this, QRCodeActivity.class);
                        startActivityForResult(intent, 11);
                        break;
                    // The scanner opens only if camera permission is already granted. Otherwise
                    // the click just returns.
                    case "签到扫描":
                        intent = new Intent();
                        //判断是否获取到相机权限
                        if (PermissionUtils.checkCameraPermission(this)) {
                            intent.setClass(ConferenceDetailActivity.this, ScanQRCodeActivity.class);
                            //传递会议id
                            intent.putExtra("conference_id", conferenceId);
                            try {
                                intent.putExtra("conference_title", conference.getBaseInfo().getTitle());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            startActivityForResult(intent, 11);
                        } else {
                            return;
                        }
                        break;
                    default: {
                        break;
                    }
                }
            }
        } else if (viewId == R.id.tv_conference_spread) {
            // The toggle tracks its state through the button text: 展开更多 expands and switches to
            // 收起, any other text collapses.
            if (intro.length() > 0) {
                spreadButton.setVisibility(View.VISIBLE);
                if (TextUtils.equals(spreadButton.getText().toString(), "展开更多")) {
                    // 显示内容
                    loadIntro(true);
                    spreadButton.setText("收起");
                } else {
                    // 隐藏内容
                    loadIntro(false);
                    spreadButton.setText("展开更多");
                }
            } else {
                spreadButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every request code reloads the conference, so sign-up, sign-in and management pages all see
     * fresh state when the user comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload is asynchronous. The pay callbacks below still see the conference field from
        // before the reload.
        loadConferenceDetail();
        // Code 290 matches the code passed to startPay and startMultiPay in createApplyOrder.
        if (requestCode == 290) {
            //这里我们统一处理 支付之后的回调, 然后调用支付相关的回调
            PayResultHelper.handleResult(data, new PayResultListener() {
                @Override
                public void onPaySuccess() {
                    //支付成功了,回调
                    toast("报名成功！");
                    //跳转到报名信息页面
                    Intent intent = new Intent();
                    intent.putExtra("conference_id", conference.getId());
                    // After payment the join status is set locally to apply_wait, so the sign-up
                    // page shows the pending state before the reload returns.
                    conference.getStatus().setMyJoinStatus("apply_wait");
                    intent.putExtra("join_status", "apply_wait");
                    intent.putExtra("conference_data", JsonUtils.toJson(conference));
                    intent.setClass(ConferenceDetailActivity.this, SignupInformationActivity.class);
                    startActivityForResult(intent, 11);
                }

                @Override
                public void onPayCancel() {
                    //用户取消了支付
                    toast("您取消了支付!");
                }

                @Override
                public void onPayFailed(String errorMessage) {
                    //支付失败
                    toast("支付失败:" + errorMessage);
                }
            });
        }
    }

    /**
     * With no flow rules the order is created at once. Otherwise the rules are shown first, and
     * the dialog offers only a 付款 button to go on.
     */
    private void showFlowRulesThenPay(Conference conferenceFinal) {
        final String conferenceId = conferenceFinal.getId();
        if (applyRules == null || applyRules.size() <= 0) {
            createApplyOrder(conferenceId);
        } else {
            StringBuilder msg = new StringBuilder();
            for (int i = 0; i < applyRules.size(); i++) {
                // Rules are numbered from 1 with a 、 separator, so rules A and B read
                // "1、A\n2、B\n".
                msg.append((i + 1) + "、" + applyRules.get(i) + "\n");
            }
            new AlertDialog.Builder(ConferenceDetailActivity.this).setTitle("会议管理流程").setMessage(msg)
                    .setPositiveButton("付款", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            createApplyOrder(conferenceId);
                        }
                    }).create().show();
        }
    }

    /**
     * Creates a sign-up order on the server and, once a payment order comes back, opens the pay
     * screen with request code 290, which onActivityResult handles.
     */
    public final void createApplyOrder(final String conferenceId) {
        // The user field was last set by loadConferenceDetail or updateActionButtons, and it is
        // not reloaded here.
        final String userId = user.getId();
        showProgressDialog();
        NetResponseListener listener = new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO jsonResultO) {
                dismissProgressDialog();
                ConferenceApplyOrder conferenceApplyOrder = jsonResultO.getObject(ConferenceApplyOrder.class);
                // A response with no order or no payment order is reported as a failed order
                // creation, and no pay screen opens.
                if (conferenceApplyOrder != null && conferenceApplyOrder.getPaymentOrder() != null) {
                    boolean multi = false;
                    try {
                        multi = conference.getBaseInfo().getMulti();
                    } catch (Exception e) {
                        //ignore
                    }
                    // Multi conferences combine money and points through startMultiPay with the
                    // conference's multi-pay info. Otherwise a single-channel payment starts.
                    if (multi) {
                        // 在线 + 积分
                        PayResultHelper.startMultiPay(ConferenceDetailActivity.this,
                                conferenceApplyOrder.getPaymentOrder(), conference.getMultiPayInfo(), 290);
                    } else {
                        PayResultHelper.startPay(ConferenceDetailActivity.this,
                                conferenceApplyOrder.getPaymentOrder(), 290);
                    }
                } else {
                    toast("订单创建失败!");
                }
            }

            @Override
            public void onFailed(JSONResultO jsonResultO) {
                dismissProgressDialog();
                toast(jsonResultO.getMessage());
            }
        };
        // The command carries only the conference id and the user id. The server supplies the
        // amounts in the payment order it returns.
        CreateConferenceOrderCommand command = new CreateConferenceOrderCommand();
        command.setConferenceId(conferenceId);
        command.setUserId(userId);

        PostEngine.requestObject(ConferenceUrls.orderCreatePath, command, listener);
    }
}

/*
 * Shows one knowledge-base resource chosen by intent extras: an article's HTML in a WebView, or a
 * media file whose URL goes to the SuperPlayer view and whose HTML description goes to the same
 * WebView. For media marked as a trial, prepareThread waits on the player and then starts
 * progressThread, which reads the play position every 200 ms and posts a message to
 * progressHandler on the main thread. Once the position passes 120 seconds, the handler calls into
 * the player and offers a dialog leading to the lesson's payment screen. The payment result
 * returns through onActivityResult under request code 307, where success marks the lesson's
 * permission valid. paid() reads that flag to end the polling loop and to skip later dialogs.
 */
package com.calvera.knowledge.recovery;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBLesson;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBLessonPermission;
import com.calvera.baselibrary.model.knowledge.entity.resource.KBArticle;
import com.calvera.baselibrary.model.knowledge.entity.resource.KBFile;
import com.calvera.baselibrary.model.knowledge.qo.KBArticleQO;
import com.calvera.baselibrary.model.knowledge.qo.KBFileQO;
import com.calvera.baselibrary.util.PlayUrlUtils;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.ResourceWebViewClient;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.baseresource.common.pay.PayForActivity;
import com.calvera.baseresource.common.pay.PayResultListener;
import com.calvera.baseresource.common.pay.payment.PayResultHelper;
import com.calvera.baseresource.view.dialog.DialogHelper;
import com.calvera.baseresource.view.dialog.SimpleDialogFragment;
import com.calvera.knowledge.ApiUrls;
import com.calvera.knowledge.R;
import com.calvera.knowledge.market.ui.view.LessonDetailPopup;
import com.superplayer.library.SuperPlayer;

/**
 * The three SuperPlayer.c_2 callbacks implemented below only show short toasts; they never touch
 * playback or the trial state.
 */
public class RecoveryResourceActivity
        extends BaseActivity implements SuperPlayer.c_2{

    public static RecoveryResourceActivity instance = null;
    private FrameLayout videoLayout;
    private LinearLayout restLayout;
    LinearLayout webLayout;
    ImageView noSpinImage;
    WebView infoWebView;
    /**
     * Read from the "resource_url" extra despite the key's name; only the values "article" and
     * "media" make onCreate load anything.
     */
    private String resourceType;
    private String resourceId;
    TextView infoText;
    SuperPlayer player;
    /**
     * Started only by prepareThread, so it must be assigned before prepareThread.start() runs; the
     * media success callback keeps that order.
     */
    Thread progressThread;
    KBFile resourceFile;
    Thread prepareThread;
    /**
     * Parsed from the "resource_lesson" JSON extra and left null when that extra is absent;
     * onPositive opens the purchase popup only when it is set.
     */
    KBLesson lesson;
    private boolean pendingFlag = false;
    /**
     * The message code the LessonDetailPopup callback acts on; other codes from the popup fall
     * through and return false.
     */
    private static final int REQUEST_PAY_LESSON = 0x21602;
    /**
     * Posted by progressThread while the position is at or under the trial limit; progressHandler
     * takes no action on it.
     */
    private static final int REQUEST_LIMIT_TIME = 0x98;
    /**
     * Posted by progressThread once the position is past 120000 ms; this is the only message that
     * stops play and shows the purchase dialog.
     */
    private static final int SHOW_DIALOG = 0x99;
    /**
     * Built the first time the user accepts the trial-end dialog and reused afterwards, so its
     * callback is attached only once.
     */
    LessonDetailPopup buyDialog;
    /**
     * Comes from the "resource_media" extra and defaults to false; only true starts the trial
     * threads and shows infoText.
     */
    boolean isMediaResource = false;
    /**
     * Stays -1 until prepareThread copies player.getDuration() after its wait ends.
     */
    int duration = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_resource_play);
        setTitle("媒体详情");
        showTitleBack();
        videoLayout=(FrameLayout)findViewById(R.id.video_layout);
        restLayout=(LinearLayout) findViewById(R.id.ll_rest_layout);
        webLayout=(LinearLayout) findViewById(R.id.ll_web);
        noSpinImage=(ImageView)findViewById(R.id.iv_resource_no_spin);
        infoText=(TextView)findViewById(R.id.txt_info);
        player = (SuperPlayer) findViewById(R.id.view_super_player);
        player.f = true;
        player.g = RecoveryResourceActivity.this;
        player.k = () -> { };
        player.i = () -> { };
        player.j = (what, extra) -> { };
        player.h = (what, extra) -> Toast.makeText(getApplicationContext(), "what:" + what + "    extra:" + extra, Toast.LENGTH_SHORT).show();
        String title = "";
        // The cast picks the CharSequence overload of player.a, not the String overload that
        // receives the play URL below.
        player.a((CharSequence) title);

        //改变竖屏时 播放窗口的封面比例，这里示例16:9
        player.setScaleType("16:9");

        infoWebView=(WebView) findViewById(R.id.infoWebView);
        infoWebView.getSettings().setJavaScriptEnabled(true); //设置可以运行JS脚本
        infoWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //设置JS脚本可否打开新窗口
        infoWebView.getSettings().setSupportZoom(true); //设置是否支持变焦
        infoWebView.getSettings().setLoadsImagesAutomatically(true); //设置能自动加载图片
        infoWebView.getSettings().setLayoutAlgorithm
                (WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置适应于屏幕
        // Only resources the HTML refers to are affected, because the page body is passed in
        // directly with loadDataWithBaseURL.
        infoWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不缓存
        infoWebView.requestFocusFromTouch(); //设置在开始加载网址后，第一次按下导航键触发的是webView的操作，而不是其他控件
        infoWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        infoWebView.setWebViewClient(new ResourceWebViewClient());

        // findViewById returns the same view as above, so the settings and the
        // ResourceWebViewClient stay in effect.
        infoWebView = (WebView) findViewById(R.id.infoWebView);




        // The activity expects to be started with extras; a missing resource key gives null and
        // skips the switch below, leaving the layout as inflated.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        resourceType = bundle.getString("resource_url");
        resourceId= bundle.getString("resource_id");
        String lessonString = bundle.getString("resource_lesson");
        if(lessonString!=null){
            lesson = JsonUtils.fromJson(lessonString,KBLesson.class);
        }
        isMediaResource = bundle.getBoolean("resource_media");
        if(resourceType!=null&&resourceId!=null){
            switch (resourceType){
                case "article":
                    videoLayout.setVisibility(View.GONE);
                    restLayout.setVisibility(View.GONE);
                    webLayout.setVisibility(View.VISIBLE);
                    KBArticleQO articleQO = new KBArticleQO();
                    articleQO.setId(resourceId);
                    articleQO.setResultType(1);
                    // Failures are ignored, and an empty article body leaves the WebView blank.
                    PostEngine.requestObject(ApiUrls.QUERY_ARTICLE, articleQO, new NetResponseListener() {
                        @Override
                        public void onSuccess(JSONResultO jsonResultO) {
                            KBArticle article = jsonResultO.getObject(KBArticle.class);
                            String webContent=article.getContent();
                            if (!TextUtils.isEmpty(webContent)) {
                                // A null base URL means relative links in the article have nothing
                                // to resolve against.
                                infoWebView.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null);
                            }
                        }

                        @Override
                        public void onFailed(JSONResultO jsonResultO) {
                        }
                    });
                    break;
                case "media":
                    videoLayout.setVisibility(View.VISIBLE);
                    restLayout.setVisibility(View.VISIBLE);
                    KBFileQO fileQO = new KBFileQO();
                    fileQO.setId(resourceId);
                    fileQO.setResultType(1);
                    // The views are shown before the request returns, so the player area stays
                    // visible even when the request fails or the URL is not playable.
                    PostEngine.requestObject(ApiUrls.QUERY_FILE, fileQO, new NetResponseListener() {
                        @Override
                        public void onSuccess(JSONResultO result) {
                            resourceFile = result.getObject(KBFile.class);
                            String url = resourceFile.getUrl();
                            String webContent = resourceFile.getContent();
                            // Null and empty URLs both skip the player; the description below is
                            // still loaded.
                            if (url != null) {
                                RecoveryResourceActivity activity = RecoveryResourceActivity.this;
                                if (!TextUtils.isEmpty(url)) {
                                    // URLs that PlayUrlUtils rejects never reach the player and
                                    // start no trial timer.
                                    if (PlayUrlUtils.isPlayableUrl(url)) {//判断是否可播放
                                        player.a(url);
                                        if(activity.isMediaResource){
                                            // 等待播放开始后启动试看计时线程
                                            prepareThread = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The loop has no sleep, so this thread stays busy
                                                    // until player.f() returns true.
                                                    while (!player.f()) {

                                                    }
                                                    // This is the only place progressThread is started,
                                                    // so the trial check begins only after the wait
                                                    // above ends.
                                                    progressThread.start();
                                                    duration = player.getDuration();
                                                    try {
                                                        Thread.sleep(200);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                            progressThread = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A do-while checks the position at least once even
                                                    // when the lesson is already paid.
                                                    do {
                                                        int current = player.getCurrentPosition();
                                                        // With current at 119000 the check sends
                                                        // REQUEST_LIMIT_TIME; at exactly 120000 it still
                                                        // does; at 120001 it sends SHOW_DIALOG, roughly five
                                                        // times a second until the loop ends.
                                                        if (current > 120 * 1000) {
                                                            progressHandler.sendEmptyMessage(SHOW_DIALOG);
                                                        } else {
                                                            progressHandler.sendEmptyMessage(REQUEST_LIMIT_TIME);
                                                        }
                                                        try {
                                                            Thread.sleep(200);
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                            // An interrupt ends the loop at once instead of
                                                            // waiting for the destroyed or paid check.
                                                            break;
                                                        }
                                                        // Until the lesson is bought, each play past the trial is stopped again.
                                                    } while (!isDestroyed() && !paid());
                                                }
                                            });
                                            prepareThread.start();
                                            // infoText is shown only for trial media and hidden
                                            // for full media.
                                            activity.infoText.setVisibility(View.VISIBLE);
                                        }else{
                                            activity.infoText.setVisibility(View.GONE);
                                        }

                                    }
                                }
                            }

                            // A media item without a description hides the whole web area and
                            // shows the no-intro image instead.
                            if (!TextUtils.isEmpty(webContent)) {
                                noSpinImage.setVisibility(View.GONE);
                                infoWebView.setVisibility(View.VISIBLE);
                                infoWebView.loadDataWithBaseURL(null, webContent, "text/html", "utf-8", null);
                                webLayout.setVisibility(View.VISIBLE);
                            } else {
                                webLayout.setVisibility(View.GONE);
                                noSpinImage.setImageResource(R.drawable.icon_resource_no_intro);
                            }
                        }

                        @Override
                        public void onFailed(JSONResultO result) {
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 307 matches the request code passed to startActivityForResult when the payment
            // screen is opened.
            case 307:
                // The pay screen has closed, so the spinner shown before it goes too.
                dismissProgressDialog();
                // A result other than RESULT_OK skips PayResultHelper, so no toast appears when
                // the pay screen is simply closed.
                if (resultCode == RESULT_OK) {
                    PayResultHelper.handleResult(data, new PayResultListener() {
                        @Override
                        public void onPaySuccess() {
                            // A missing permission is created here so the valid flag can be set;
                            // once it is set, paid() returns true, which ends progressThread's
                            // loop and makes progressHandler skip further dialogs.
                            KBLessonPermission permission = lesson.getPermission();
                            if(permission ==null ){
                                permission =new KBLessonPermission();
                            }
                            permission.setValid(true);
                            permission.setUserId(user.getId());
                            lesson.setPermission(permission);
                            toast("支付成功!");
                        }

                        @Override
                        public void onPayCancel() {
                            toast("您取消了支付!");
                        }

                        @Override
                        public void onPayFailed(String errorMsg) {
                            toast("支付失败:" + errorMsg);

                        }
                    });

                }
                break;
        }
    }

    @Override
    public void a() {
        Toast.makeText(this, "当前网络环境是手机网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b() {
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void c() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }

    /**
     * The Handler is created during field initialisation on the main thread, so handleMessage runs
     * there; the worker thread posts messages instead of touching views itself.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_LIMIT_TIME:
                   break;
                case SHOW_DIALOG:
                    // Both checks run before the dialog is built, so a paid lesson never sees the
                    // trial prompt even when SHOW_DIALOG messages are still queued.
                    if (!player.b.isPlaying() || paid()) {
                        // Stopped already, with its dialog showing: one dialog a stop.
                        break;
                    }
                    player.b.a();
                    DialogHelper.showDialog(RecoveryResourceActivity.this, "试看结束，购买后可以继续学习", new SimpleDialogFragment.DialogCallback() {
                        @Override
                        public void onPositive() {
                            // With no lesson data the positive button does nothing, and without a
                            // login it sends the user to log in instead of opening the popup.
                            if(lesson !=null){

                                if(!checkLogin()){
                                    toLogin();
                                }else{
                                    if(buyDialog==null){
                                        buyDialog = new LessonDetailPopup(RecoveryResourceActivity.this, new Handler.Callback() {
                                            @Override
                                            public boolean handleMessage(Message msg) {
                                                switch (msg.what) {
                                                    case REQUEST_PAY_LESSON:
                                                        // msg.obj is only checked for emptiness; the payment
                                                        // is always made for lesson.getId(), never for that
                                                        // value.
                                                        if (TextUtils.isEmpty((String) msg.obj)) {
                                                            toast(PARAM_ERROR);
                                                            return false;
                                                        }
                                                        if (user == null) {
                                                            toLogin();
                                                            return false;
                                                        }
                                                        // The spinner shown here stays up until
                                                        // onActivityResult dismisses it for request 307.
                                                        showProgressDialog(null);
                                                        Intent intent = new Intent(RecoveryResourceActivity.this, PayForActivity.class);

                                                        // CERTIFICATE_FLAG is false because the object paid
                                                        // for is a lesson, as PAY_OBJ states below.
                                                        intent.putExtra(PayForActivity.CERTIFICATE_FLAG, false);

                                                        Bundle bundle = new Bundle();
                                                        bundle.putString(PayForActivity.PAY_OBJ_ID_FLAG, lesson.getId());
                                                        bundle.putString(PayForActivity.PAY_OBJ, PayForActivity.PAY_OBJ_LESSON);
                                                        intent.putExtras(bundle);
                                                        startActivityForResult(intent, 307);
                                                        break;
                                                }
                                                return false;
                                            }
                                        });

                                    }
                                    // The same popup instance is shown again with the current
                                    // lesson on every positive choice.
                                    buyDialog.show(lesson);
                                }
                            }
                        }

                        @Override
                        public void onNegative() {
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };


    private boolean paid() {
        // Boolean.TRUE.equals treats a null valid flag as unpaid; only an explicit true counts.
        return lesson.getPermission() != null && Boolean.TRUE.equals(lesson.getPermission().getValid());
    }

    @Override
    protected void onPause() {
        super.onPause();
        //视频暂停
        if (player != null)
            player.a();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null)
            player.b();
    }

    @Override
    protected void onDestroy() {
        // After destruction, isDestroyed() lets progressThread's loop end after its current sleep.
        super.onDestroy();
        if (player != null)
            player.c();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                restLayout.setVisibility(View.VISIBLE);
                webLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                infoWebView.setVisibility(View.VISIBLE);
            }
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                restLayout.setVisibility(View.GONE);
                webLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                infoWebView.setVisibility(View.GONE);
            }

            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // When player.e() returns true the back press goes no further, so the activity stays open.
        if (player == null || !player.e()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }
}

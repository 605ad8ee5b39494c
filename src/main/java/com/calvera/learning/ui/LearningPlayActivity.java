/*
 * Plays a learning resource passed as JSON in the intent and lists its questions, acting as the
 * LearningVideoView for a LearningVideoPresenter. onCreate fills the presenter's activity and
 * resource fields and shows the question list. When no questions are cached, it requests the
 * resource detail with questions, media and learning record, then sets up the player and binds the
 * resource. The presenter drives the screen through the view methods here, and this activity
 * passes lifecycle and player events back to it: pausing on pause, resuming when playback starts,
 * and completing learning at the end. Seeking is enabled only while the presenter reports the
 * resource finished.
 */
package com.calvera.learning.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.knowledge.dto.KBQuestionDTO;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.base.helper.BaseHelperActivity;
import com.calvera.learning.LearningApi;
import com.calvera.learning.R;
import com.calvera.learning.model.entity.LearningResource;
import com.calvera.learning.model.qo.LearningResourceQO;
import com.calvera.learning.ui.adapter.QuestionAdapter;
import com.calvera.learning.ui.video.LearningVideoPresenter;
import com.calvera.learning.ui.video.ResourceLoadListener;
import com.calvera.learning.ui.video.LearningVideoView;
import com.superplayer.library.SuperPlayer;

import java.util.List;

/**
 * @describe
 * 视频客户端
 */

public class LearningPlayActivity extends BaseHelperActivity<LearningVideoPresenter> implements LearningVideoView {
    /**
     * 播放器控件
     */
    private SuperPlayer player;

    @Override
    protected void onStart() {
        super.onStart();
        // This check repeats on every start, so it also applies when the screen comes back from
        // the background.
        if (!isMedicalWorker() && TextUtils.equals(getPackageName(), "com.calvera.yangzhou")) {
            toast("该版块未向您开放，请先认证为医务人员");
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_play);
        showTitleBack();
        LearningResource learningResource = JsonUtils.fromJson(getIntent().getStringExtra("learning_resource_data"), LearningResource.class);
        // A missing or unparsable resource ends the screen with a toast, so nothing below runs.
        if (learningResource == null) {
            toast("暂无课程信息!");
            finish();
        } else {
            // The context and resource must be set first, because the detail listener and
            // bindResource read these fields.
            presenter.activity = this;
            presenter.learningResource = learningResource;
            if (presenter.learningResource != null) {
                // The list is shown before any detail request returns, so it may start from a null
                // or empty question list.
                presenter.view.showQuestionList(presenter.questions);
                // A null list and an empty list both count as having no questions and trigger the
                // detail request. Questions already held by the presenter skip the request.
                if (presenter.questions == null || presenter.questions.size() == 0) {
                    // 请求课程详情，同时带回题目、媒体和学习记录
                    String resourceId = presenter.learningResource.getId();
                    LearningResourceQO resourceQO = new LearningResourceQO();
                    resourceQO.setFetchQuestion(true);
                    resourceQO.setLoginUserId(UserCache.getUser(presenter.activity).getId());
                    resourceQO.setFetchMedia(true);
                    resourceQO.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
                    resourceQO.setFetchLearning(true);
                    resourceQO.setId(resourceId);
                    PostEngine.requestObject(LearningApi.QUERY_LEARNING_RESOURCE, resourceQO, new ResourceLoadListener(presenter));
                }
                // initPlayer assigns the player field, which every player-backed view method here
                // dereferences, so it must run before bindResource.
                presenter.view.initPlayer();
                presenter.bindResource(presenter.learningResource);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        player.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including landscape and undefined, is treated as
        // full screen. The seek state is reapplied from presenter.isFinished() after the change.
        boolean full = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT;
        presenter.view.setFullScreen(full);
        presenter.view.setSeekEnabled(presenter.isFinished());
    }

    @Override
    protected final void initPresenter() {
        presenter = new LearningVideoPresenter(this);
    }

    @Override
    public final void setFullScreen(boolean full) {
        if (full) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showVideoTitle(String title) {
        setTitle(title);
        player.a((CharSequence) title);
    }

    /**
     * 问题列表
     */
    private ListView questionList;
    /**
     * 问题适配器
     */
    private QuestionAdapter questionAdapter;

    @Override
    public final void showQuestions(List<KBQuestionDTO> questions) {
        // questionAdapter is created in showQuestionList, so calling this first would throw a
        // NullPointerException.
        questionAdapter.setData(questions);
    }

    @Override
    protected void onPause() {
        if (player != null && player.f()) {
            presenter.pausePlayback();
        }
        super.onPause();
        // Pending progressChecker runnables are removed from the presenter's handler, so none runs
        // while the screen is paused.
        presenter.handler.removeCallbacks(presenter.progressChecker);
    }

    @Override
    public void onBackPressed() {
        // When player is null, the back press does nothing. Otherwise the default back handling
        // runs only when player.e() returns false.
        if (player != null) {
            if (!player.e()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.c();
        }
        super.onDestroy();
    }

    @Override
    public final void initPlayer() {
        player = (SuperPlayer) findViewById(R.id.video_resource_view);
        player.f = true;
        player.g = new SuperPlayer.c_2() {
            @Override
            public final void a() {
                toast("正在使用移到网络!");
            }

            @Override
            public final void b() {
                toast("网络已断开!");
            }

            @Override
            public final void c() {
                toast("无可用网络!");
            }
        };
        player.k = () -> { };
        // 播放结束
        player.i = new Runnable() {
            @Override
            public final void run() {
                // Progress checks stop at the end of playback. Learning is completed here only for
                // a resource that is not yet finished and has no questions; when questions exist,
                // this callback does not complete it.
                presenter.handler.removeCallbacks(presenter.progressChecker);
                if (!presenter.isFinished() && (presenter.questions == null || presenter.questions.size() == 0)) {
                    presenter.completeLearning();
                }
            }
        };
        player.j = new SuperPlayer.b_2() {
            @Override
            public final void a(int what, int extra) {
                switch (what) {
                    case 3:
                        // 视频开始播放
                        presenter.resumePlayback();
                        break;
                    case 701:
                        // 视频开始缓冲
                        break;
                    case 702:
                        // 视频缓冲结束
                        break;
                    case 703:
                        break;
                    default:
                        break;
                }
            }
        };
        player.h = new SuperPlayer.a_2() {
            @Override
            public final void a(int what, int extra) {
            }
        };
        player.a((CharSequence) "");
        // The seek bar starts enabled only when the presenter already reports the resource
        // finished.
        setSeekEnabled(presenter.isFinished());
        player.setScaleType("16:9");
    }

    @Override
    public final void setVideoUrl(String url) {
        player.a(url);
    }

    @Override
    public final void setSeekEnabled(boolean enable) {
        // Disabling removes the seek bar's change listener and also greys the bar out. Enabling
        // restores the listener stored on the player.
        player.c.setOnSeekBarChangeListener(enable ? player.l : null);
        player.c.setEnabled(enable);
    }

    @Override
    public final void showQuestionList(List<KBQuestionDTO> questions) {
        // The adapter is reused across calls, while the list lookup, adapter binding and click
        // listener are set again each time.
        questionList = (ListView) findViewById(R.id.list_learning_question);
        if (questionAdapter == null) {
            questionAdapter = new QuestionAdapter(this);
        }
        questionList.setAdapter(questionAdapter);
        questionAdapter.setData(questions);
        questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click indexes presenter.questions by list position, so the adapter's data
                // and presenter.questions must stay in the same order.
                KBQuestionDTO questionDTO = presenter.questions.get(position);
                // The play time is multiplied by 1000 and truncated to int. For example, 12.5
                // becomes 12500 and 3.0004 becomes 3000.
                int playTime = (int) (questionDTO.getPlayTime() * 1000.0);
                // Only questions whose answer status is "right" jump the video and show the
                // question. Clicks on any other question are ignored.
                if (TextUtils.equals(questionDTO.getAnswerStatus(), "right")) {
                    presenter.view.seekTo(playTime);
                    presenter.showQuestion(position, questionDTO);
                }
            }
        });
    }

    @Override
    public final void seekTo(int position) {
        player.a(position);
    }

    @Override
    public final void pauseVideo() {
        player.b.pause();
    }

    @Override
    public final void startVideo() {
        player.b.start();
    }

    @Override
    public final int getVideoPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public final int getVideoDuration() {
        return player.getDuration();
    }

    @Override
    public final void refreshQuestions() {
        questionAdapter.notifyDataSetChanged();
    }

    @Override
    public final void setResultOk() {
        setResult(RESULT_OK);
    }

    @Override
    public final void finishPage() {
        // Finishing through the presenter always reports RESULT_OK to the caller first.
        setResultOk();
        finish();
    }

    @Override
    public final void showMessage(String message) {
        toast(message);
    }

    @Override
    public final void showLoading() {
        if (TextUtils.isEmpty(null)) {
            showProgressDialog();
        } else {
            showProgressDialog(null);
        }
    }

    @Override
    public final void hideLoading() {
        dismissProgressDialog();
    }

}

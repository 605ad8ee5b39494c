/*
 * Drives playback of a single learning video that has embedded quiz questions. bindResource
 * chooses a fully cached local file or a character-encoded remote URL, and hands the question list
 * to the view. A one-second progressChecker tick pauses the video and opens an answer popup when
 * playback reaches an unanswered question. Each submitted answer is posted to the server before
 * the shared question list is updated, and once every question is marked right, completeLearning
 * posts a schedule change. The public activity field has to be set before bindResource, because
 * the cache lookup, the user lookup and the dialogs use it.
 */
package com.calvera.learning.ui.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.knowledge.dto.KBOptionDTO;
import com.calvera.baselibrary.model.knowledge.dto.KBQuestionDTO;
import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.utils.CharUtils;
import com.calvera.baselibrary.utils.WindowUtils;
import com.calvera.baselibrary.utils.html.HtmlImageGetter;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baseresource.base.helper.BasePresenter;
import com.calvera.learning.LearningUrls;
import com.calvera.learning.model.command.CreateLearningResourceAnswerCommand;
import com.calvera.learning.model.command.ModifyLearningScheduleCommand;
import com.calvera.learning.model.entity.LearningResource;
import com.calvera.learning.model.entity.UserLearningSchedule;
import com.calvera.learning.ui.popup.AnswerPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 单课程播放Presenter
 */

public final class LearningVideoPresenter extends BasePresenter<LearningVideoView> {

    /**
     * Context for the cache directory, the user lookup, the popup and the dialogs; it must be
     * assigned before bindResource runs.
     */
    public Activity activity;

    public LearningResource learningResource;

    /**
     * The resource's own question list, also handed to the view; answer results are written into
     * its elements so refreshQuestions can redraw them.
     */
    public List<KBQuestionDTO> questions;

    /**
     * Result dialog for the last submitted answer; it is not cancelable, so only its button
     * resumes playback.
     */
    AlertDialog dialog;

    private AnswerPopup answerPopup;

    private boolean submitting = false;

    /**
     * Created without an explicit looper, so it posts to the looper of the thread that constructs
     * the presenter, and every progressChecker tick runs there.
     */
    public Handler handler = new Handler();

    /**
     * Position is truncated to whole seconds, so a question at play time 90 pops only on a tick
     * that reads 90000 to 90999 ms. Example with unanswered questions at 30 s and 90 s, on a tick
     * at 90.4 s: both play times are at most 90, previousTime ends as 30, and the second question
     * opens. With a null or empty list the tick never reschedules itself.
     */
    public Runnable progressChecker = new Runnable() {
        int currentPosition;
        int duration;

        @Override
        public void run() {
            currentPosition = view.getVideoPosition();
            duration = view.getVideoDuration();
            int second = (int) (currentPosition / 1000.0f);
            if (questions != null && questions.size() > 0) {
                for (int i = 0; i < questions.size(); i++) {
                    double playTime = questions.get(i).getPlayTime();
                    // previousTime is recomputed for every reached question in order, so it ends
                    // as the play time of the question before the last one reached; for the first
                    // question it is 0 unless that question is already right.
                    if (!questionShowing && playTime <= second) {
                        //previousTime记录暂停时间
                        if (i <= 0) {
                            if (TextUtils.equals("right", questions.get(i).getAnswerStatus())) {
                                previousTime = (int) playTime;
                            } else {
                                previousTime = 0;
                            }
                        } else {
                            previousTime = (int) questions.get(i - 1).getPlayTime();
                        }
                        // Questions already marked right are never popped automatically, and once
                        // one popup opens, questionShowing makes the rest of the loop skip.
                        if (playTime == second && !TextUtils.equals("right", questions.get(i).getAnswerStatus())) {
                            //弹出问题
                            showQuestion(i, questions.get(i));
                        }
                    }
                }
                // While a popup is open the tick chain stops; resumePlayback restarts it.
                if (!questionShowing) {
                    handler.removeCallbacks(progressChecker);
                    handler.postDelayed(progressChecker, 1000);
                } else {
                    handler.removeCallbacks(progressChecker);
                }
            }
        }
    };

    /**
     * Set by showQuestion and cleared when the popup or the result dialog is handled; it blocks
     * both new popups and rescheduling.
     */
    boolean questionShowing = false;
    /**
     * Whole seconds to rewind to when an answer is wrong or the popup closes without an option.
     */
    int previousTime = 0;

    public LearningVideoPresenter(LearningVideoView view) {
        super(view);
    }

    public void bindResource(LearningResource resource) {
        learningResource = resource;
        view.showVideoTitle(learningResource.getTitle());
        view.setVideoUrl(getVideoUri().toString());
        questions = learningResource.getQuestionDto();
        view.showQuestions(questions);
        // Seeking is allowed only once the resource is finished.
        view.setSeekEnabled(isFinished());

        // An unfinished resource with questions is checked right away; completeLearning posts only
        // if every question already has status right.
        if (!TextUtils.equals(resource.getFinishStatus(), "finish") &&
                resource.getQuestionDto() != null && resource.getQuestionDto().size() > 0) {
            completeLearning();
        }
    }

    public boolean isFinished() {
        return learningResource != null && TextUtils.equals(learningResource.getFinishStatus(), "finish");
    }

    @Override
    public void release() {
        super.release();
        // Pending ticks would otherwise keep calling into the view after release.
        handler.removeCallbacks(progressChecker);
    }

    public void pausePlayback() {
        handler.removeCallbacks(progressChecker);
        view.pauseVideo();
    }

    public void resumePlayback() {
        view.startVideo();
        // Removing first keeps a single tick chain pending even when resume is called several
        // times.
        handler.removeCallbacks(progressChecker);
        handler.postDelayed(progressChecker, 1000);
    }

    /**
     * 返回当前播放文件Uri
     *
     * @return 播放Uri
     */
    private Uri getVideoUri() {
        File videoFile = getCacheFile();
        // Stays -1 when the size entry is missing or not a number, which forces the remote URL.
        int fileSize = -1;
        try {
            fileSize = Integer.parseInt(learningResource.getMedia().getStorageInfoMap().get("size"));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Example: a size entry of "1048576" with a cached file of exactly 1048576 bytes plays the
        // local file; a cached file of any other length streams from the URL instead.
        if (videoFile.exists() && videoFile.length() == fileSize && fileSize > 0) {
            return Uri.fromFile(getCacheFile());
        }
        //逐字符编码需要转义的字符
        String url = learningResource.getMedia().getUrl();
        StringBuilder encodedUrl = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Only characters flagged by CharUtils are percent-encoded, one at a time, so
            // separators such as "/" and ":" stay intact. Uri.encode uses UTF-8 and turns a space
            // into "%20".
            if (CharUtils.needsUrlEncoding(c)) {
                encodedUrl.append(Uri.encode(String.valueOf(c)));
            } else {
                encodedUrl.append(c);
            }
        }
        return Uri.parse(encodedUrl.toString());
    }

    /**
     * 弹题
     */
    public void showQuestion(final int index, final KBQuestionDTO question) {
        // Set first so the running tick stops rescheduling itself.
        questionShowing = true;
        answerPopup = new AnswerPopup(activity, new AnswerPopup.AnswerSelectListener() {
            @Override
            public void onOptionSelected(final KBOptionDTO option) {
                // A question already answered right only resumes: if the current whole second
                // differs from its play time the video seeks to where it is, otherwise to play
                // time times 1000 ms, e.g. 90 gives 90000.
                if (TextUtils.equals(question.getAnswerStatus(), "right")) {
                    //如果回答正确，继续播放
                    if ((int) (view.getVideoPosition() / 1000.0f) != question.getPlayTime()) {
                        view.seekTo(view.getVideoPosition());
                    } else {
                        view.seekTo((int) (question.getPlayTime() * 1000));
                    }
                    resumePlayback();
                    questionShowing = false;
                } else if (option == null) {
                    //播放视频至之前播放的位置。
                    view.seekTo(previousTime * 1000);
                    //继续播放
                    resumePlayback();
                    questionShowing = false;
                } else {
                    //提交答案
                    final String resultString = question.getStandardAnswer();
                    // The chosen key is wrapped in a one-element list and serialized, e.g. "B"
                    // becomes ["B"], then compared as a string with the standard answer, so both
                    // must serialize the same way and a single option is checked.
                    String optionKey = option.getOptionKey();
                    List<String> answers = new ArrayList<>();
                    answers.add(optionKey);
                    final String questionResult = JsonUtils.toJson(answers);
                    final boolean correct = TextUtils.equals(resultString, questionResult);

                    String title = correct ? "回答正确,请继续观看" : "回答错误,自动返回知识点继续观看";

                    // Playback continues only after this dialog is confirmed; a wrong answer first
                    // rewinds to previousTime.
                    dialog = new AlertDialog.Builder(activity)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (correct) {
                                        //如果回确，继续播放
                                        resumePlayback();
                                    } else {
                                        //播放视频至之前播放的位置。
                                        view.seekTo(previousTime * 1000);
                                        //继续播放
                                        resumePlayback();
                                    }

                                    final String optionKey = option.getOptionKey();
                                    final String questionId = question.getQuestionId();

                                    // The answer is posted after playback has resumed, and
                                    // questionShowing is cleared without waiting for the reply.
                                    CreateLearningResourceAnswerCommand createAnswer = new CreateLearningResourceAnswerCommand();
                                    createAnswer.setLearningId(learningResource.getLearning().getId());
                                    createAnswer.setLearningResourceId(learningResource.getId());
                                    createAnswer.setAnswer(optionKey);
                                    createAnswer.setQuestionId(questionId);
                                    createAnswer.setUserId(UserCache.getUser(activity).getId());

                                    view.showLoading();

                                    PostEngine.requestObject(LearningUrls.createAnswerUrl, createAnswer, new NetResponseListener() {
                                        @Override
                                        public void onSuccess(JSONResultO jsonResultO) {
                                            view.hideLoading();
                                            view.showMessage("答案已提交");

                                            // The local question changes only on success: a right
                                            // answer stores the first standard answer as judge
                                            // answer, a wrong one stores the chosen key, and the
                                            // view is redrawn.
                                            if (questions != null) {
                                                for (int i = 0; i < questions.size(); i++) {
                                                    if (TextUtils.equals(questions.get(i).getQuestionId(), questionId)) {
                                                        if (correct) {
                                                            List<String> results = JsonUtils.fromJsonList(questions.get(i).getStandardAnswer(), String.class);
                                                            questions.get(i).setAnswerStatus("right");
                                                            questions.get(i).setJudgeAnswer(results.get(0));

                                                        } else {
                                                            questions.get(i).setAnswerStatus("wrong");
                                                            questions.get(i).setJudgeAnswer(optionKey);
                                                        }
                                                        view.refreshQuestions();
                                                    }
                                                }
                                            }
                                            // Rechecked after every accepted answer, so the last
                                            // right answer triggers the completion post.
                                            completeLearning();
                                        }

                                        @Override
                                        public void onFailed(JSONResultO jsonResultO) {
                                            view.hideLoading();
                                            view.showMessage("提交失败，请稍后再答!");
                                        }
                                    });
                                    questionShowing = false;
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .create();
                    dialog.setTitle(title);
                    dialog.show();
                }
            }
        });
        // The popup is filled after it is shown, and the window behind it is dimmed to 0.2 alpha.
        answerPopup.showAtLocation(answerPopup.anchorView, Gravity.CENTER, 0, 0);
        WindowUtils.setWindowAlpha(0.2f, answerPopup.root);
        answerPopup.question = question;
        answerPopup.optionAdapter.clear();
        answerPopup.titleView.setText(Html.fromHtml((index + 1) + "、" + question.getTitle(),
                new HtmlImageGetter(answerPopup.titleView), null));
        if (TextUtils.equals(question.getAnswerStatus(), "right")) {
            answerPopup.confirmButton.setText("继续播放");
        } else {
            answerPopup.confirmButton.setText("确定");
        }
        // The standard answer is a JSON list whose first entry is used for highlighting; an
        // earlier judge answer preselects its matching option.
        List<String> results = JsonUtils.fromJsonList(question.getStandardAnswer(), String.class);
        String optionKey = question.getJudgeAnswer();
        String standardAnswer = results.get(0);
        answerPopup.optionAdapter.selectedKey = optionKey;
        answerPopup.optionAdapter.standardAnswer = standardAnswer;
        answerPopup.optionAdapter.judgeAnswer = optionKey;
        for (KBOptionDTO option : question.getOptions()) {
            if (TextUtils.equals(option.getOptionKey(), optionKey)) {
                answerPopup.selectedOption = option;
            }
        }
        answerPopup.optionAdapter.setData(question.getOptions());

        // Pausing also removes pending ticks, so the video stays still while the popup is open.
        pausePlayback();
    }

    /**
     * 完成学习，提交学习记录
     */
    public void completeLearning() {
        // A null list counts as complete; any question not marked right, or any exception while
        // reading one, makes it incomplete. Example: statuses right, wrong, right give false.
        boolean completed = true;
        if (questions != null) {
            completed = true;
            for (int i = 0; i < questions.size(); i++) {
                try {
                    if (questions == null || questions.size() == 0) {
                        completed = true;
                    } else {
                        if (!TextUtils.equals(questions.get(i).getAnswerStatus(), "right")) {
                            //全对才视为完成
                            completed = false;
                        }
                    }
                } catch (Exception e) {
                    completed = false;
                }
            }
        }

        if (completed) {
            //已完成调用提交完成的接口
            ModifyLearningScheduleCommand modifyScheduleCommand = new ModifyLearningScheduleCommand();
            modifyScheduleCommand.setLearningId(learningResource.getLearning().getId());
            modifyScheduleCommand.setLearningResourceId(learningResource.getId());
            modifyScheduleCommand.setUserId(UserCache.getUser(activity).getId());
            view.showLoading();
            PostEngine.requestObject(LearningUrls.modifyScheduleUrl, modifyScheduleCommand, new NetResponseListener() {
                @Override
                public void onSuccess(JSONResultO json) {
                    view.hideLoading();
                    // The finish status is set locally only after the server accepts it, and
                    // seeking is re-enabled from that status.
                    learningResource.setFinishStatus("finish");
                    view.setSeekEnabled(isFinished());
                    json.getObject(UserLearningSchedule.class);

                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle("恭喜您已成功学完该课程!")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Confirming the congratulation closes the page.
                                    view.finishPage();
                                }
                            })
                            .create();
                    dialog.show();
                }
                @Override
                public void onFailed(JSONResultO json) {
                    view.hideLoading();
                    // On failure the status stays unfinished and the page stays open.
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setTitle("对不起！修改课程学习状态失败!请稍后再试!")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                }
            });
        }
    }

    /**
     * 获取当前视频文件缓存地址
     *
     * @return 缓存地址
     */
    private File getCacheFile() {
        File file = StorageUtils.getOwnCacheDirectory(activity, "example-org/learningCache");
        if (!file.exists()) {
            file.exists();
        }
        // The name is title, id and storage suffix, e.g. title Intro, id 42 and suffix mp4 give
        // Intro_42.mp4.
        return new File(file, learningResource.getTitle() + "_" + learningResource.getId() + "." + (learningResource.getMedia().getStorageInfoMap().get("suffix")));
    }
}

/*
 * Operations a lesson player screen exposes to the code that drives it: full-screen mode and
 * title, question lists, player setup, URL and seek control, play and pause, current position and
 * duration, a result flag, messages, loading state, and closing the page.
 */
package com.calvera.learning.ui.video;

import com.calvera.baselibrary.model.knowledge.dto.KBQuestionDTO;
import com.calvera.baseresource.base.helper.BaseView;

import java.util.List;

/**
 * 单课程播放页面
 */
public interface LearningVideoView extends BaseView {

    void setFullScreen(boolean full);

    void showVideoTitle(String title);

    void showQuestions(List<KBQuestionDTO> questions);

    void initPlayer();

    void setVideoUrl(String url);

    void setSeekEnabled(boolean enable);

    void showQuestionList(List<KBQuestionDTO> questions);

    void seekTo(int position);

    void pauseVideo();

    void startVideo();

    int getVideoPosition();

    int getVideoDuration();

    void refreshQuestions();

    void setResultOk();

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    void finishPage();
}

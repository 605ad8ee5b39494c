/*
 * Base page for playing conference audio or video in a SuperPlayer that each subclass creates. The
 * player is made on first use and then reused. playUrl configures it once per activity instance,
 * then, for each non-empty url, picks audio or video mode, shows the player and starts playback.
 * Back press, pause and rotation are all routed through the same player, and hiding it with
 * setPlayerVisible lets the next back press leave the page.
 */
package com.calvera.conference.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.calvera.baselibrary.util.PlayUrlUtils;
import com.calvera.baseresource.base.BaseMedicalWorkerActivity;
import com.calvera.conference.R;
import com.superplayer.library.SuperPlayer;

/**
 * 会议直播（播放）
 */

public abstract class ConferenceLiveActivity extends BaseMedicalWorkerActivity {
    /**
     * Only touched through getPlayer, which fills it on first access.
     */
    private SuperPlayer player;

    /**
     * Guards the one-time listener and cover setup in playUrl; it is reset in onCreate so that a
     * recreated activity configures its new player.
     */
    private boolean initialized = false;

    /**
     * Called by getPlayer whenever no player is cached yet; a null result is not cached, so it
     * would be asked for again.
     */
    protected abstract SuperPlayer createPlayer();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized = false;
    }

    private SuperPlayer getPlayer() {
        if (player == null) {
            player = createPlayer();
        }
        return player;
    }

    @Override
    public void onBackPressed() {
        // While the player is visible, back pauses and hides the player instead of leaving the
        // page, provided e() returns false; once the player is GONE, back falls through to the
        // default behaviour.
        if (getPlayer() != null && getPlayer().getVisibility() != View.GONE) {
            if (getPlayer() != null && !getPlayer().e()) {
                getPlayer().b.pause();
                setPlayerVisible(false);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getPlayer().onConfigurationChanged(newConfig);
        boolean vertical = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean landscape = ! vertical;
        // 横屏时隐藏标题栏
        if (landscape) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        // 离开界面时暂停播放
        if (getPlayer() != null && getPlayer().f()) {
            getPlayer().b.pause();
        }
        super.onPause();
    }

    protected final void playUrl(String url) {
        // Runs only on the first call per instance, so repeated playUrl calls keep the listeners
        // set here.
        if (!initialized) {
            //设置语音默认封面
            getPlayer().setAudioDefaultImage(R.drawable.voice_background);
            SuperPlayer superPlayer = getPlayer();
            superPlayer.f = true;
            // 监视网络的变化情况
            superPlayer.g = new SuperPlayer.c_2() {
                // Each of the three callbacks on this listener only shows a toast.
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

            superPlayer.k = new SuperPlayer.d_2() {
                @Override
                public final void a() {
                }
            };

            superPlayer.i = new Runnable() {
                @Override
                public final void run() {
                }
            };

            // 监听，缓冲
            superPlayer.j = new SuperPlayer.b_2() {
                @Override
                public final void a(int what, int extra) {
                    switch (what) {
                        case 3:

                            break;
                        case 701:

                            break;
                        case 702:

                            break;
                        case 703:

                            break;
                        default:
                            break;
                    }
                }
            };

            // 设置错误回调
            superPlayer.h = new SuperPlayer.a_2() {
                @Override
                public final void a(int what, int authErrCode) {
                }
            };

            superPlayer.a((CharSequence) "");

            getPlayer().setScaleType("16:9");
            initialized = true;
        }

        // A null or empty url stops after setup: nothing is shown or started.
        if (!TextUtils.isEmpty(url)) {
            // 语音/视频
            if (PlayUrlUtils.isAudioUrl(url)) {
                getPlayer().c(true);
            } else {
                getPlayer().c(false);
            }
            // Any exception from g() is swallowed so that playback still proceeds.
            try {
                getPlayer().g();
            } catch (Exception e) {
            }
            // The player is made visible before the url is set and started, so onBackPressed
            // treats it as open from this point.
            setPlayerVisible(true);
            getPlayer().d = true;
            getPlayer().a(url);
            getPlayer().b.start();
        }
    }

    /**
     * Sets only VISIBLE or GONE, never INVISIBLE, matching the GONE check in onBackPressed.
     */
    protected void setPlayerVisible(boolean visible) {
        if (visible) {
            getPlayer().setVisibility(View.VISIBLE);
        } else {
            getPlayer().setVisibility(View.GONE);
        }
    }

}

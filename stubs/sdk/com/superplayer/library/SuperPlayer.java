// Stand-in for the SuperPlayer video view (an ijkplayer-based player). No renderer is rebuilt on
// this machine: the view keeps what the app asks of it (the URL, the title, audio mode, whether it
// plays and where) and shows the title. Its member names are the ones the app's code calls.
package com.superplayer.library;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SuperPlayer extends RelativeLayout {

    /** Network changes: on mobile data, disconnected, no network. */
    public interface c_2 {
        void a();

        void b();

        void c();
    }

    /** Errors: what and extra. */
    public interface a_2 {
        void a(int what, int extra);
    }

    /** Information events: what and extra. */
    public interface b_2 {
        void a(int what, int extra);
    }

    /** Prepared. */
    public interface d_2 {
        void a();
    }

    /**
     * The video surface: plays or pauses. Its position moves only when told (seekTo, or a test
     * standing for time passing), as nothing renders here.
     */
    public static class Video {
        volatile boolean playing;
        public volatile int position;
        public volatile int duration;

        public void start() {
            playing = true;
        }

        public void pause() {
            playing = false;
        }

        /** Pause. */
        public void a() {
            pause();
        }

        public boolean isPlaying() {
            return playing;
        }
    }

    public final Video b = new Video();
    public boolean d;
    public boolean f;
    public c_2 g;
    public a_2 h;
    public Runnable i;
    public b_2 j;
    public d_2 k;
    public String url;
    public boolean audio;
    public String scaleType;
    public int audioDefaultImage;
    private final TextView titleView;
    /** The seek bar; its listener moves the position when the user drags it. */
    public final SeekBar c;
    public final SeekBar.OnSeekBarChangeListener l = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                b.position = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public SuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        addView(titleView);
        c = new SeekBar(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(c, params);
    }

    public void a(CharSequence title) {
        titleView.setText(title);
    }

    /** Plays the URL from its start, telling the info listener that rendering starts (3). */
    public void a(String url) {
        this.url = url;
        b.position = 0;
        b.start();
        if (j != null) {
            j.a(3, 0);
        }
    }

    /** Seeks to the position in milliseconds. */
    public void a(int position) {
        b.position = position;
    }

    /** The activity pauses. */
    public void a() {
        b.pause();
    }

    /** The activity resumes. */
    public void b() {
    }

    /** The activity is destroyed. */
    public void c() {
        g();
    }

    public int getCurrentPosition() {
        return b.position;
    }

    public int getDuration() {
        return b.duration;
    }

    public void c(boolean audio) {
        this.audio = audio;
    }

    public void g() {
        b.pause();
        url = null;
    }

    /** Back: false, as the player has no full screen of its own to leave here. */
    public boolean e() {
        return false;
    }

    public boolean f() {
        return b.playing;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public void setAudioDefaultImage(int resId) {
        audioDefaultImage = resId;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This stub does only the base view's handling, unlike the SuperPlayer library, which also
        // switches its layout between full screen and inline when the orientation changes.
        super.onConfigurationChanged(newConfig);
    }
}

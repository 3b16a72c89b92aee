/*
 * Drives a FensterVideoView set with setMediaPlayer and follows its play state through the
 * OnPlayStateListener callbacks. The pause button toggles the player, and dragging the seek bar
 * seeks in proportion. A self-reposting runnable refreshes the bar and both time labels every
 * second while the video plays. show, hide and checkShowHide change the controller's own
 * visibility and tell the visibility listener only on a real change. onPlay, onPause and onEnd
 * arrive only if the controller is also set as the player's play state listener;
 * setMediaController alone does not do that.
 */
package com.velvodor.fenster.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvodor.fenster.R;
import com.velvodor.fenster.view.FensterVideoView;

import java.util.Locale;

/**
 * Controls of a FensterVideoView: play / pause, progress with the current and total time, and a
 * zoom button whose click goes to the clickZoomListener.
 */
public class PlayerControllerCustom extends FrameLayout implements FensterVideoView.OnPlayStateListener {
    /**
     * The seek bar runs from 0 to 1000, so each step is a thousandth of the video's duration.
     */
    private static final int PROGRESS_MAX = 1000;

    public interface clickZoomListener {
        void onClickZoom();
    }

    private final ImageView bntPause;
    private final ImageView bntZoom;
    private final SeekBar progress;
    private final TextView tvTime;
    private final TextView tvTimeCurrent;
    private FensterVideoView player;
    private FensterPlayerControllerVisibilityListener visibilityListener;
    private clickZoomListener zoomListener;
    /**
     * Starts true because the inflated controls are visible, so a first show() changes nothing and
     * tells no listener.
     */
    private boolean showing = true;
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();
            if (player != null && player.isPlaying()) {
                // Reposts itself while playback lasts; once the player pauses or ends, the next
                // run updates once and stops.
                postDelayed(this, 1000);
            }
        }
    };

    public PlayerControllerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.player_controller_custom, this);
        bntPause = (ImageView) findViewById(R.id.fen__media_controller_pause);
        bntZoom = (ImageView) findViewById(R.id.fen__media_controller_zoom);
        progress = (SeekBar) findViewById(R.id.fen__media_controller_progress);
        tvTime = (TextView) findViewById(R.id.fen__media_controller_time);
        tvTimeCurrent = (TextView) findViewById(R.id.fen__media_controller_time_current);
        progress.setMax(PROGRESS_MAX);
        bntPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.start();
                    }
                }
            }
        });
        bntZoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zoomListener != null) {
                    zoomListener.onClickZoom();
                }
            }
        });
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Only user drags seek; progress set from code arrives with fromUser false and so
                // cannot start a seek loop.
                if (fromUser && player != null) {
                    // Maps the bar back to milliseconds: 250 of 1000 on a 120000 ms video seeks to
                    // 30000 ms. The long cast keeps duration times value from overflowing an int
                    // on long videos.
                    player.seekTo((int) ((long) player.getDuration() * value / PROGRESS_MAX));
                    setProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setMediaPlayer(FensterVideoView player) {
        this.player = player;
    }

    public void setZoomListener(clickZoomListener listener) {
        zoomListener = listener;
    }

    public void setBntZoomImageResource(int resId) {
        bntZoom.setImageResource(resId);
    }

    public void setVisibilityListener(FensterPlayerControllerVisibilityListener listener) {
        visibilityListener = listener;
    }

    public void show() {
        setProgress();
        setShowing(true);
    }

    public void hide() {
        setShowing(false);
    }

    private void setShowing(boolean value) {
        // Repeated show or hide calls are ignored, so the listener hears only real changes.
        if (showing != value) {
            showing = value;
            setVisibility(value ? VISIBLE : GONE);
            if (visibilityListener != null) {
                visibilityListener.onControlsVisibilityChange(value);
            }
        }
    }

    /**
     * Shows the controls when they are hidden and hides them when they are shown.
     */
    public void checkShowHide() {
        if (showing) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void onPlay() {
        bntPause.setImageResource(R.drawable.mv_btn_pause);
        // Removing first keeps a single refresh loop when onPlay arrives while a run is already
        // posted.
        removeCallbacks(updateProgress);
        post(updateProgress);
    }

    @Override
    public void onPause() {
        bntPause.setImageResource(R.drawable.mv_btn_play);
        setProgress();
    }

    @Override
    public void onEnd() {
        onPause();
    }

    private void setProgress() {
        if (player == null) {
            return;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        // 30000 ms of 120000 ms gives 250. Before preparation the duration is 0, and the bar shows
        // 0 instead of dividing by zero.
        progress.setProgress(duration > 0 ? (int) ((long) PROGRESS_MAX * position / duration) : 0);
        tvTime.setText(stringForTime(duration));
        tvTimeCurrent.setText(stringForTime(position));
    }

    private static String stringForTime(int millis) {
        // Minutes are not wrapped into hours: 3725000 ms gives 62:05.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

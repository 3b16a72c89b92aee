/*
 * Plays a url through a MediaPlayer that renders on this TextureView's surface. setVideo replaces
 * any earlier player and prepares the new one asynchronously. start only records the wish to play
 * until onPrepared, which then starts playback. The surface can arrive before or after the player,
 * so both setVideo and onSurfaceTextureAvailable attach it. Queries return 0 and seeks do nothing
 * until the video is prepared, and the player is released when the view leaves its window.
 */
package com.velvodor.fenster.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.velvodor.fenster.controller.PlayerControllerCustom;

import java.io.IOException;

/**
 * Plays one video url with the platform's media player on a texture, telling its play state
 * listener when playback starts, pauses and ends.
 */
public class FensterVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "FensterVideoView";

    public interface OnPlayStateListener {
        void onPlay();

        void onPause();

        void onEnd();
    }

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean prepared;
    /**
     * Set by start and cleared by pause, so a pause before preparation finishes cancels the
     * deferred start.
     */
    private boolean startWhenPrepared;
    private OnPlayStateListener playStateListener;

    public FensterVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * Releases any earlier video and starts preparing this one.
     */
    public void setVideo(String url) {
        // Releasing resets prepared, so calls on the new player wait for its own onPrepared.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playStateListener != null) {
                    playStateListener.onEnd();
                }
            }
        });
        // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface later.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "Cannot open " + url, e);
        }
    }

    /**
     * Plays now if the video is prepared, else as soon as it is.
     */
    public void start() {
        startWhenPrepared = true;
        if (prepared) {
            mediaPlayer.start();
            if (playStateListener != null) {
                playStateListener.onPlay();
            }
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (isPlaying()) {
            mediaPlayer.pause();
            if (playStateListener != null) {
                playStateListener.onPause();
            }
        }
    }

    public boolean isPlaying() {
        // prepared is checked first, so this returns false without touching the player when
        // nothing is prepared, including after release has set the player to null.
        return prepared && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public void setMediaController(PlayerControllerCustom controller) {
        // Only hands the controller this view; it does not make the controller the play state
        // listener.
        controller.setMediaPlayer(this);
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        playStateListener = listener;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture, since the Surface made
        // from it was released above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}

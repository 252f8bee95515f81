// Stand-in for dkplayer's IjkVideoView (com.dueeeke.videoplayer): a video renderer. It keeps the url and its play
// state and reports play states to its listeners, as a player does after the fact; it decodes and draws nothing,
// so config and scale are not kept.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class IjkVideoView extends FrameLayout {

    /**
     * Never set here, since nothing is decoded and so no stream can fail; a real player reports
     * STATE_ERROR when a stream cannot be played.
     */
    public static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private String url;
    private StandardVideoController controller;
    private int state = STATE_IDLE;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
    }

    public void setVideoController(StandardVideoController controller) {
        removeView(this.controller);
        this.controller = controller;
        addView(controller);
    }

    public void setScreenScale(int screenScale) {
    }

    /** Width and height of the decoded video: none is decoded, so 0 x 0. */
    public int[] getVideoSize() {
        return new int[]{0, 0};
    }

    /** Plays the url, if one is set: prepared, then playing. */
    public void start() {
        if (url != null && state != STATE_PLAYING) {
            // Jumps straight to prepared and playing; a real player first passes through a
            // preparing state and reaches playing only once the stream has loaded.
            setPlayState(STATE_PREPARED);
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    /** Plays the url again from the start. */
    public void refresh() {
        state = STATE_IDLE;
        start();
    }

    public void stopPlayback() {
        setPlayState(STATE_IDLE);
    }

    public void release() {
        setPlayState(STATE_IDLE);
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** Listeners hear of the change on the main thread after the call returns. */
    private void setPlayState(int playState) {
        state = playState;
        mainHandler.post(() -> {
            for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPlayStateChanged(playState);
            }
        });
    }
}

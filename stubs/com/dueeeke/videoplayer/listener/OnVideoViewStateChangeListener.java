// Stand-in for dkplayer's OnVideoViewStateChangeListener (com.dueeeke.videoplayer).
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {

    /** The view's screen mode; the stand-in has one and never reports it. */
    void onPlayerStateChanged(int playerState);

    /** The play state: IjkVideoView's STATE_ values. */
    void onPlayStateChanged(int playState);
}

// Stand-in for dkplayer's IjkPlayer (com.dueeeke.videoplayer): the ijk decoder, a native engine that decodes nothing here.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class IjkPlayer extends AbstractPlayer {

    /** The decoder setting the project chooses per camera (retry count or camera mode). */
    private int videoConfiguration;

    public IjkPlayer(Context context) {
        super(context);
    }

    public void setVideoConfiguration(int configuration) {
        videoConfiguration = configuration;
    }
}

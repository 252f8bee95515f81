// Stand-in for dkplayer's IjkPlayer (com.dueeeke.videoplayer): the ijk decoder, a native engine that decodes nothing here.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class IjkPlayer extends AbstractPlayer {

    public IjkPlayer(Context context) {
        super(context);
    }

    /** The decoder setting the project chooses per camera (retry count or camera mode); nothing decodes here. */
    public void setVideoConfiguration(int configuration) {
    }
}

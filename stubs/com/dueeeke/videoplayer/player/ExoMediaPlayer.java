// Stand-in for dkplayer's ExoMediaPlayer (com.dueeeke.videoplayer): the ExoPlayer decoder, decoding nothing here.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class ExoMediaPlayer extends AbstractPlayer {

    public ExoMediaPlayer(Context context) {
        super(context);
    }
}

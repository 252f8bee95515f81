// Stand-in for dkplayer's decoder base (com.dueeeke.videoplayer): the decoder a PlayerConfig names. It is a
// native media engine, so the stand-in decodes nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public abstract class AbstractPlayer {

    protected AbstractPlayer(Context context) {
    }
}

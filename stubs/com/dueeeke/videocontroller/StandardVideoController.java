// Stand-in for dkplayer's StandardVideoController (com.dueeeke.videocontroller): the controls laid over a video
// view; the stand-in shows none.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.widget.FrameLayout;

public class StandardVideoController extends FrameLayout {

    public StandardVideoController(Context context) {
        super(context);
    }
}

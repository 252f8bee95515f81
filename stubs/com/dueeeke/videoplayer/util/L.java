// Stand-in for dkplayer's log helper L (com.dueeeke.videoplayer).
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {

    public static void d(String msg) {
        Log.d("L", msg);
    }
}

// Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg), the entry to a native FFmpeg engine. No engine
// runs here, so there is no log to switch and no command to stop.
package io.microshow.rxffmpeg;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    /** Stops the running command. */
    public void exit() {
    }
}

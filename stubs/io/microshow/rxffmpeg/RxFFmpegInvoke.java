// Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow.rxffmpeg), the entry to a native FFmpeg engine. No engine
// runs here: debug is kept and exit has no command to stop.
package io.microshow.rxffmpeg;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private boolean debug;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Stops the running command. */
    public void exit() {
    }
}

// Stand-in for dkplayer's PlayerConfig (com.dueeeke.videoplayer): how an IjkVideoView plays. The stand-in view
// decodes nothing, so the choices are not kept.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    public static class Builder {

        public Builder autoRotate() {
            return this;
        }

        public Builder usingSurfaceView() {
            return this;
        }

        public Builder setCustomMediaPlayer(AbstractPlayer player) {
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig();
        }
    }
}

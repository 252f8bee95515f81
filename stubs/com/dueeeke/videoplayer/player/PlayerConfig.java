// Stand-in for dkplayer's PlayerConfig (com.dueeeke.videoplayer): how an IjkVideoView plays.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    final boolean autoRotate;
    final boolean usingSurfaceView;
    final AbstractPlayer mediaPlayer;

    private PlayerConfig(Builder builder) {
        autoRotate = builder.autoRotate;
        usingSurfaceView = builder.usingSurfaceView;
        mediaPlayer = builder.mediaPlayer;
    }

    public static class Builder {

        private boolean autoRotate;
        private boolean usingSurfaceView;
        private AbstractPlayer mediaPlayer;

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public Builder setCustomMediaPlayer(AbstractPlayer player) {
            mediaPlayer = player;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}

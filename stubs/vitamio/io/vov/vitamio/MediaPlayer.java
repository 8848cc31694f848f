package io.vov.vitamio;

/**
 * Stand-in for Vitamio's player (the video player library is not served). It plays nothing and
 * keeps the settings it is given.
 */
public class MediaPlayer {

    private float playbackSpeed = 1f;
    private long bufferSize;
    private boolean adaptiveStream;

    public interface OnErrorListener {
        boolean onError(MediaPlayer mediaPlayer, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mediaPlayer, int percent);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mediaPlayer);
    }

    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
    }

    public void setBufferSize(long size) {
        bufferSize = size;
    }

    public void setAdaptiveStream(boolean adaptive) {
        adaptiveStream = adaptive;
    }
}

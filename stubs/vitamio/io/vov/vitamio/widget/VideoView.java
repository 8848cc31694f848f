package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for Vitamio's video view (the video player library is not served). It renders
 * nothing: it keeps the stream it is pointed at, its options, the listeners and the controller,
 * and never plays.
 */
public class VideoView extends View {

    private Uri uri;
    private Map<String, String> options;
    private int bufferSize;
    private MediaController mediaController;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private MediaPlayer.OnPreparedListener onPreparedListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
    }

    public void setBufferSize(int size) {
        bufferSize = size;
    }

    public void setVideoURI(Uri uri, Map<String, String> options) {
        this.uri = uri;
        this.options = options;
    }

    public Uri getVideoURI() {
        return uri;
    }

    public boolean isPlaying() {
        return false;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }
}

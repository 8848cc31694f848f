package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for Vitamio's playback controls (the video player library is not served): an empty
 * panel that can be hidden.
 */
public class MediaController extends FrameLayout {

    public MediaController(Context context) {
        super(context);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

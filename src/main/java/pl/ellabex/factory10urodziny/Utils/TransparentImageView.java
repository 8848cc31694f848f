/*
 * Gives an image visual touch feedback by changing the view's alpha from onTouchEvent, while
 * keeping the click handling of the parent ImageView in place.
 */
package pl.ellabex.factory10urodziny.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import pl.ellabex.factory10urodziny.R;

/**
 * ImageView that dims to 70% opacity while pressed and returns to full opacity on release or
 * cancel.
 */
public class TransparentImageView extends ImageView {
    private int transparency;

    /**
     * This constructor skips initAttrs, so the view keeps View's default alpha of 1.
     */
    public TransparentImageView(Context context) {
        super(context);
    }

    public TransparentImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public TransparentImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TransparentImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    /**
     * Reads no values from the CustomFontTextView attributes: the typed array is recycled at once,
     * and the view then starts fully opaque.
     */
    public void initAttrs(AttributeSet attrs) {
        getContext().obtainStyledAttributes(attrs,
                R.styleable.CustomFontTextView, 0, 0).recycle();

        setAlpha(1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("touch", "asd");
        // Moves and other actions leave the alpha as it is; the result of super is returned so
        // that clicks and long presses still fire.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Log.e("touch", "1");
            setAlpha(1f);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e("touch", "2");
            setAlpha(0.7f);
        }
        return super.onTouchEvent(event);
    }
}

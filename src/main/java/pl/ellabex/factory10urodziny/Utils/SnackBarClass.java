/*
 * Shows short text messages as snackbars through one shared instance, which creates a new
 * FluentSnackbar for the given activity on each call.
 */
package pl.ellabex.factory10urodziny.Utils;

import android.app.Activity;

import com.golovin.fluentstackbar.FluentSnackbar;

import pl.ellabex.factory10urodziny.R;

public class SnackBarClass {
    private FluentSnackbar mFluentSnackbar;
    private static SnackBarClass instance = null;

    private SnackBarClass() {
    }

    public void show(Activity activity, String text) {
        // Shows nothing for a null or finishing activity.
        if (activity != null && !activity.isFinishing()) {
            mFluentSnackbar = new FluentSnackbar(activity);
            // The message is also used as the action text, and duration is called twice, with 1000
            // as the later value.
            mFluentSnackbar.create(text)
                    .maxLines(2)
                    .backgroundColorRes(R.color.snackbar_bg)
                    .textColorRes(R.color.white)
                    .duration(-1)
                    .actionText(text)
                    .actionTextColorRes(R.color.white)
                    .duration(1000)
                    .important()
                    .show();
        }
    }

    public static SnackBarClass getInstance() {
        if (instance == null) {
            instance = new SnackBarClass();
        }
        return instance;
    }
}

package io.vov.vitamio;

import android.app.Activity;

/**
 * Stand-in for Vitamio's library check (the video player library is not served). There are no
 * native libraries to unpack, so it always answers that they are ready.
 */
public class LibsChecker {

    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}

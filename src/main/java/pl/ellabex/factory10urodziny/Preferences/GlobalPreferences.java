/*
 * Keeps the app's stored flags and values in the private "global" shared preferences file, reached
 * through one lazily built instance. getInstance must be called with a Context before any getter
 * or setter, because it opens the file and creates the single editor that every setter reuses.
 * Each setter writes one key and calls apply, so the getters see the change at once while it is
 * saved to disk in the background.
 */
package pl.ellabex.factory10urodziny.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalPreferences {

    private static final String TOKEN_KEY = "token";
    private static final String FIRST_USE_KEY = "firstRun";
    private static final String REWARD_SENDED_KEY = "rewardSenden";
    private static final String REWARD_TYPE_KEY = "rewardType";
    private static final String PLAY_ENDED_KEY = "playEnded";
    private static GlobalPreferences instance;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Reports true until setFirstRun stores a value, since true is the default for an absent key.
     */
    public boolean getIsFirstRun() {
        return sharedPreferences.getBoolean(FIRST_USE_KEY, true);
    }

    public void setFirstRun(boolean firstRun) {
        editor.putBoolean(FIRST_USE_KEY, firstRun);
        editor.apply();
    }

    /**
     * Also defaults to true when nothing was stored, unlike getPlayIsEnded, which defaults to
     * false.
     */
    public boolean getisRewardSended() {
        return sharedPreferences.getBoolean(REWARD_SENDED_KEY, true);
    }

    public void setRewardSended(boolean rewardSended) {
        editor.putBoolean(REWARD_SENDED_KEY, rewardSended);
        editor.apply();
    }

    public int getRewardType() {
        return sharedPreferences.getInt(REWARD_TYPE_KEY, 0);
    }

    public void setRewardType(int rewardType) {
        editor.putInt(REWARD_TYPE_KEY, rewardType);
        editor.apply();
    }

    public String getUserToken() {
        return sharedPreferences.getString(TOKEN_KEY, "");
    }

    public void setUserToken(String token) {
        editor.putString(TOKEN_KEY, token);
        editor.apply();
    }

    public static GlobalPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalPreferences();
            instance.sharedPreferences = context.getSharedPreferences("global", Context.MODE_PRIVATE);
            instance.editor = instance.sharedPreferences.edit();
        }
        return instance;
    }

    public void setPlayIsEnded(boolean playIsEnded) {
        editor.putBoolean(PLAY_ENDED_KEY, playIsEnded);
        editor.apply();
    }

    public boolean getPlayIsEnded() {
        return sharedPreferences.getBoolean(PLAY_ENDED_KEY, false);
    }
}

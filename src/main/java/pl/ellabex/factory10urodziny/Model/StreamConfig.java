/*
 * Process-wide holder for a stream URL, reached through a lazily created singleton.
 */
package pl.ellabex.factory10urodziny.Model;

import android.util.Log;

public class StreamConfig {

    private String streamUrl;

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        // Strips every backslash, so "a\/b" is stored as "a/b"; a null argument throws here. The
        // log prints the parameter, so it shows the text before stripping.
        this.streamUrl = streamUrl.replace("\\","");
        Log.e("streamURLchanged", streamUrl);
    }

    private static StreamConfig instance = null;

    protected StreamConfig() {
    }

    public static StreamConfig getInstance() {
        if (instance == null) {
            instance = new StreamConfig();
        }
        return instance;
    }


}

/*
 * Builds the outgoing socket messages, each an object with an "event" name and a nested "data"
 * object that carries the payload.
 */
package pl.ellabex.factory10urodziny.Utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * Wraps the token under data.token, with the event set to "token".
     */
    public static JSONObject createJSONWithToken(String token) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", "token");
        JSONObject data = new JSONObject();
        data.put("token", token);
        json.put("data", data);
        return json;
    }

    /**
     * For an argument "x" the result is {"event":"move","data":{"action":"x"}}.
     */
    public static JSONObject createMoveJson(String moveDirectionFirstLetter) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", "move");
        JSONObject data = new JSONObject();
        data.put("action", moveDirectionFirstLetter);
        json.put("data", data);
        Log.e("json", json.toString());
        return json;
    }

    /**
     * The data object stays empty, so the result is {"event":"confirm","data":{}}.
     */
    public static JSONObject createConfirmJSON() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("event", "confirm");
        JSONObject data = new JSONObject();
        json.put("data", data);
        return json;
    }
}

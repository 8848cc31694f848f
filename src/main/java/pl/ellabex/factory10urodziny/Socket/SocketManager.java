/*
 * Owns the app's single WebSocket connection: it opens it, registers the user token on open, turns
 * incoming JSON into events and sends game messages. connectWebSocket builds the client and starts
 * connecting, and the client's callbacks keep the isConnected and isTryingConnect flags current.
 * The send methods check isConnected and drop their message while it is false. Incoming frames are
 * handed to EventSender by event name, while closes and errors are posted on the default EventBus
 * so other parts of the app can react.
 */
package pl.ellabex.factory10urodziny.Socket;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_10;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import pl.ellabex.factory10urodziny.Events.EventSender;
import pl.ellabex.factory10urodziny.Events.SockerErrorEvent;
import pl.ellabex.factory10urodziny.Events.SocketCloseEvent;
import pl.ellabex.factory10urodziny.Utils.JsonHelper;

public class SocketManager {

    /**
     * System property that points the socket at another server; it defaults to the game server.
     */
    public static final String SOCKET_URL_PROPERTY = "factory10urodziny.socket.url";
    private static SocketManager instance;
    private WebSocketClient mWebSocketClient;
    /**
     * Set only once the token message has gone out in onOpen, and cleared by onClose, onError and
     * reconnect.
     */
    private boolean isConnected = false;
    /**
     * Stops a second connect from starting while one is pending; it is set just before connect and
     * cleared when the connection opens, closes or fails.
     */
    private boolean isTryingConnect = false;

    public void connectWebSocket(final String token) {
        // Does nothing if a connection is open or pending, so repeated calls leave one client in
        // place.
        if (!isConnected() && !isTryingConnect()) {
            URI uri;
            try {
                // A malformed URL from the property ends the attempt here with the flags
                // unchanged.
                uri = new URI(System.getProperty(SOCKET_URL_PROPERTY, "wss://socket.example:8188/wss2/"));
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return;
            }

            mWebSocketClient = new WebSocketClient(uri, new Draft_10()) {
                @Override
                public void onOpen(ServerHandshake serverHandshake) {
                    Log.e("Websocket", "Opened");
                    try {
                        // The first frame sent is the token message, for example
                        // {"event":"token","data":{"token":...}}, built by JsonHelper.
                        mWebSocketClient.send(JsonHelper.createJSONWithToken(token).toString());
                        isConnected = true;
                        isTryingConnect = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMessage(String message) {
                    Log.e("message", message);
                    try {
                        // Each frame must be an object with a string "event" and an object "data";
                        // anything else throws JSONException and the frame is only logged.
                        JSONObject jsonObject = new JSONObject(message);
                        EventSender.getInstance().sendEvent(jsonObject.getString("event"), jsonObject.getJSONObject("data").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onClose(int i, String s, boolean b) {
                    Log.e("Websocket", "Closed " + s);
                    isConnected = false;
                    isTryingConnect = false;
                    EventBus.getDefault().post(new SocketCloseEvent());
                }

                @Override
                public void onError(Exception e) {
                    Log.e("Websocket", "Error " + e.getMessage());
                    isConnected = false;
                    isTryingConnect = false;
                    EventBus.getDefault().post(new SockerErrorEvent());
                }
            };
            // Set before connect so that a call arriving while the handshake runs is turned away
            // by the check above.
            isTryingConnect = true;
            mWebSocketClient.connect();
        }
    }

    /**
     * Requires an earlier connectWebSocket call, since the client field is null before that. Waits
     * for the old connection to close and clears the flags itself, as closeBlocking can return
     * before onClose does, so that connectWebSocket opens a new one.
     */
    public void reconnect(String token) {
        try {
            mWebSocketClient.closeBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        isConnected = false;
        isTryingConnect = false;
        connectWebSocket(token);
    }

    /**
     * Sends the token message again over an open connection; unlike sendConfirm, a JSONException
     * reaches the caller.
     */
    public void sendRegister(String token) throws JSONException {
        if (SocketManager.getInstance().isConnected()) {
            mWebSocketClient.send(JsonHelper.createJSONWithToken(token).toString());
        }
    }

    public WebSocketClient getClient() {
        return mWebSocketClient;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isTryingConnect() {
        return isTryingConnect;
    }

    public static SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public void sendConfirm() {
        try {
            if (isConnected()) {
                mWebSocketClient.send(JsonHelper.createConfirmJSON().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendMoveDirection(String move) {
        try {
            if (isConnected()) {
                mWebSocketClient.send(JsonHelper.createMoveJson(move).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

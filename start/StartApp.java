/*
 * Starts the game server on configurable ports and points ApiManager and SocketManager at it
 * through system properties. It then builds MainActivity under Robolectric, lets it run for about
 * a second and prints the visible text of its window and of any showing dialog. Finally it stops
 * the server.
 */
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gameserver.GameServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pl.ellabex.factory10urodziny.API.ApiManager;
import pl.ellabex.factory10urodziny.Activities.MainActivity;
import pl.ellabex.factory10urodziny.Socket.SocketManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the stand-in game server from stubs/ on 127.0.0.1,
 * launches MainActivity under Robolectric against it and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Ports come from the api.port and socket.port system properties, defaulting to 8080 and
        // 8188 when unset.
        GameServer server = new GameServer(Integer.getInteger("api.port", 8080), Integer.getInteger("socket.port", 8188));
        server.start();
        // Set before the activity is built, so its first requests already go to this server.
        System.setProperty(ApiManager.BASE_URL_PROPERTY, server.apiUrl());
        System.setProperty(SocketManager.SOCKET_URL_PROPERTY, server.socketUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty rounds of 50 ms of real sleep plus 50 ms of main-looper time give about a second,
        // in which replies arriving on other threads can be handled on the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("=== MainActivity (" + activity.getTitle() + "), server " + server.apiUrl());
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== over it, a dialog:");
            print(dialog.getWindow().getDecorView());
        }
        server.stop();
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth-first: a TextView's non-empty text is printed before its children, if it has any.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

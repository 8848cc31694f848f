package pl.ellabex.factory10urodziny;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.ellabex.factory10urodziny.API.ApiManager;
import pl.ellabex.factory10urodziny.Activities.MainActivity;
import pl.ellabex.factory10urodziny.Activities.PlayActivity;
import pl.ellabex.factory10urodziny.Dialogs.DialogTips;
import pl.ellabex.factory10urodziny.Fragments.AcceptFragment;
import pl.ellabex.factory10urodziny.Fragments.WaitingFragment;
import pl.ellabex.factory10urodziny.Model.GameStatus;
import pl.ellabex.factory10urodziny.Model.StreamConfig;
import pl.ellabex.factory10urodziny.Preferences.GlobalPreferences;
import pl.ellabex.factory10urodziny.Socket.SocketManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stand-in game server on 127.0.0.1 and fresh app singletons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected GameServer server;
    private HttpServer fixedApi;

    @Before
    public void startServer() throws Exception {
        for (Class<?> type : new Class<?>[]{ApiManager.class, SocketManager.class, GlobalPreferences.class,
                StreamConfig.class, DialogTips.class}) {
            setStatic(type, "instance", null);
        }
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        PlayActivity.active = false;
        server = new GameServer(freePort(), freePort());
        server.start();
        System.setProperty(ApiManager.BASE_URL_PROPERTY, server.apiUrl());
        System.setProperty(SocketManager.SOCKET_URL_PROPERTY, server.socketUrl());
    }

    @After
    public void stopServer() throws Exception {
        WebSocketClient client = SocketManager.getInstance().getClient();
        if (client != null) {
            client.close();
        }
        server.stop();
        if (fixedApi != null) {
            fixedApi.stop(0);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Points the app at a server of the test's own that gives every user check the same answer.
     */
    protected void answerEveryCheck(final int status, final String json) throws Exception {
        if (fixedApi != null) {
            fixedApi.stop(0);
        }
        fixedApi = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixedApi.createContext("/api/check/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fixedApi.start();
        System.setProperty(ApiManager.BASE_URL_PROPERTY, "http://127.0.0.1:" + fixedApi.getAddress().getPort() + "/");
        setStatic(ApiManager.class, "instance", null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the servers answer what is under way, then runs the main looper. */
    protected static void quiet() throws Exception {
        Thread.sleep(200);
        idle();
    }

    protected static void advance(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while the servers answer. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    protected static GlobalPreferences preferences() {
        return GlobalPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static GameStatus gameStatus() {
        return ((MyApplication) RuntimeEnvironment.getApplication()).getGameStatus();
    }

    protected static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void waitForScreen(final MainActivity activity, final Class<? extends Fragment> type) throws Exception {
        waitUntil(() -> type.isInstance(screen(activity)));
    }

    /** True when a visible text of the activity, or of the dialog on top, reads exactly so. */
    protected static boolean shows(Activity activity, String text) {
        Predicate<View> reads = view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return find(activity.getWindow().getDecorView(), reads) != null
                || dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), reads) != null;
    }

    /** The first visible view under root that matches, or null. */
    protected static View find(View root, Predicate<View> match) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void waitForText(final Activity activity, final String text) throws Exception {
        // A message waits for the one before it to slide away.
        waitUntil(() -> {
            advance(20);
            return shows(activity, text);
        });
        // Then it is let go: the design library's Snackbar can lose a message that replaces one
        // shown for a custom time (SnackBarClass's 1000 ms) at some moments of its timing.
        advance(3000);
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /** Fills the e-mail screen; the consents given are ticked. */
    protected static void fillEmail(MainActivity activity, String email, int... consents) {
        ((EditText) activity.findViewById(R.id.etEmail)).setText(email);
        for (int id : consents) {
            ((CheckBox) activity.findViewById(id)).setChecked(true);
        }
        click(activity, R.id.bSend);
    }

    /** Registers through the e-mail screen and waits for the waiting screen. */
    protected static MainActivity register(String email) throws Exception {
        MainActivity activity = startMain();
        fillEmail(activity, email, R.id.checkBox1, R.id.checkBox3);
        waitForScreen(activity, WaitingFragment.class);
        return activity;
    }

    /** From registering to the accept screen: the waiting screen hands over at 15 s or less. */
    protected static MainActivity registerUntilAccept(String email) throws Exception {
        final MainActivity activity = register(email);
        waitUntil(() -> {
            advance(1000);
            return screen(activity) instanceof AcceptFragment;
        });
        return activity;
    }

    /** Accepts the turn and starts the PlayActivity that MainActivity asked for. */
    protected static PlayActivity acceptAndPlay(MainActivity activity) {
        click(activity, R.id.bAccept);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }
}

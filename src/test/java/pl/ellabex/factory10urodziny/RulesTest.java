/*
 * Checks the app's helpers outside the full game flow: EventSender's mapping of event names to bus
 * events, GameStatus's one-second countdowns, SocketManager's reconnect, preference defaults,
 * JsonHelper's envelopes, SnackBarClass messages and the dimming of pressed buttons. Posted
 * collects every MessageEvent on the default bus, so the mapping test can check the type, order
 * and payload of each event.
 */
package pl.ellabex.factory10urodziny;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.client.WebSocketClient;
import org.json.JSONObject;
import org.junit.Test;

import pl.ellabex.factory10urodziny.Activities.MainActivity;
import pl.ellabex.factory10urodziny.Events.EndEvent;
import pl.ellabex.factory10urodziny.Events.ErrorEvent;
import pl.ellabex.factory10urodziny.Events.EventSender;
import pl.ellabex.factory10urodziny.Events.InQueueEvent;
import pl.ellabex.factory10urodziny.Events.KickEvent;
import pl.ellabex.factory10urodziny.Events.MessageEvent;
import pl.ellabex.factory10urodziny.Events.PauseEvent;
import pl.ellabex.factory10urodziny.Events.PlayEvent;
import pl.ellabex.factory10urodziny.Events.ResumeEvent;
import pl.ellabex.factory10urodziny.Events.UnlockEvent;
import pl.ellabex.factory10urodziny.Events.UnlockShootEvent;
import pl.ellabex.factory10urodziny.Events.WaitEvent;
import pl.ellabex.factory10urodziny.Model.GameStatus;
import pl.ellabex.factory10urodziny.Socket.SocketManager;
import pl.ellabex.factory10urodziny.Utils.JsonHelper;
import pl.ellabex.factory10urodziny.Utils.SnackBarClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RulesTest extends GameTestBase {

    public static class Posted {
        /**
         * Kept in posting order, so index i matches the i-th name sent.
         */
        final List<MessageEvent> events = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            events.add(event);
        }
    }

    @Test
    public void eventSenderTurnsNamesIntoEvents() {
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        // Names and types are parallel arrays. Name i must yield an event of type i carrying the
        // payload {"n":i}; for example, i 3 ("end") gives an EndEvent with {"n":3}.
        String[] names = {"in_que", "err", "play", "end", "pause", "resume", "kick", "wait", "unlock", "unlock_shoot"};
        Class<?>[] types = {InQueueEvent.class, ErrorEvent.class, PlayEvent.class, EndEvent.class, PauseEvent.class,
                ResumeEvent.class, KickEvent.class, WaitEvent.class, UnlockEvent.class, UnlockShootEvent.class};
        for (int i = 0; i < names.length; i++) {
            EventSender.getInstance().sendEvent(names[i], "{\"n\":" + i + "}");
            assertEquals(types[i], posted.events.get(i).getClass());
            assertEquals("{\"n\":" + i + "}", posted.events.get(i).getMessage());
        }
        // An unknown name posts nothing, so the count stays at ten.
        EventSender.getInstance().sendEvent("unknown", "{}");
        assertEquals(names.length, posted.events.size());
    }

    @Test
    public void gameStatusCountsDownBothTimesToZeroUnlessPaused() {
        GameStatus status = new GameStatus();
        // Both counters drop by one each second: 2 and 1 become 1 and 0 after one second.
        status.setTimeLeft(2);
        status.setGameCounter(1);
        advance(1000);
        assertEquals(1, status.getTimeLeft());
        assertEquals(0, status.getGameCounter());
        // While paused, the time left holds at 1. After unpausing, two seconds bring it to 0, not
        // -1, and the game counter stays at 0.
        status.setPaused(true);
        advance(1000);
        assertEquals(1, status.getTimeLeft());
        status.setPaused(false);
        advance(2000);
        assertEquals(0, status.getTimeLeft());
        assertEquals(0, status.getGameCounter());

        GameStatus built = new GameStatus(0, 5, false, 3, 2, false, false, 0, 5);
        assertEquals(5, built.getGameCounter());
        // The constructed status starts counting here, so 5 becomes 4 a second later; the counter
        // is stopped again at the end of the test.
        built.runGameTimeCounter();
        advance(1000);
        assertEquals(4, built.getGameCounter());
        built.stopGameTimeCounter();
    }

    @Test
    public void reconnectOpensANewConnection() throws Exception {
        SocketManager.getInstance().connectWebSocket("token");
        waitUntil(() -> SocketManager.getInstance().isConnected());
        WebSocketClient first = SocketManager.getInstance().getClient();
        SocketManager.getInstance().reconnect("token");
        // Compares the client by identity, so reconnect must replace the WebSocketClient with a
        // new one rather than reopen the old one.
        waitUntil(() -> SocketManager.getInstance().getClient() != first && SocketManager.getInstance().isConnected());
    }

    @Test
    public void preferencesDefaults() {
        // Fresh preferences describe a first run with no reward pending (the sent flag is true),
        // no ended play, reward type 0 and an empty token.
        assertTrue(preferences().getIsFirstRun());
        assertTrue(preferences().getisRewardSended());
        assertFalse(preferences().getPlayIsEnded());
        assertEquals(0, preferences().getRewardType());
        assertEquals("", preferences().getUserToken());
    }

    @Test
    public void jsonEnvelopes() throws Exception {
        // Every message is an object holding an event name and a data object; confirm carries
        // empty data.
        JSONObject token = JsonHelper.createJSONWithToken("abc");
        assertEquals("token", token.getString("event"));
        assertEquals("abc", token.getJSONObject("data").getString("token"));
        JSONObject move = JsonHelper.createMoveJson("u");
        assertEquals("move", move.getString("event"));
        assertEquals("u", move.getJSONObject("data").getString("action"));
        JSONObject confirm = JsonHelper.createConfirmJSON();
        assertEquals("confirm", confirm.getString("event"));
        assertEquals(0, confirm.getJSONObject("data").length());
    }

    @Test
    public void messagesShowOnScreen() {
        MainActivity activity = startMain();
        SnackBarClass.getInstance().show(activity, "Pierwsza wiadomość");
        idle();
        assertTrue(shows(activity, "Pierwsza wiadomość"));
        SnackBarClass.getInstance().show(activity, "Druga wiadomość");
        // The second message is on screen within half a second of the first.
        advance(500);
        assertTrue(shows(activity, "Druga wiadomość"));
    }

    @Test
    public void pressedButtonsDim() {
        // Inflated with no parent, only to reach the shoot button and its touch handling.
        View shoot = LayoutInflater.from(startMain()).inflate(R.layout.activity_play, null).findViewById(R.id.ivShoot);
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. A down dims
        // the button to 0.7, and both an up and a cancel restore full alpha.
        shoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(0.7f, shoot.getAlpha(), 0.001f);
        shoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(1f, shoot.getAlpha(), 0.001f);
        shoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertEquals(1f, shoot.getAlpha(), 0.001f);
    }
}

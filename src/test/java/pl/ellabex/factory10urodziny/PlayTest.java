/*
 * Drives the play screen end to end: each test gets a running play from play(), which registers a
 * player, accepts the turn, waits for the play event and only then registers an Answers counter on
 * the default EventBus. The tests then tap the cannon controls or have the server push commands.
 * They check the counted answers, the stored preferences and how the activity finishes. Taps go
 * through tap(), so every click is followed by idle() before the next step reads any result.
 */
package pl.ellabex.factory10urodziny;

import android.widget.TextView;

import io.vov.vitamio.widget.VideoView;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pl.ellabex.factory10urodziny.Activities.PlayActivity;
import pl.ellabex.factory10urodziny.Events.ErrorEvent;
import pl.ellabex.factory10urodziny.Events.UnlockEvent;
import pl.ellabex.factory10urodziny.Events.UnlockShootEvent;
import pl.ellabex.factory10urodziny.Events.YouWonEvent;
import pl.ellabex.factory10urodziny.Socket.SocketManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayTest extends GameTestBase {

    /** Counts what the server answers. */
    public static class Answers {
        /**
         * Atomic counters, since the subscriber methods may run on a different thread from the one
         * that polls them inside waitUntil.
         */
        final AtomicInteger unlocks = new AtomicInteger();
        final AtomicInteger shots = new AtomicInteger();
        final AtomicInteger errors = new AtomicInteger();
        final AtomicInteger won = new AtomicInteger();

        @Subscribe
        public void on(UnlockEvent event) {
            unlocks.incrementAndGet();
        }

        @Subscribe
        public void on(UnlockShootEvent event) {
            shots.incrementAndGet();
        }

        @Subscribe
        public void on(ErrorEvent event) {
            errors.incrementAndGet();
        }

        @Subscribe
        public void on(YouWonEvent event) {
            won.incrementAndGet();
        }
    }

    private final Answers answers = new Answers();

    /** From registering to a PlayActivity that has the server's play event. */
    private PlayActivity play() throws Exception {
        PlayActivity play = acceptAndPlay(registerUntilAccept("ala@example.pl"));
        // Registered only after the play screen exists, so the counts hold just the answers to
        // this test's own moves and commands.
        EventBus.getDefault().register(answers);
        VideoView video = (VideoView) play.findViewById(R.id.VideoView);
        // Moves the clock a second per check until the play event has set a running game counter.
        // The URI check below then confirms that the stream address came with the same event.
        waitUntil(() -> {
            advance(1000);
            return gameStatus().getGameCounter() > 0;
        });
        assertEquals("rtmp://127.0.0.1/live/cake", video.getVideoURI().toString());
        return play;
    }

    private static void tap(PlayActivity play, int id) {
        play.findViewById(id).performClick();
        idle();
    }

    @Test
    public void movesAndAShotAtTheCandleWinTheFirstPrize() throws Exception {
        PlayActivity play = play();
        // The timer reads minutes and two-digit seconds, for example 0:29.
        assertTrue(((TextView) play.findViewById(R.id.timer)).getText().toString().matches("0:[0-9]{2}"));
        // The gun starts at y 0, and each up move raises it by one. Two moves put it at x 0, y 2,
        // where a shot hits the candle and the reward type becomes 1.
        tap(play, R.id.ivArrowUp);
        tap(play, R.id.ivArrowUp);
        // Waits until both moves are answered, so the shot is fired from y 2.
        waitUntil(() -> answers.unlocks.get() == 2);
        tap(play, R.id.ivShoot);
        waitUntil(() -> preferences().getRewardType() == 1);
        // After the win, the play is stored as ended with its reward still to be sent.
        assertTrue(preferences().getPlayIsEnded());
        assertFalse(preferences().getisRewardSended());
        assertEquals(1, answers.won.get());
        // The screen stays open right after the win and closes within three seconds, with the won
        // result code.
        assertFalse(play.isFinishing());
        advance(3000);
        assertTrue(play.isFinishing());
        assertEquals(PlayActivity.GAME_STATE_END_WON, shadowOf(play).getResultCode());
    }

    @Test
    public void movesAndShotsWaitForTheirGates() throws Exception {
        PlayActivity play = play();
        // Error 8 arrives before the first move. The next left move then gets no unlock, and only
        // a move one second later is answered.
        server.command("err 8");
        waitUntil(() -> answers.errors.get() == 1);
        tap(play, R.id.ivArrowLeft);
        quiet();
        assertEquals(0, answers.unlocks.get());
        advance(1000);
        tap(play, R.id.ivArrowLeft);
        waitUntil(() -> answers.unlocks.get() == 1);

        // Two shots in a row give one answer; the second shot gets none while the first is still
        // unanswered.
        play.onShoot();
        play.onShoot();
        waitUntil(() -> answers.shots.get() == 1);
        quiet();
        assertEquals(1, answers.shots.get());

        // While the pause dialog shows, a move gets no answer. Once resume closes the dialog,
        // moves are answered again.
        server.command("pause");
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        tap(play, R.id.ivArrowRight);
        quiet();
        assertEquals(1, answers.unlocks.get());
        server.command("resume");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(play, R.id.ivArrowDown);
        waitUntil(() -> answers.unlocks.get() == 2);
    }

    @Test
    public void errorCodesTellOrClose() throws Exception {
        PlayActivity play = play();
        // Errors 7 and 10 only show a message and keep the screen open; error 3 closes it.
        server.command("err 7");
        waitForText(play, "Wykorzystałeś wszystkie strzały");
        server.command("err 10");
        waitForText(play, "Wystąpił błąd działka spróbuj ponownie");
        assertFalse(play.isFinishing());
        server.command("err 3");
        waitUntil(play::isFinishing);
    }

    @Test
    public void aKickClosesThePlayAsKicked() throws Exception {
        PlayActivity play = play();
        server.command("kick");
        waitUntil(play::isFinishing);
        // A socket close that follows the kick must leave the kicked result code in place.
        SocketManager.getInstance().getClient().close();
        waitUntil(() -> !SocketManager.getInstance().isConnected());
        quiet();
        assertEquals(PlayActivity.GAME_STATE_KICKED, shadowOf(play).getResultCode());
    }

    @Test
    public void aClosedSocketReconnectsWhileTheCounterRuns() throws Exception {
        PlayActivity play = play();
        SocketManager.getInstance().getClient().close();
        waitUntil(() -> !SocketManager.getInstance().isConnected());
        // The play screen reconnects a second after it hears of the close.
        waitUntil(() -> {
            advance(100);
            return SocketManager.getInstance().isConnected();
        });
        assertFalse(play.isFinishing());
    }
}

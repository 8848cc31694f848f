/*
 * Exercises MainActivity's waiting screen against canned check answers. waitWithAnswer starts a
 * fresh activity with a stored token and makes every check return the given status and the JSON
 * built by check(). The tests then follow the countdown, the user and game states, the error codes
 * and the socket events to the screen each one leads to.
 */
package pl.ellabex.factory10urodziny;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pl.ellabex.factory10urodziny.Activities.MainActivity;
import pl.ellabex.factory10urodziny.Activities.PlayActivity;
import pl.ellabex.factory10urodziny.Events.EventSender;
import pl.ellabex.factory10urodziny.Fragments.AcceptFragment;
import pl.ellabex.factory10urodziny.Fragments.ApologizeFragment;
import pl.ellabex.factory10urodziny.Fragments.EnterEmailFragment;
import pl.ellabex.factory10urodziny.Fragments.WaitingFragment;
import pl.ellabex.factory10urodziny.Fragments.YouWonFragment;
import pl.ellabex.factory10urodziny.Socket.SocketManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WaitingTest extends GameTestBase {

    @Test
    public void waitsInTheQueueThenHandsOverToTheAcceptScreen() throws Exception {
        registerUntilAccept("ala@example.pl");
        waitUntil(() -> SocketManager.getInstance().isConnected());
    }

    /**
     * The activity from the last waitWithAnswer call. It is torn down before the next call, so
     * only one waiting screen polls at a time.
     */
    private ActivityController<MainActivity> shown;

    /** Shows the waiting screen with a token, its server answering every check with the json. */
    private MainActivity waitWithAnswer(int status, String json) throws Exception {
        if (shown != null) {
            shown.pause().stop().destroy();
        }
        // The answer is set before the activity starts, so the first check already gets it.
        answerEveryCheck(status, json);
        shown = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = shown.get();
        preferences().setUserToken("token");
        // Cleared so the waiting screen fetches the time again instead of reusing the time from an
        // earlier call.
        gameStatus().setTimeDownloaded(false);
        activity.showWaitingFragment();
        idle();
        advance(1000);
        return activity;
    }

    /**
     * JSON in the shape of a check answer: wait_time in seconds, gameState, the user state and the
     * prize.
     */
    private static String check(int waitTime, int gameState, int state, int prize) {
        return "{\"wait_time\":" + waitTime + ",\"gameState\":" + gameState + ",\"state\":" + state
                + ",\"contact\":false,\"prize\":" + prize + "}";
    }

    @Test
    public void countsDownRefreshesAtFortyAndHandsOverAtFifteen() throws Exception {
        MainActivity activity = waitWithAnswer(200, check(41, 2, 0, 0));
        // Worked through from 41 seconds: one second later the clock shows 00:00:40, the point
        // where the screen checks again, gets 16 and starts the socket. From 16 it stays on the
        // waiting screen for half a second, and one more second later, at 15, it moves to the
        // accept screen.
        waitUntil(() -> gameStatus().getTimeLeft() == 41);
        answerEveryCheck(200, check(16, 2, 0, 0));
        advance(1000);
        assertEquals("00:00:40", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());
        assertTrue(SocketManager.getInstance().isTryingConnect() || SocketManager.getInstance().isConnected());
        waitUntil(() -> gameStatus().getTimeLeft() == 16);
        advance(500);
        assertTrue(screen(activity) instanceof WaitingFragment);
        advance(1000);
        assertTrue(screen(activity) instanceof AcceptFragment);
    }

    @Test
    public void userStatesOfTheCheck() throws Exception {
        // User state 1 starts the play activity for a result.
        MainActivity playing = waitWithAnswer(200, check(0, 2, 1, 0));
        waitUntil(() -> shadowOf(playing).getNextStartedActivityForResult() != null);

        // State 2 with prize 1 shows the win screen and stores an ended play with reward type 1,
        // not yet sent.
        MainActivity finished = waitWithAnswer(200, check(0, 2, 2, 1));
        waitForScreen(finished, YouWonFragment.class);
        assertTrue(preferences().getPlayIsEnded());
        assertFalse(preferences().getisRewardSended());
        assertEquals(1, preferences().getRewardType());

        // State 3 leads to the apology screen, and so does game state 1 with a waiting user.
        waitForScreen(waitWithAnswer(200, check(0, 2, 3, 0)), ApologizeFragment.class);
        waitForScreen(waitWithAnswer(200, check(0, 1, 0, 0)), ApologizeFragment.class);

        // State 4 returns to the e-mail screen with a message and leaves no reward pending.
        MainActivity notConfirmed = waitWithAnswer(200, check(0, 2, 4, 0));
        waitForScreen(notConfirmed, EnterEmailFragment.class);
        waitForText(notConfirmed, "Nie potwierdziłeś gry");
        assertTrue(preferences().getisRewardSended());
    }

    @Test
    public void aPausedGameHoldsThePlayerBack() throws Exception {
        // Game state 5 wins over user state 1: the pause dialog shows and no activity is started.
        MainActivity activity = waitWithAnswer(200, check(0, 5, 1, 0));
        waitForText(activity, "Gra została zatrzymana");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(gameStatus().isPaused());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void errorCodesOfTheCheck() throws Exception {
        // A 400 answer with code 4, 12, 13 or 14 returns to the e-mail screen, each with its own
        // message.
        String[][] messages = {{"4", "Błąd"}, {"12", "Już dzisiaj grałeś"}, {"13", "Odpadłes z gry"},
                {"14", "Przegapiłeś swoją kolejke"}};
        for (String[] message : messages) {
            MainActivity activity = waitWithAnswer(400, "{\"code\":" + message[0] + ",\"error\":\"x\"}");
            waitForScreen(activity, EnterEmailFragment.class);
            waitForText(activity, message[1]);
        }
        // Code 11, unlike the others, starts the play activity for a result.
        MainActivity activity = waitWithAnswer(400, "{\"code\":11,\"error\":\"x\"}");
        waitUntil(() -> shadowOf(activity).getNextStartedActivityForResult() != null);
        // A success without a body changes nothing.
        MainActivity empty = waitWithAnswer(204, "");
        quiet();
        assertTrue(screen(empty) instanceof WaitingFragment);
    }

    @Test
    public void pauseResumeAndKickFromTheSocket() throws Exception {
        MainActivity activity = register("ola@example.pl");
        // Events are posted straight through EventSender rather than the socket. Pause shows the
        // dialog and marks the status paused, resume undoes both, and kick shows the apology
        // screen.
        EventSender.getInstance().sendEvent("pause", "{}");
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(gameStatus().isPaused());
        EventSender.getInstance().sendEvent("resume", "{}");
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(gameStatus().isPaused());
        EventSender.getInstance().sendEvent("kick", "{}");
        idle();
        assertTrue(screen(activity) instanceof ApologizeFragment);
    }
}

package pl.ellabex.factory10urodziny;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pl.ellabex.factory10urodziny.API.ApiManager;
import pl.ellabex.factory10urodziny.Activities.MainActivity;
import pl.ellabex.factory10urodziny.Activities.PlayActivity;
import pl.ellabex.factory10urodziny.Events.InQueueEvent;
import pl.ellabex.factory10urodziny.Fragments.ApologizeFragment;
import pl.ellabex.factory10urodziny.Fragments.EnterEmailFragment;
import pl.ellabex.factory10urodziny.Socket.SocketManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AcceptTest extends GameTestBase {

    private static int userState() throws Exception {
        return ApiManager.getInstance(null).checkUserToken(preferences().getUserToken()).execute().body().getState();
    }

    /** Counts the server's in_que answers: the server has taken the token once one has come. */
    public static class InQueue {
        final AtomicInteger answers = new AtomicInteger();

        @Subscribe
        public void on(InQueueEvent event) {
            answers.incrementAndGet();
        }
    }

    private static MainActivity connectedAtAccept() throws Exception {
        InQueue inQueue = new InQueue();
        EventBus.getDefault().register(inQueue);
        MainActivity activity = registerUntilAccept("ala@example.pl");
        waitUntil(() -> SocketManager.getInstance().isConnected() && inQueue.answers.get() > 0);
        return activity;
    }

    @Test
    public void acceptingConfirmsTheTurnAndStartsThePlay() throws Exception {
        MainActivity activity = connectedAtAccept();
        PlayActivity play = acceptAndPlay(activity);
        assertFalse(activity.findViewById(R.id.bAccept).isEnabled());
        assertTrue(gameStatus().isAccepted());
        waitUntil(() -> userState() == 1);
        assertFalse(play.isFinishing());
    }

    @Test
    public void aTurnMissedAtZeroReturnsToTheEmailScreen() throws Exception {
        MainActivity activity = startMain();
        preferences().setRewardSended(false);
        activity.showAcceptFragment();
        idle();
        assertTrue(screen(activity) instanceof EnterEmailFragment);
        waitForText(activity, "Przegapiłeś kolejke");
        assertTrue(preferences().getisRewardSended());
    }

    @Test
    public void aWaitWithoutConfirmResendsTheConfirm() throws Exception {
        connectedAtAccept();
        gameStatus().setAccepted(true);
        SocketManager.getInstance().getClient().close();
        waitUntil(() -> !SocketManager.getInstance().isConnected());
        assertEquals(0, userState());
        // The screen reconnects a second after it hears of the close.
        waitUntil(() -> {
            advance(100);
            return userState() == 1;
        });
    }

    @Test
    public void pauseResumeAndKickFromTheServer() throws Exception {
        MainActivity activity = connectedAtAccept();
        server.command("pause");
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && gameStatus().isPaused());
        server.command("resume");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing() && !gameStatus().isPaused());
        server.command("kick");
        waitForScreen(activity, ApologizeFragment.class);
    }
}

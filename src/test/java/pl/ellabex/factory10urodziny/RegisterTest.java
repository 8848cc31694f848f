/*
 * Covers MainActivity's e-mail screen and where registration leads: a stored token with a waiting
 * check state, the order of the form checks, refusals for a repeated e-mail or a full queue, and
 * the game-off screen. Some tests first prepare the server through ApiManager or server commands,
 * then start the activity and fill the form.
 */
package pl.ellabex.factory10urodziny;

import org.junit.Test;
import org.robolectric.Robolectric;

import pl.ellabex.factory10urodziny.API.ApiManager;
import pl.ellabex.factory10urodziny.Activities.MainActivity;
import pl.ellabex.factory10urodziny.Fragments.EnterEmailFragment;
import pl.ellabex.factory10urodziny.Fragments.GameIsOffFragment;
import pl.ellabex.factory10urodziny.Fragments.StandartInfoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends GameTestBase {

    @Test
    public void registeringStoresTheTokenAndShowsTheWaitingScreen() throws Exception {
        register("ala@example.pl");
        String token = preferences().getUserToken();
        assertFalse(token.isEmpty());
        // Queries the API with the stored token; state 0 means the player is still waiting.
        assertEquals(0, ApiManager.getInstance(null).checkUserToken(token).execute().body().getState());
    }

    @Test
    public void emailScreenChecksInOrder() throws Exception {
        MainActivity activity = startMain();
        // Each fill stops at the first check that fails: first an empty field, then an address
        // with no dot after the at sign, then the consents. Boxes 1 and 2 are not enough, while
        // the other tests pass with boxes 1 and 3.
        fillEmail(activity, "");
        waitForText(activity, "Uzupełnij pole e-mail");
        fillEmail(activity, "ala@example");
        waitForText(activity, "Błędny adres e-mail");
        fillEmail(activity, "ala@example.pl", R.id.checkBox1, R.id.checkBox2);
        waitForText(activity, "Potwierdź regulamin oraz zgodę na przetwarzanie danych");
        assertTrue(screen(activity) instanceof EnterEmailFragment);
        // None of the refused attempts stored a token.
        assertEquals("", preferences().getUserToken());
    }

    @Test
    public void anEmailAlreadyRegisteredTodayIsRefused() throws Exception {
        // Registers the same e-mail through the API first, so the screen's own attempt with it is
        // refused.
        assertTrue(ApiManager.getInstance(null).registerUser("ola@example.pl", "true", "true", "false").execute().isSuccessful());
        MainActivity activity = startMain();
        fillEmail(activity, "ola@example.pl", R.id.checkBox1, R.id.checkBox3);
        waitForText(activity, "Już dziś grałeś lub jesteś w kolejce");
        assertTrue(screen(activity) instanceof EnterEmailFragment);
    }

    @Test
    public void registeringWhileTheGameIsOffShowsTheGameOffScreen() throws Exception {
        MainActivity activity = startMain();
        server.command("off");
        fillEmail(activity, "ela@example.pl", R.id.checkBox1, R.id.checkBox3);
        waitForScreen(activity, GameIsOffFragment.class);
    }

    @Test
    public void aFullQueueShowsTheInfoScreen() throws Exception {
        // Twenty registrations through the API fill the queue before the screen tries to register.
        for (int i = 0; i < 20; i++) {
            ApiManager.getInstance(null).registerUser("gracz" + i + "@example.pl", "true", "true", "true").execute();
        }
        MainActivity activity = startMain();
        fillEmail(activity, "ula@example.pl", R.id.checkBox1, R.id.checkBox3);
        waitForScreen(activity, StandartInfoFragment.class);
        assertTrue(shows(activity, activity.getString(R.string.queue_is_full_text)));
    }

    @Test
    public void theGameOffStateOpensTheGameOffScreen() throws Exception {
        server.command("off");
        waitForScreen(startMain(), GameIsOffFragment.class);
        // Left before the answer came (the stand-in answers nothing while held): it changes nothing.
        synchronized (server) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        quiet();
    }
}

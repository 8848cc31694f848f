package pl.ellabex.factory10urodziny;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import pl.ellabex.factory10urodziny.API.ApiManager;
import pl.ellabex.factory10urodziny.Activities.MainActivity;
import pl.ellabex.factory10urodziny.Fragments.EnterEmailFragment;
import pl.ellabex.factory10urodziny.Fragments.GetYourRewardFragment;
import pl.ellabex.factory10urodziny.Fragments.YouWonFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ClaimTest extends GameTestBase {

    private static MainActivity wonPrize(int type) {
        preferences().setPlayIsEnded(true);
        preferences().setRewardSended(false);
        preferences().setRewardType(type);
        MainActivity activity = startMain();
        assertTrue(screen(activity) instanceof YouWonFragment);
        return activity;
    }

    private static void fillContact(MainActivity activity, String name, String phone) {
        ((EditText) activity.findViewById(R.id.etName)).setText(name);
        ((EditText) activity.findViewById(R.id.etTelephoneNubmer)).setText(phone);
        click(activity, R.id.bSend);
    }

    @Test
    public void thePrizeFormSendsNameAndPhone() throws Exception {
        String token = ApiManager.getInstance(null).registerUser("ala@example.pl", "true", "true", "false").execute().body().getToken();
        preferences().setUserToken(token);
        MainActivity activity = wonPrize(2);
        assertTrue(shows(activity, activity.getString(R.string.reward_2)));
        fillContact(activity, "Jan Kowalski", "+48 600 100 200");
        waitForScreen(activity, GetYourRewardFragment.class);
        assertTrue(preferences().getisRewardSended());
        assertTrue(ApiManager.getInstance(null).checkUserToken(token).execute().body().isContact());
    }

    @Test
    public void contactChecksInOrder() throws Exception {
        MainActivity activity = wonPrize(1);
        fillContact(activity, "Jan Kowalski", "");
        waitForText(activity, "Uzupełnij dane");
        fillContact(activity, "Jan Kowalski", "600 100");
        waitForText(activity, "Niepoprawny numer telefonu");
        fillContact(activity, "Jan K", "600100200");
        waitForText(activity, "Wprowadź imie i nazwisko");
        assertTrue(screen(activity) instanceof YouWonFragment);
        assertFalse(preferences().getisRewardSended());
    }

    @Test
    public void theGuaranteedCouponNeedsNoContact() {
        MainActivity activity = wonPrize(0);
        assertTrue(shows(activity, activity.getString(R.string.reward_0_1)));
        assertTrue(shows(activity, activity.getString(R.string.reward_0_2)));
        assertTrue(shows(activity, "DALEJ"));
        assertEquals(View.GONE, activity.findViewById(R.id.etName).getVisibility());
        click(activity, R.id.bSend);
        idle();
        assertTrue(screen(activity) instanceof EnterEmailFragment);
        assertFalse(preferences().getPlayIsEnded());
        assertTrue(preferences().getisRewardSended());
    }

    @Test
    public void theRewardScreenReturnsToTheEmailScreen() {
        preferences().setPlayIsEnded(true);
        MainActivity activity = startMain();
        activity.showGetRewardFragment();
        idle();
        click(activity, R.id.bSend);
        idle();
        assertTrue(screen(activity) instanceof EnterEmailFragment);
        assertFalse(preferences().getPlayIsEnded());
    }
}

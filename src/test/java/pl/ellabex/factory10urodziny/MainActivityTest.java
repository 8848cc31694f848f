package pl.ellabex.factory10urodziny;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import pl.ellabex.factory10urodziny.Activities.MainActivity;
import pl.ellabex.factory10urodziny.Activities.PlayActivity;
import pl.ellabex.factory10urodziny.Adapters.PartnersAdapter;
import pl.ellabex.factory10urodziny.Fragments.ApologizeFragment;
import pl.ellabex.factory10urodziny.Fragments.CompanyRulesFragment;
import pl.ellabex.factory10urodziny.Fragments.EnterEmailFragment;
import pl.ellabex.factory10urodziny.Fragments.HowToPlayFragment;
import pl.ellabex.factory10urodziny.Fragments.YouWonFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends GameTestBase {

    @Test
    public void startsOnTheEmailScreenOrOnAWaitingPrize() {
        assertTrue(screen(startMain()) instanceof EnterEmailFragment);

        preferences().setPlayIsEnded(true);
        preferences().setRewardSended(false);
        assertTrue(screen(startMain()) instanceof YouWonFragment);
    }

    @Test
    public void tipsWalkSixPanelsAndAreShownOnlyOnFirstRun() {
        startMain();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        View next = tips.findViewById(R.id.bNext);

        next.performClick();
        advance(500);
        assertEquals(View.GONE, tips.findViewById(R.id.llTips1).getVisibility());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.llTips2).getVisibility());
        ImageView dot2 = (ImageView) tips.findViewById(R.id.dot2);
        assertEquals(R.drawable.circle_active, shadowOf(dot2.getDrawable()).getCreatedFromResId());
        for (int i = 2; i <= 5; i++) {
            next.performClick();
            advance(500);
        }
        assertEquals(View.VISIBLE, tips.findViewById(R.id.llTips6).getVisibility());
        assertTrue(preferences().getIsFirstRun());

        next.performClick();
        assertFalse(tips.isShowing());
        assertFalse(preferences().getIsFirstRun());
        int shown = ShadowDialog.getShownDialogs().size();
        startMain();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void playResultsChooseTheNextScreen() {
        MainActivity activity = startMain();
        activity.startPlayActivity(5);
        Intent play = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(5, gameStatus().getTimeLeft());

        shadowOf(activity).receiveResult(play, PlayActivity.GAME_STATE_KICKED, null);
        idle();
        assertTrue(screen(activity) instanceof ApologizeFragment);

        preferences().setPlayIsEnded(true);
        preferences().setRewardSended(false);
        shadowOf(activity).receiveResult(play, PlayActivity.GAME_STATE_END_WON, null);
        idle();
        assertTrue(screen(activity) instanceof YouWonFragment);

        preferences().setRewardSended(true);
        shadowOf(activity).receiveResult(play, PlayActivity.GAME_STATE_END_WON, null);
        idle();
        assertTrue(screen(activity) instanceof EnterEmailFragment);
    }

    @Test
    public void aRunningPlayActivityIsNotStartedTwice() {
        MainActivity activity = startMain();
        PlayActivity.active = true;
        activity.startPlayActivity(0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void howToPlayShowsBothPrizesAndBackReturns() throws Exception {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.menuHowToPlay);
        waitForText(activity, activity.getString(R.string.reward_text_1));
        waitForText(activity, activity.getString(R.string.reward_text_2));
        assertTrue(screen(activity) instanceof HowToPlayFragment);

        activity.onBackPressed();
        idle();
        assertTrue(screen(activity) instanceof EnterEmailFragment);
    }

    @Test
    public void rulesShowTheRulesPage() {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.menuRules);
        idle();
        assertTrue(screen(activity) instanceof CompanyRulesFragment);
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("Regulamin Aktywacji"));
    }

    @Test
    public void partnersListHeadersAndLogos() {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.menuPartners);
        idle();
        RecyclerView list = (RecyclerView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                view -> view instanceof RecyclerView);
        PartnersAdapter adapter = (PartnersAdapter) list.getAdapter();
        assertEquals(21, adapter.getItemCount());
        FrameLayout parent = new FrameLayout(activity);
        for (int position = 0; position < 21; position++) {
            PartnersAdapter.MyViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, position);
            boolean logo = position != 0 && position != 9;
            assertEquals(position == 0, holder.main.getVisibility() == View.VISIBLE);
            assertEquals(position == 9, holder.others.getVisibility() == View.VISIBLE);
            assertEquals(logo, holder.imageView.getVisibility() == View.VISIBLE);
            if (logo) {
                assertEquals(activity.getResources().getIdentifier("p" + position, "drawable", activity.getPackageName()),
                        shadowOf(holder.imageView.getDrawable()).getCreatedFromResId());
            }
        }
    }
}

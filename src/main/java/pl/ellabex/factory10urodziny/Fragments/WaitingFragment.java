/*
 * Shows the user a queue countdown as HH:mm:ss and reacts to the server state that decides where
 * they go next. Remaining seconds live in the shared GameStatus held by the application.
 * onCreateView seeds the clock from it, and onTimeEvent rebuilds and redraws the clock on each
 * tick, asking MainActivity for a refresh every 40 seconds. The REST answer and the socket events
 * (wait, queue, pause, resume, kick, close) update GameStatus and the pause dialog. showTime opens
 * the websocket below 60 seconds and switches to the accept screen at 15. EventBus registration is
 * paired with onAttach and onDetach, so events arrive whenever the fragment is attached.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.ellabex.factory10urodziny.API.ApiManager;
import pl.ellabex.factory10urodziny.Activities.MainActivity;
import pl.ellabex.factory10urodziny.Events.InQueueEvent;
import pl.ellabex.factory10urodziny.Events.KickEvent;
import pl.ellabex.factory10urodziny.Events.PauseEvent;
import pl.ellabex.factory10urodziny.Events.ResumeEvent;
import pl.ellabex.factory10urodziny.Events.SocketCloseEvent;
import pl.ellabex.factory10urodziny.Events.TimeEvent;
import pl.ellabex.factory10urodziny.Events.WaitEvent;
import pl.ellabex.factory10urodziny.Model.GameStatus;
import pl.ellabex.factory10urodziny.Model.RestError;
import pl.ellabex.factory10urodziny.Model.ServerStatus;
import pl.ellabex.factory10urodziny.Model.StreamConfig;
import pl.ellabex.factory10urodziny.Model.UserTimeCallback;
import pl.ellabex.factory10urodziny.MyApplication;
import pl.ellabex.factory10urodziny.Preferences.GlobalPreferences;
import pl.ellabex.factory10urodziny.R;
import pl.ellabex.factory10urodziny.Socket.SocketManager;
import pl.ellabex.factory10urodziny.Utils.SnackBarClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WaitingFragment extends Fragment {
    @Bind(R.id.tvTime)
    TextView tvTime;
    /**
     * Used only as a clock face: hours, minutes and seconds are built from a count of seconds, and
     * the date part is never shown.
     */
    private Calendar calendar;
    private boolean counterStarted;
    private boolean downloadStarted;
    private boolean isTimeDownloaded;
    private GameStatus gameStatus;
    /**
     * Counts consecutive failed requests. It is reset to 0 on a successful response and when the
     * view is created.
     */
    private int failCounter;
    private Dialog gamePausedDialog;
    /**
     * Guard that lets showGamePausedDialog build only one dialog until dismissGamePausedDialog
     * clears it.
     */
    private boolean isPauseDialogShowed;
    /**
     * Static, so it can be read without an instance. It is true from onCreateView until
     * onDestroyView.
     */
    public static boolean active = false;

    public WaitingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_waiting, container, false);
        ButterKnife.bind(this, rootView);
        active = true;
        failCounter = 0;
        calendar = new GregorianCalendar();
        counterStarted = false;
        isTimeDownloaded = false;
        // GameStatus comes from the application object, so its time and pause values are shared
        // with other screens and outlive this fragment.
        gameStatus = ((MyApplication) getActivity().getApplication()).getGameStatus();

        // The calendar must be filled before the first showTime, or the first render would show
        // the fresh calendar's current time instead of the stored countdown.
        initializeTime(gameStatus.getTimeLeft());
        showTime();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Runs the no-argument download on the main looper after the given delay in seconds. For
     * example, a delay of 3 becomes 3000 ms.
     */
    private void downloadUserTime(int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                downloadUserTime();
            }
        }, delay * 1000);
    }

    /**
     * Kept as a field so that a new download, or onDetach, can cancel the request still in flight.
     */
    Call<UserTimeCallback> call;

    public void downloadUserTime() {
        if (call != null) {
            call.cancel();
        }
        String settingsToken = GlobalPreferences.getInstance(getActivity()).getUserToken();
        Log.e("AcceptFragment", "downloadUserTime");

        Log.e("AcceptFragment", "downloadUserTime");

        call = ApiManager.getInstance(getActivity()).checkUserToken(settingsToken);

        Log.e("AcceptFragment", "downloadUserTime");
        call.enqueue(new Callback<UserTimeCallback>() {
            @Override
            public void onResponse(Call<UserTimeCallback> call, Response<UserTimeCallback> response) {
                Log.e("AcceptFragment", "downloadUserTime");

                // The success path needs both a 2xx status and a body. A 2xx response with no body
                // takes neither branch and only clears downloadStarted.
                if (response.body() != null && response.isSuccessful()) {
                    // showTime only switches screens or opens the socket once this flag is true,
                    // so the seeded value alone never triggers them.
                    gameStatus.setTimeDownloaded(true);
                    failCounter = 0;

                    UserTimeCallback myTimeResponse = response.body();
                    // Game state and user state are applied first, and this call may navigate away
                    // or show the pause dialog.
                    setUserActionStateIfNeeded(myTimeResponse);
                    int time = response.body().getWait_time();

                    // The stored seconds feed showTime's 15- and 60-second checks. The clock text
                    // itself comes from the calendar, which is rebuilt in onTimeEvent.
                    gameStatus.setTimeLeft(time);

                    Log.e("AcceptFragment", "Time:" + time);

                } else if (!response.isSuccessful()) {
                    try {
                        Log.e("errorResponse", response.errorBody().toString());
                        // getRestError parses the error body into a RestError, and its code
                        // chooses the screen in handleRestError.
                        RestError restError = getRestError(response.errorBody());

                        // handleRestError casts getActivity() to MainActivity, so it runs only
                        // while the fragment is attached.
                        if (getActivity() != null) {
                            handleRestError(restError.code);
                        }
                        Log.e("errorResponse", restError.toString());
                    } catch (IOException e) {
                        // Reached when the error body cannot be read or converted. No navigation
                        // happens in that case.
                        Log.e("errorResponse", e.getMessage());
                        e.printStackTrace();
                    }


                }
                // Cleared once the response is handled, whatever its outcome.
                downloadStarted = false;
            }


            @Override
            public void onFailure(Call<UserTimeCallback> call, Throwable t) {
                t.printStackTrace();
                failCounter++;
                // The snackbar appears only when the count equals exactly 2. Later failures stay
                // silent until a success resets the counter.
                if (isVisible() && getActivity() != null && failCounter == 2) {
                    SnackBarClass.getInstance().show(getActivity(), "B\u0142\u0105d po\u0142\u0105czenia");
                }
                downloadStarted = false;
            }
        });
    }

    /**
     * Starts from a fresh calendar, zeroes hours, minutes and seconds, then adds the seconds, so
     * large values roll over. For example, 3725 becomes 01:02:05.
     */
    private void initializeTime(int time) {
        calendar = new GregorianCalendar();
        clearCalendar();
        calendar.add(Calendar.SECOND, time);
    }

    private void showTime() {
        // With 24-hour HH and no day field, a count of 86400 seconds or more wraps back to
        // 00:00:00.
        SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss");
        String formatted = format1.format(calendar.getTime());

        // The text is set only while the view is bound and visible. The threshold checks below run
        // either way.
        if (tvTime != null && isVisible()) {
            tvTime.setText(formatted);
        }

        Log.e("showTime", gameStatus.getTimeLeft() + "," + gameStatus.isTimeDownloaded());

        // At 15 seconds or fewer left, and only after a server download, a visible fragment hands
        // over to the accept screen.
        if (gameStatus.getTimeLeft() <= 15 && gameStatus.isTimeDownloaded()) {
            if (getActivity() != null) {
                if (isVisible()) {
                    ((MainActivity) getActivity()).showAcceptFragment();
                }
            }
        }


        // Below 60 seconds this asks for a websocket connection on every showTime call, which
        // means every visible tick.
        if (gameStatus.getTimeLeft() < 60 && gameStatus.isTimeDownloaded()) {
            SocketManager.getInstance().connectWebSocket(GlobalPreferences.getInstance(getActivity()).getUserToken());
        }

    }

    /**
     * Game state is checked first. Above 4 it pauses, 1 rewrites the user state to 3, and 2 to 4
     * unpause. The possibly rewritten user state then picks the screen. For example, game state 1
     * with user state 1 becomes state 3 and leads to the apologise route, not play.
     */
    private void setUserActionStateIfNeeded(UserTimeCallback userTimeCallback) {
        Log.e("UserTimeCallback:", userTimeCallback.toString());

        if(userTimeCallback.getGameState() > 4) {
            gameStatus.setPaused(true);
            showGamePausedDialog();
        } else if(userTimeCallback.getGameState() == 1) {
            userTimeCallback.setState(3);
        } else if(userTimeCallback.getGameState() > 1 && userTimeCallback.getGameState() < 5) {
            gameStatus.setPaused(false);
            dismissGamePausedDialog();
        }

        switch (userTimeCallback.getState()) {
            case 1: {
                // isPaused was just set from the game state above, so play starts only for an
                // unpaused game. A paused game gets a snackbar instead.
                if(getActivity() != null && gameStatus.isPaused() == false) {
                    ((MainActivity) getActivity()).startPlayActivity(0);
                } else if(gameStatus.isPaused()) {
                    SnackBarClass.getInstance().show(getActivity(), "Gra zosta\u0142a zatrzymana");
                }
            }
            break;
            case 2: {
                if(getActivity() != null) {
                    SnackBarClass.getInstance().show(getActivity(),"Sko\u0144czy\u0142e\u015b gra\u0107");
                }

                // Both ending states, 2 and 4, go through showContactIfNeeded to store the reward
                // outcome.
                showContactIfNeeded(userTimeCallback);
            }
            break;
            case 3: {
                if(getActivity() != null) {
                    ((MainActivity) getActivity()).showDialogenterFragment();
                    ((MainActivity) getActivity()).showApologizeFragment();
                }
            }
            break;
            case 4: {
                if(getActivity() != null) {
                    SnackBarClass.getInstance().show(getActivity(),"Nie potwierdzi\u0142e\u015b gry");
                }
                showContactIfNeeded(userTimeCallback);
            }
            break;
            // Any other user state causes no navigation.
            default: {

            }
        }


    }

    /**
     * Both branches mark play as ended and store the prize value. Only when contact is false and
     * the prize is above 0 is the reward kept as not yet sent and the win screen shown. For
     * example, contact false with prize 0 takes the else branch, which marks the reward as sent.
     */
    private void showContactIfNeeded(UserTimeCallback userTimeCallback) {
        Log.e("showContactIfNeeded", userTimeCallback.toString());

        if (userTimeCallback.isContact() == false && userTimeCallback.getPrize() > 0) {
            GlobalPreferences.getInstance(getActivity()).setPlayIsEnded(true);
            GlobalPreferences.getInstance(getActivity()).setRewardType(userTimeCallback.getPrize());
            GlobalPreferences.getInstance(getActivity()).setRewardSended(false);
            if (getActivity() != null) {
                ((MainActivity) getActivity()).showYouWonFragment();
            }
        } else {
            GlobalPreferences.getInstance(getActivity()).setPlayIsEnded(true);
            GlobalPreferences.getInstance(getActivity()).setRewardType(userTimeCallback.getPrize());
            GlobalPreferences.getInstance(getActivity()).setRewardSended(true);
            if (getActivity() != null) {
                ((MainActivity) getActivity()).showDialogenterFragment();
            }
        }
    }

    @Override
    public void onDestroyView() {
        Log.e("waiting", "destroyview");
        // The pause dialog is not cancelable, so it is dismissed here to avoid leaving it over the
        // activity after the view is gone.
        dismissGamePausedDialog();
        active = false;
        super.onDestroyView();
        // Unbinding clears tvTime, so later showTime calls skip the text update through their null
        // check.
        ButterKnife.unbind(this);
    }

    /**
     * Code 11 starts play. Codes 12, 13, 14 and 4 return to the enter dialog with a snackbar. Any
     * other code only shows a snackbar.
     */
    private void handleRestError(int errorCode) {
        switch (errorCode) {
            case 11: {
                ((MainActivity) getActivity()).startPlayActivity(0);
            }
            break;
            case 12: {
                ((MainActivity) getActivity()).showDialogenterFragment();
                SnackBarClass.getInstance().show(getActivity(), "Ju\u017c dzisiaj gra\u0142e\u015b");
            }
            break;
            case 13: {
                ((MainActivity) getActivity()).showDialogenterFragment();
                SnackBarClass.getInstance().show(getActivity(), "Odpad\u0142es z gry");
            }
            break;
            case 14: {
                ((MainActivity) getActivity()).showDialogenterFragment();
                SnackBarClass.getInstance().show(getActivity(), "Przegapi\u0142e\u015b swoj\u0105 kolejke");
            }
            break;
            case 4: {
                ((MainActivity) getActivity()).showDialogenterFragment();
                SnackBarClass.getInstance().show(getActivity(), "B\u0142\u0105d");
            }
            break;
            default: {
                SnackBarClass.getInstance().show(getActivity(), "B\u0142\u0105d");
            }
        }
    }

    private RestError getRestError(ResponseBody errorBody) throws IOException {
        // A throwaway Retrofit instance is built only to get a Gson converter for RestError. Its
        // base URL is required by the builder, but no request is made with it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://service.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Customise the error parser
        Converter<ResponseBody, RestError> converter = retrofit.responseBodyConverter(RestError.class, new Annotation[0]);
        // A malformed body makes the converter throw IOException, which the caller catches.
        return converter.convert(errorBody);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitEvent(WaitEvent message) {
        try {
            JSONObject jsonObject = new JSONObject(message.getMessage());
            int left = jsonObject.getInt("left");
            gameStatus.setTimeLeft(left);
            clearCalendar();
            calendar.set(Calendar.SECOND, gameStatus.getTimeLeft());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(SocketCloseEvent message) {
        // Reconnects after 2 seconds, only while visible and with between 1 and 59 seconds left.
        // The token is read through getContext() when the runnable runs.
        if(isVisible() && gameStatus.getTimeLeft() > 0 && gameStatus.getTimeLeft() < 60) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    SocketManager.getInstance().connectWebSocket(GlobalPreferences.getInstance(getContext()).getUserToken());
                }
            }, 2000);
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inQueueEvent(InQueueEvent message) {
        try {
            JSONObject jsonObject = new JSONObject(message.getMessage());
            int left = jsonObject.getInt("left");
            gameStatus.setTimeLeft(left);

            String stream = jsonObject.getString("stream");
            StreamConfig.getInstance().setStreamUrl(stream);

            calendar.set(Calendar.SECOND, gameStatus.getTimeLeft());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseEvent(PauseEvent message) {
        // The socket pause mirrors the REST rule where a game state above 4 sets paused and shows
        // the dialog.
        gameStatus.setPaused(true);
        showGamePausedDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeEvent(ResumeEvent message) {
        gameStatus.setPaused(false);
        dismissGamePausedDialog();
    }

    /**
     * Same route as user state 3: the enter dialog first, then the apologise screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickEvent(KickEvent message) {
        ((MainActivity) getActivity()).showDialogenterFragment();
        ((MainActivity) getActivity()).showApologizeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here, with the matching unregister in onDetach, means events can arrive
        // after onDestroyView. That is why the handlers check isVisible or getActivity where they
        // touch the UI.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDetach() {
        // Cancelling first keeps the callback from running against a detached fragment.
        if (call != null) {
            call.cancel();
        }
        EventBus.getDefault().unregister(this);

        super.onDetach();
    }

    /**
     * Builds a new untitled, non-cancelable dialog with a red-tinted spinner. It can only be
     * closed from code, through dismissGamePausedDialog.
     */
    private void showGamePausedDialog() {
        if (getActivity() != null && isPauseDialogShowed == false) {
            gamePausedDialog = new Dialog(getActivity());
            gamePausedDialog.setCancelable(false);
            gamePausedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            gamePausedDialog.setContentView(R.layout.game_paused_dialog);
            ProgressBar progressBar = gamePausedDialog.findViewById(R.id.progressBar);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

            gamePausedDialog.show();
            isPauseDialogShowed = true;
        }
    }

    private void dismissGamePausedDialog() {
        if (gamePausedDialog != null) {
            gamePausedDialog.dismiss();
        }
        // The flag is reset even when no dialog was ever built, so the next pause can create one.
        isPauseDialogShowed = false;
    }

    /**
     * Zeroes only the time of day. The date and milliseconds stay as they are, which the HH:mm:ss
     * format never shows.
     */
    private void clearCalendar() {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
    }

    private void downloadServerState() {
        Call<ServerStatus> call = ApiManager.getInstance(getActivity()).checkServerStatus();
        call.enqueue(new Callback<ServerStatus>() {
            @Override
            public void onResponse(Call<ServerStatus> call, Response<ServerStatus> response) {
                // A game state of 1 in the server status sends the user to the game-off screen.
                // Any other state, an error response or a failure leaves the screen as it is.
                if (response.body() != null && response.isSuccessful()) {
                    ServerStatus serverStatus = response.body();
                    if (serverStatus.getGameState() == 1) {
                        ((MainActivity) getActivity()).showGameOffFragment();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerStatus> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(TimeEvent message) {
        Log.e("TimeEvent", message.toString());
        // Asks for a refresh on every tick whose seconds are a multiple of 40, such as 120, 80, 40
        // and 0.
        if(message.getTimeLeft() % 40 == 0) {
            ((MainActivity) getActivity()).downloadUserTime();
        }
        // The clock is rebuilt from the event's own count, not from GameStatus, and redrawn only
        // while visible.
        initializeTime(message.getTimeLeft());
        if (isVisible()) {
            showTime();
        }
    }
}

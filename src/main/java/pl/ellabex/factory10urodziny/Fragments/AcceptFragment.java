/*
 * Shows a countdown to the user's queue turn and lets them accept the game. When the view is
 * created it opens the web socket with the stored token, reads the GameStatus from MyApplication
 * and sets the calendar from its timeLeft. EventBus handlers then run on the main thread and
 * update timeLeft, the stream URL, the pause dialog and the shown time. Accepting marks GameStatus
 * accepted and started, sends a confirm over the socket and asks MainActivity to start play. A
 * REST token check turns the returned game state and error codes into navigation and snackbar
 * messages.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import butterknife.OnClick;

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
import pl.ellabex.factory10urodziny.Activities.PlayActivity;
import pl.ellabex.factory10urodziny.Events.InQueueEvent;
import pl.ellabex.factory10urodziny.Events.KickEvent;
import pl.ellabex.factory10urodziny.Events.PauseEvent;
import pl.ellabex.factory10urodziny.Events.ResumeEvent;
import pl.ellabex.factory10urodziny.Events.SocketCloseEvent;
import pl.ellabex.factory10urodziny.Events.TimeEvent;
import pl.ellabex.factory10urodziny.Events.WaitEvent;
import pl.ellabex.factory10urodziny.Model.GameStatus;
import pl.ellabex.factory10urodziny.Model.RestError;
import pl.ellabex.factory10urodziny.Model.StreamConfig;
import pl.ellabex.factory10urodziny.Model.UserTimeCallback;
import pl.ellabex.factory10urodziny.MyApplication;
import pl.ellabex.factory10urodziny.Preferences.GlobalPreferences;
import pl.ellabex.factory10urodziny.R;
import pl.ellabex.factory10urodziny.Socket.SocketManager;
import pl.ellabex.factory10urodziny.Utils.CustomFontTextView;
import pl.ellabex.factory10urodziny.Utils.SnackBarClass;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * ButterKnife fills tvTime and bAccept in onCreateView and nulls them in onDestroyView, so code
 * that can run after the view is gone must check them for null.
 */
public class AcceptFragment extends Fragment {
    @Bind(R.id.tvTime) TextView tvTime;
    @Bind(R.id.bAccept) CustomFontTextView bAccept;
    /**
     * Holds midnight plus the remaining seconds. Only its time-of-day fields are shown, so it
     * works as a countdown display, not as a date.
     */
    private Calendar calendar;
    /**
     * Set in onCreateView from the application. The accepted, started, paused and timeLeft flags
     * written here steer every handler below.
     */
    private GameStatus gameStatus;
    /**
     * Holds the token check in flight. A new request cancels the previous one, and onDetach
     * cancels it as well.
     */
    Call<UserTimeCallback> call;
    private Runnable counter;
    private boolean canAccept;
    private boolean downloadStarted;
    private Dialog gamePausedDialog;
    /**
     * Stops showGamePausedDialog from stacking a second dialog. dismissGamePausedDialog resets it.
     */
    private boolean isPauseDialogShowed;

    public AcceptFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_accept, container, false);
        // Must run before showTime, which writes into tvTime.
        ButterKnife.bind(this, view);

        SocketManager.getInstance().connectWebSocket(GlobalPreferences.getInstance(getActivity()).getUserToken());

        calendar = new GregorianCalendar();
        gameStatus = ((MyApplication) getActivity().getApplication()).getGameStatus();
        // Seeds the countdown from the stored seconds, e.g. 75 shows as 00:01:15.
        initializeTime(gameStatus.getTimeLeft());

        showTime();
        return view;
    }

    @OnClick(R.id.bAccept)
    public void acceptClick(){
        Log.e("accept", "accept clicked");
        gameStatus.setAccepted(true);
        bAccept.setEnabled(false);
        bAccept.setBackground(getResources().getDrawable(R.drawable.grey_rectangle_filled));
        SocketManager.getInstance().sendConfirm();

        // Once started is set, onTimeEvent stops redrawing the countdown.
        gameStatus.setGameIsStarted(true);

        ((MainActivity) getActivity()).startPlayActivity(gameStatus.getTimeLeft());
        // Reconnects after play is requested if the socket is down.
        if(!SocketManager.getInstance().isConnected()){
            SocketManager.getInstance().connectWebSocket(GlobalPreferences.getInstance(getContext()).getUserToken());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Pairs with the unregister call in onDetach. EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        // The pending request is cancelled before unregistering. A cancelled Retrofit call reports
        // through onFailure, which checks isVisible before it shows anything.
        if(call != null) {
            call.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the activity window, so it is dismissed together with the view.
        dismissGamePausedDialog();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Formats only the time of day, so values wrap past 24 hours: 90000 seconds shows 01:00:00. If
     * no time is left and the user never accepted, it marks the reward as sent, returns to the
     * enter dialog and tells the user they missed their turn.
     */
    private void showTime(){
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
        String time = sf.format(calendar.getTime());
        // tvTime is null after onDestroyView, and onTimeEvent can still call this method.
        if(tvTime != null) {
            tvTime.setText(time);
        }
        // Only exactly zero triggers this, and the check reads gameStatus, not the calendar.
        if(gameStatus.getTimeLeft() == 0 && !gameStatus.isAccepted() && getActivity() != null){
            GlobalPreferences.getInstance(getActivity()).setRewardSended(true);
            ((MainActivity) getActivity()).showDialogenterFragment();
            SnackBarClass.getInstance().show(getActivity(), "Przegapiłeś kolejke");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InQueueEvent event) {
        try {
            JSONObject object = new JSONObject(event.getMessage());
            gameStatus.setTimeLeft(object.getInt("left"));
            String streamUrl = object.getString("stream");
            StreamConfig.getInstance().setStreamUrl(streamUrl);

            // initializeTime resets only the calendar. Above 15 seconds the calendar keeps its
            // previous value, and in both cases tvTime changes only on the next showTime call.
            if(gameStatus.getTimeLeft() <= 15){
                initializeTime(gameStatus.getTimeLeft());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(SocketCloseEvent event) {
        if(isVisible() && gameStatus.getTimeLeft() > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SocketManager.getInstance().connectWebSocket(GlobalPreferences.getInstance(getActivity()).getUserToken());
                }
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitEvent(WaitEvent waitEvent) {
        try {
            JSONObject object = new JSONObject(waitEvent.getMessage());
            int left = object.getInt("left");
            boolean confirm = object.getBoolean("confirm");

            if(gameStatus.isAccepted() && !confirm){
                SocketManager.getInstance().sendConfirm();
            }
            gameStatus.setTimeLeft(left);
            initializeTime(gameStatus.getTimeLeft());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPauseEvent(PauseEvent event) {
        // The paused flag set here is checked by setUserActionStateIfNeeded before it opens
        // PlayActivity.
        gameStatus.setPaused(true);
        showGamePausedDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeEvent(ResumeEvent event) {
        gameStatus.setPaused(false);
        dismissGamePausedDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickEvent(KickEvent event) {
        ((MainActivity) getActivity()).showDialogenterFragment();
        ((MainActivity) getActivity()).showApologizeFragment();
    }

    /**
     * Rebuilds the calendar at today's midnight and adds time seconds, e.g. 130 gives 00:02:10. It
     * does not refresh tvTime.
     */
    private void initializeTime(int time) {
        calendar = new GregorianCalendar();
        clearCalendar();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.add(Calendar.SECOND, time);
    }

    private void downloadUserTime(int time) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadUserTime();
            }
        }, time * 1000);
    }

    /**
     * Checks the stored token over REST. Only one request is kept, because the previous call is
     * cancelled before the new one is stored.
     */
    private void downloadUserTime() {
        String token = GlobalPreferences.getInstance(getActivity()).getUserToken();
        if (call != null) {
            call.cancel();
        }
        call = ApiManager.getInstance(getActivity()).checkUserToken(token);

        call.enqueue(new Callback<UserTimeCallback>() {
            @Override
            public void onResponse(Call<UserTimeCallback> call, Response<UserTimeCallback> response) {
                // A successful body first updates the pause and play state, then timeLeft from
                // wait_time. The countdown resets only for positive times, so 0 leaves the old
                // calendar in place.
                if (response.body() != null && response.isSuccessful()) {
                    UserTimeCallback userTimeCallback = response.body();
                    setUserActionStateIfNeeded(userTimeCallback);


                    int time = response.body().getWait_time();
                    gameStatus.setTimeLeft(time);
                    Log.e("AcceptFragment", "Time:" + time);
                    if (gameStatus.getTimeLeft() > 0) {
                        initializeTime(time);
                    }
                } else {
                    // The error body is parsed into a RestError. Codes are handled only while
                    // attached, and an IOException while reading is only printed.
                    try {
                        Log.e("errorResponse", response.errorBody().toString());
                        RestError error = getRestError(response.errorBody());
                        if (getActivity() != null) {
                            handleRestError(error.code);
                        }
                        Log.e("errorResponse", error.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                downloadStarted = false;
            }

            @Override
            public void onFailure(Call<UserTimeCallback> call, Throwable t) {
                t.printStackTrace();
                if (isVisible() && getActivity() != null) {
                    SnackBarClass.getInstance().show(getActivity(), "Błąd połączenia");
                }
                downloadStarted = false;

            }
        });
    }

    /**
     * The game state first drives the pause dialog: above 4 pauses and shows it, 2 to 4 resumes
     * and hides it, and 1 calls setState(3) before the switch reads getState. Values of 0 or below
     * leave the pause untouched. The user state then picks the outcome. 1 opens PlayActivity only
     * if the fragment is attached, not paused and accepted. 2, 3 and 4 show a message and go
     * through showContactIfNeeded. Any other value does nothing.
     */
    private void setUserActionStateIfNeeded(UserTimeCallback userTimeCallback) {
        Log.e("UserTimeCallback:", userTimeCallback.toString());
        if(userTimeCallback.getGameState() > 4){
            gameStatus.setPaused(true);
            showGamePausedDialog();
        } else if (userTimeCallback.getGameState() == 1) {
            userTimeCallback.setState(3);
        } else if(userTimeCallback.getGameState() > 1 && userTimeCallback.getGameState() < 5) {
            gameStatus.setPaused(false);
            dismissGamePausedDialog();
        }
        switch (userTimeCallback.getState()) {
            //GRA
            case 1:
                if (getActivity() != null && !gameStatus.isPaused() && gameStatus.isAccepted()) {
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    startActivity(intent);
                } else if(gameStatus.isPaused()) {
                    SnackBarClass.getInstance().show(getActivity(), "Gra została zatrzymana");
                }
                break;
            //SKONCZONA
            case 2:
                if (getActivity() != null) {
                    SnackBarClass.getInstance().show(getActivity(), "Skończyłeś grać");
                }
                showContactIfNeeded(userTimeCallback);
                break;
            //ODPADL
            case 3:
                if (getActivity() != null) {
                    SnackBarClass.getInstance().show(getActivity(), "Odpadłeś z gry");
                }
                showContactIfNeeded(userTimeCallback);
                break;

            //NIE POTWIERDZIL
            case 4:
                if (getActivity() != null) {
                    SnackBarClass.getInstance().show(getActivity(), "Nie potwierdziłeś gry");
                }
                showContactIfNeeded(userTimeCallback);
                break;
        }
    }

    /**
     * Both branches mark play as ended and store the prize as the reward type. A prize above zero
     * with no contact recorded leaves reward-sent false and opens the you-won screen; e.g. prize 2
     * with contact false goes there. Otherwise reward-sent is true and the enter dialog is shown.
     * The fragment must be attached.
     */
    private void showContactIfNeeded(UserTimeCallback userTimeCallback) {
        Log.e("showContactIfNeeded", userTimeCallback.toString());
        if(!userTimeCallback.isContact() && userTimeCallback.getPrize() > 0){
            GlobalPreferences.getInstance(getActivity()).setPlayIsEnded(true);
            GlobalPreferences.getInstance(getActivity()).setRewardType(userTimeCallback.getPrize());
            GlobalPreferences.getInstance(getActivity()).setRewardSended(false);
            ((MainActivity) getActivity()).showYouWonFragment();
        } else {
            GlobalPreferences.getInstance(getActivity()).setPlayIsEnded(true);
            GlobalPreferences.getInstance(getActivity()).setRewardType(userTimeCallback.getPrize());
            GlobalPreferences.getInstance(getActivity()).setRewardSended(true);
            ((MainActivity) getActivity()).showDialogenterFragment();
        }
    }

    /**
     * Code 11 opens PlayActivity directly. Codes 4, 12, 13 and 14 return to the enter dialog with
     * a message. Any other code shows only a generic error.
     */
    private void handleRestError(int errorCode) {
        switch (errorCode) {
            case 4:
                ((MainActivity) getActivity()).showDialogenterFragment();
                SnackBarClass.getInstance().show(getActivity(), "Błąd");
                break;
            case 11:
                Intent intent = new Intent(getActivity(), PlayActivity.class);
                startActivity(intent);
                break;

            //Już grałeś dzisiaj
            case 12:
                ((MainActivity) getActivity()).showDialogenterFragment();
                SnackBarClass.getInstance().show(getActivity(), "Już dzisiaj grałeś");
                break;

            //Odpadłeś z gry
            case 13:
                ((MainActivity) getActivity()).showDialogenterFragment();
                SnackBarClass.getInstance().show(getActivity(), "Odpadłes z gry");
                break;

            //Przegapiłeś kolejke
            case 14:
                ((MainActivity) getActivity()).showDialogenterFragment();
                SnackBarClass.getInstance().show(getActivity(), "Przegapiłeś swoją kolejke");
                break;

            default:
                SnackBarClass.getInstance().show(getActivity(), "Błąd");
        }
    }

    /**
     * Builds a Retrofit instance only to get a Gson converter for RestError. The builder requires
     * a base URL, but no request is made to it here.
     */
    private RestError getRestError(ResponseBody errorBody) throws IOException {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://server.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Converter<ResponseBody, RestError> converter =
                retrofit.responseBodyConverter(RestError.class, new Annotation[0]);

        return converter.convert(errorBody);
    }

    /**
     * The dialog cannot be cancelled, so back presses and outside taps do not close it. Only
     * dismissGamePausedDialog removes it: on ResumeEvent, on game states 2 to 4, or when the view
     * is destroyed. Nothing is shown when the fragment is detached or a dialog is already up.
     */
    private void showGamePausedDialog() {
        if (getActivity() == null || isPauseDialogShowed) {
            return;
        }
        gamePausedDialog = new Dialog(getActivity());
        gamePausedDialog.setCancelable(false);
        gamePausedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gamePausedDialog.setContentView(R.layout.game_paused_dialog);

        ProgressBar progressBar = gamePausedDialog.findViewById(R.id.progressBar);
        // Tints the spinner red by multiplying its drawable's colours.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        gamePausedDialog.show();
        isPauseDialogShowed = true;
    }

    private void dismissGamePausedDialog() {
        // Handles the case where no dialog was ever created. The flag is reset either way, so the
        // next pause can show a new dialog.
        if (gamePausedDialog != null) {
            gamePausedDialog.dismiss();
        }
        isPauseDialogShowed = false;
    }

    /**
     * Zeroes hours, minutes and seconds so that later adds count from midnight.
     */
    private void clearCalendar() {
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(TimeEvent timeEvent){
        calendar = new GregorianCalendar();
        clearCalendar();

        calendar.add(Calendar.SECOND, timeEvent.getTimeLeft());
        if (isVisible() && !gameStatus.isGameIsStarted()) {
            showTime();
        }
    }
}

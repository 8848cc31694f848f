/*
 * Collects an email address and consent checkboxes, validates them, registers the user with the
 * server and then asks MainActivity to switch screens based on the result. When the view is
 * created, the fragment also queries the server status, which may switch to the game-off screen.
 * On first run it shows a tips dialog. sendEmail checks the input and calls registerEmail, which
 * keeps at most one registration request in flight through the registerSended flag. A successful
 * reply stores the token and flags in GlobalPreferences. An error body is parsed into a RestError
 * whose code picks a message or a screen in handleRestError.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.ellabex.factory10urodziny.API.ApiManager;
import pl.ellabex.factory10urodziny.Activities.MainActivity;
import pl.ellabex.factory10urodziny.Dialogs.DialogTips;
import pl.ellabex.factory10urodziny.Events.InQueueEvent;
import pl.ellabex.factory10urodziny.Model.RestError;
import pl.ellabex.factory10urodziny.Model.ServerStatus;
import pl.ellabex.factory10urodziny.Model.TokenCallBack;
import pl.ellabex.factory10urodziny.Model.UserTimeCallback;
import pl.ellabex.factory10urodziny.MyApplication;
import pl.ellabex.factory10urodziny.Preferences.GlobalPreferences;
import pl.ellabex.factory10urodziny.R;
import pl.ellabex.factory10urodziny.Utils.CustomFontTextView;
import pl.ellabex.factory10urodziny.Utils.SnackBarClass;
import pl.ellabex.factory10urodziny.Utils.StringHelper;
import pl.ellabex.factory10urodziny.Utils.WindowHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EnterEmailFragment extends Fragment {
    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.bSend)
    CustomFontTextView bSend;
    @Bind(R.id.checkBox1)
    CheckBox checkBox1;
    @Bind(R.id.checkBox2)
    CheckBox checkBox2;

    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.checkBox3)
    AppCompatCheckBox checkBox3;
    /**
     * True while a registration request is in flight. registerEmail does nothing while it is set,
     * and each registration callback clears it so the user can try again.
     */
    private boolean registerSended;
    /**
     * The latest registration call, kept so that registerEmail and onDetach can cancel it.
     */
    private Call<TokenCallBack> call;
    private int failCounter;
    private Call<UserTimeCallback> callUserTime;
    private boolean isTimeDownloaded;
    private boolean downloadStarted;
    public EnterEmailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        isTimeDownloaded=false;
        failCounter=0;
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_enter_email, container, false);
        // Binding has to come before the touch listener below, because etEmail is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);
        downloadServerState();
        // Touching the email field scrolls the form to its bottom and gives the field focus.
        // Returning false lets the EditText still handle the touch itself.
        etEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                etEmail.requestFocus();
                return false;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The tips dialog appears only while preferences report a first run. Nothing in this class
        // clears that flag.
        if(GlobalPreferences.getInstance(getActivity()).getIsFirstRun()){
            DialogTips.getInstance().show(getActivity());
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.bSend)
    public void sendEmail() {
        WindowHelper.hideKeyboard(getActivity());
        // The checks run in order: empty field, then email format, then the required consents. For
        // example, "abc" is not empty but fails isValidEmail, so the bad-address message shows. A
        // valid address with checkBox1 ticked and checkBox3 unticked gets the consent message.
        // checkBox2 is optional and is only passed along as a parameter.
        if (etEmail.getText().toString().isEmpty()) {
            SnackBarClass.getInstance().show(getActivity(), "Uzupełnij pole e-mail");
        } else if (!StringHelper.isValidEmail(etEmail.getText().toString())) {
            SnackBarClass.getInstance().show(getActivity(), "Błędny adres e-mail");
        } else if (checkBox1.isChecked() && checkBox3.isChecked()) {

            WindowHelper.hideKeyboard(getActivity());
            registerEmail();
        } else {
            SnackBarClass.getInstance().show(getActivity(), "Potwierdź regulamin oraz zgodę na przetwarzanie danych");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null. Code that runs after onDestroyView must not use
        // them.
        ButterKnife.unbind(this);
    }

    private void registerEmail() {
        if (!registerSended) {
            // Cancels any earlier call still held in the field before replacing it, so that call's
            // callback is not delivered.
            if (call != null) {
                call.cancel();
            }

            registerSended = true;
            ((MyApplication) getActivity().getApplication()).getGameStatus().setTimeDownloaded(false);
            // The checkbox states are sent as the strings "true" or "false", in the order
            // checkBox1, checkBox3, checkBox2. The log line below uses the same order.
            call = ApiManager.getInstance(getActivity()).registerUser(etEmail.getText().toString(),
                    String.valueOf(checkBox1.isChecked()),
                    String.valueOf(checkBox3.isChecked()),
                    String.valueOf(checkBox2.isChecked()));
            Log.e("params", etEmail.getText().toString() + "," +
                    String.valueOf(checkBox1.isChecked()) + "," +
                    String.valueOf(checkBox3.isChecked()) + "," +
                    String.valueOf(checkBox2.isChecked()));

                    call.enqueue(new Callback<TokenCallBack>() {
                        @Override
                        public void onResponse(Call<TokenCallBack> call, Response<TokenCallBack> response) {
                            // The success branch needs both a 2xx response and an attached
                            // activity. It then clears accepted, stores the token, sets
                            // playIsEnded to false and rewardSended to true, and shows the waiting
                            // screen.
                            if (getActivity() != null && response.isSuccessful()) {
                                Log.e("response:", response.body().toString());
                                ((MyApplication) getActivity().getApplication()).getGameStatus().setAccepted(false);
                                GlobalPreferences.getInstance(getActivity()).setUserToken(response.body().getToken());
                                GlobalPreferences.getInstance(getActivity()).setPlayIsEnded(false);
                                GlobalPreferences.getInstance(getActivity()).setRewardSended(true);
                                if (getActivity() != null) {
                                    ((MainActivity) getActivity()).showWaitingFragment();
                                }
                            } else {
                                try {
                                    // The error body is converted into a RestError, and its
                                    // numeric code picks the reaction. If the conversion throws an
                                    // IOException, a generic error snackbar is shown instead.
                                    RestError restError = getRestError(response.errorBody());
                                    handleRestError(restError.code);
                                    Log.e("errorResponse", restError.toString());

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    SnackBarClass.getInstance().show(getActivity(), "Błąd");
                                }
                                Log.e("errorResponse", response.errorBody().toString());
                            }
                            // Cleared after either branch, so a response of any kind re-enables
                            // sending.
                            registerSended = false;
                        }

                        @Override
                        public void onFailure(Call<TokenCallBack> call, Throwable t) {
                            Log.e("onFailuer", String.valueOf(t.getMessage()));
                            t.printStackTrace();
                            SnackBarClass.getInstance().show(getActivity(), "Błąd połączenia");
                            // Retrofit also delivers a cancelled call here, so a cancel from
                            // onDetach or registerEmail resets the flag as well.
                            registerSended = false;
                        }
                    });

            }
    }

    /**
     * EventBus delivers this on the main thread while this object is registered as a subscriber.
     * It only logs the event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InQueueEvent event) {
        Log.e("WaitingFragment", "eventCome: " + event.getMessage());
    }

    /**
     * Builds a one-off Retrofit instance only to get a Gson converter for RestError. The builder
     * requires a base URL, but no request is sent through it. Converting the body consumes its
     * stream.
     */
    private RestError getRestError(ResponseBody responseBody) throws IOException {
        Converter<ResponseBody, RestError> converter =
                new Retrofit.Builder()
                        .baseUrl("https://game.example")
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .responseBodyConverter(RestError.class, new Annotation[0]);
        return converter.convert(responseBody);
    }

    /**
     * Code 10 shows a snackbar saying the user already played today or is in the queue. Code 11
     * switches to the game-off screen. Code 12 shows the queue-full text on the standard info
     * screen. Any other code shows a generic error. Screens are only switched while the fragment
     * is visible, so a hidden fragment only changes screens through the snackbar path.
     */
    private void handleRestError(int code) {
        switch (code) {
            case 10:
                SnackBarClass.getInstance().show(getActivity(), "Już dziś grałeś lub jesteś w kolejce");
                break;
            case 11:
                if(isVisible()){
                    ((MainActivity)getActivity()).showGameOffFragment();
                }
                break;
            case 12:
                String queueFullText = getResources().getString(R.string.queue_is_full_text);
                if(isVisible()) {
                    ((MainActivity) getActivity()).showStandartInfoFragment(queueFullText);
                }
                break;
            default:
                SnackBarClass.getInstance().show(getActivity(), "Błąd");
        }
    }

    @Override
    public void onDetach() {
        // Cancels the pending registration when the fragment leaves its activity, so the call is
        // stopped before getActivity() returns null.
        if (call != null) {
            call.cancel();
        }
        super.onDetach();
    }


    /**
     * Asks the server for its status. A game state of 1 switches to the game-off screen, a null
     * body or unsuccessful response is ignored, and a failure is only printed. The call is a local
     * variable, so onDetach does not cancel it; the getActivity() check protects the callback
     * instead.
     */
    private void downloadServerState(){
        Call<ServerStatus> call = ApiManager.getInstance(getActivity()).checkServerStatus();
        call.enqueue(new Callback<ServerStatus>() {
            @Override
            public void onResponse(Call<ServerStatus> call, Response<ServerStatus> response) {
                if (response.body() != null && response.isSuccessful()) {
                        ServerStatus serverStatus = response.body();
                        if (serverStatus.getGameState() == 1 && getActivity() != null) {
                            ((MainActivity)getActivity()).showGameOffFragment();
                        }
                }
            }
            @Override
            public void onFailure(Call<ServerStatus> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

}

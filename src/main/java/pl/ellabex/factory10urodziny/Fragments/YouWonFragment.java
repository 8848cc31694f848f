/*
 * Shows the prize screen and, for a non-zero reward type, collects a name and phone number and
 * sends them to the server. onCreateView binds the views and reads the reward type from
 * GlobalPreferences. For type 0 it shows fixed texts with the form hidden; otherwise it looks up a
 * string resource named after the type. onSendClick either moves straight on for type 0 or
 * validates the form and calls registerReward. The asynchronous callback of registerReward stores
 * the sent flags and calls MainActivity's navigation methods. onDestroyView unbinds the views, so
 * the view fields are null outside the view's lifetime.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.ellabex.factory10urodziny.API.ApiManager;
import pl.ellabex.factory10urodziny.Activities.MainActivity;
import pl.ellabex.factory10urodziny.Preferences.GlobalPreferences;
import pl.ellabex.factory10urodziny.R;
import pl.ellabex.factory10urodziny.Utils.CustomFontEditText;
import pl.ellabex.factory10urodziny.Utils.CustomFontTextView;
import pl.ellabex.factory10urodziny.Utils.SnackBarClass;
import pl.ellabex.factory10urodziny.Utils.StringHelper;
import pl.ellabex.factory10urodziny.Utils.WindowHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YouWonFragment extends Fragment {

    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.youWonMainText)
    CustomFontTextView youWonMainText;
    @Bind(R.id.tvTextBottom)
    CustomFontTextView tvTextBottom;
    @Bind(R.id.ivArrow)
    ImageView ivArrow;
    @Bind(R.id.etName)
    CustomFontEditText etName;
    @Bind(R.id.etTelephoneNubmer)
    CustomFontEditText etTelephoneNubmer;
    @Bind(R.id.bSend)
    CustomFontTextView bSend;

    /**
     * Read once in onCreateView; both onSendClick and the network callback branch on this cached
     * value rather than rereading preferences.
     */
    private int rewardType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_you_won, container, false);
        ButterKnife.bind(this, view);
        // Touching the name field scrolls to the bottom so the form stays visible; returning false
        // lets the EditText still handle the touch itself.
        etName.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event){
                scrollView.fullScroll(View.FOCUS_DOWN);
                etName.requestFocus();
                return false;
            }
        });

        // Same scroll as for the name field, without the explicit requestFocus.
        etTelephoneNubmer.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event){
                scrollView.fullScroll(View.FOCUS_DOWN);
                return false;
            }
        });

        rewardType = GlobalPreferences.getInstance(getActivity()).getRewardType();
        // Type 0 has no form: both inputs are hidden and the button becomes a plain continue
        // button.
        if (rewardType==0){
            youWonMainText.setText(getResources().getString(R.string.reward_0_1));
            tvTextBottom.setText(getResources().getString(R.string.reward_0_2));
            etName.setVisibility(View.GONE);
            etTelephoneNubmer.setVisibility(View.GONE);
            bSend.setText("DALEJ");
        } else {
            setRewardTypeText(rewardType);
        }
        return view;
    }

    @OnClick(R.id.bSend)
    public void onSendClick() {
        // Type 0 skips validation and the network call entirely and only updates the flags before
        // navigating.
        if (rewardType == 0) {
            GlobalPreferences.getInstance(getActivity()).setPlayIsEnded(false);
            GlobalPreferences.getInstance(getActivity()).setRewardSended(true);
            ((MainActivity) getActivity()).showDialogenterFragment();

        } else if (!etTelephoneNubmer.getText().toString().isEmpty() && !etName.getText().toString().isEmpty()) {
            // Checks run in order: both fields filled, then the phone format, then a name of at
            // least 6 characters; for example "Jan Ko" (6) passes but "Jan K" (5) is rejected.
            if (!StringHelper.isTelephoneNumber(etTelephoneNubmer.getText().toString())) {
                SnackBarClass.getInstance().show(getActivity(), "Niepoprawny numer telefonu");
            } else if (etName.getText().toString().length() < 6) {
                SnackBarClass.getInstance().show(getActivity(), "Wprowadź imie i nazwisko");
            } else {
                // wysyłanie do api
                WindowHelper.hideKeyboard(getActivity());
                registerReward();
            }
        } else {
            SnackBarClass.getInstance().show(getActivity(), "Uzupełnij dane");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setRewardTypeText(int type) {
        // Builds the resource name from the type, so type 3 looks up a string named "reward_3".
        String text = getStringResourceByName("reward_" + type);
        youWonMainText.setText(text);
    }

    private String getStringResourceByName(String name) {
        String packageName = getActivity().getPackageName();
        int resId = getResources().getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no such string resource exists; the raw name, such as
        // "reward_3", is then shown as the text instead of failing.
        if (resId == 0) {
            return name;
        } else {
            return getString(resId);
        }
    }

    private void registerReward() {
        // Sends the stored user token together with the current name and phone texts; the call
        // runs asynchronously via enqueue.
        Call<Object> call = ApiManager.getInstance(getActivity()).setWinUserData(GlobalPreferences.getInstance(getActivity()).getUserToken(), etName.getText().toString(), etTelephoneNubmer.getText().toString());
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The response can arrive after the fragment is detached, when getActivity returns
                // null, so the activity is checked before any preference or navigation call.
                if (getActivity() != null && response.isSuccessful()) {
                    Log.e("response:", response.body().toString());
                    GlobalPreferences.getInstance(getActivity()).setPlayIsEnded(false);
                    GlobalPreferences.getInstance(getActivity()).setRewardSended(true);
                    if (rewardType == 0) {
                        ((MainActivity) getActivity()).showDialogenterFragment();
                    }
                    ((MainActivity) getActivity()).showGetRewardFragment();
                } else {
                    SnackBarClass.getInstance().show(getActivity(), "Błąd");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null" for the log.
                Log.e("onFailuer", String.valueOf(t.getMessage()));
                t.printStackTrace();
                SnackBarClass.getInstance().show(getActivity(), "Błąd połączenia");

            }
        });
    }
}

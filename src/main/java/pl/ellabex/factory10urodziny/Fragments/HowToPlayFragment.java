/*
 * Shows the how-to-play screen and fills two of its reward labels from the server status.
 * onCreateView binds the views and starts downloadServerData. On a successful response, while the
 * fragment is visible, each prize type number is turned into the string resource named
 * reward_text_<type>. The status call is stored so that a repeated download or onDetach can cancel
 * it.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import pl.ellabex.factory10urodziny.API.ApiManager;
import pl.ellabex.factory10urodziny.Model.ServerStatus;
import pl.ellabex.factory10urodziny.R;
import pl.ellabex.factory10urodziny.Utils.CustomFontTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HowToPlayFragment extends Fragment {
    @Bind(R.id.rewardTypeText1)
    CustomFontTextView rewardTypeText1;
    @Bind(R.id.rewardTypeText2)
    CustomFontTextView rewardTypeText2;
    @Bind(R.id.rewardTypeText3)
    CustomFontTextView rewardTypeText3;

    /**
     * The pending status request. Any earlier request is cancelled before this field is replaced,
     * and the request is cancelled again in onDetach.
     */
    Call<ServerStatus> call ;

    public HowToPlayFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_how_to_play, container, false);
        ButterKnife.bind(this, view);
        downloadServerData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void downloadServerData(){
        if(call !=null){
            call.cancel();
        }
        call = ApiManager.getInstance(getActivity()).checkServerStatus();
        call.enqueue(new Callback<ServerStatus>() {
            @Override
            public void onResponse(Call<ServerStatus> call, Response<ServerStatus> response) {
                if (response.body() != null && response.isSuccessful()) {
                    ServerStatus serverStatus = response.body();
                    // The labels are only updated while the fragment is visible, so a response
                    // that arrives after the user leaves changes nothing.
                    if(isVisible()) {
                        setRewardTypeText(serverStatus.getFirstPrizeType(), serverStatus.getSecondPrizeType());
                    }
                }
            }
            @Override
            public void onFailure(Call<ServerStatus> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }
    @Override
    public void onDetach() {
        if (call != null) {
            call.cancel();
        }
        super.onDetach();
    }

    /**
     * rewardTypeText1 is never changed here. The first prize text goes to rewardTypeText2 and the
     * second to rewardTypeText3. For example, types 2 and 5 look up reward_text_2 and
     * reward_text_5.
     */
    private void setRewardTypeText(int type, int type2){
        //first prize
        Log.e("setRewardTypeText",type +","+type2);
        String rewardText1 = getStringResourceByName("reward_text_"+type);
        String rewardText2 = getStringResourceByName("reward_text_"+type2);
        if(rewardTypeText2!=null) {
            rewardTypeText2.setText(rewardText1);
        }
        if(rewardTypeText3!=null) {
            rewardTypeText3.setText(rewardText2);
        }
    }
    /**
     * getIdentifier returns 0 when no string with that name exists. In that case the name itself
     * is returned, so a type 7 with no matching resource displays "reward_text_7" as is. The
     * fragment must be attached, because the package name comes from getActivity().
     */
    private String getStringResourceByName(String name) {
        String packageName = getActivity().getPackageName();
        int resId = getResources().getIdentifier(name, "string", packageName);
        if (resId == 0) {
            return name;
        } else {
            return getString(resId);
        }
    }
}

/*
 * Shows the reward screen. Tapping send sets the playIsEnded preference to false and asks
 * MainActivity to show the dialog-enter screen. Views are bound in onCreateView and unbound in
 * onDestroyView, so the bound fields are null whenever no view exists.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.ellabex.factory10urodziny.Activities.MainActivity;
import pl.ellabex.factory10urodziny.Preferences.GlobalPreferences;
import pl.ellabex.factory10urodziny.R;
import pl.ellabex.factory10urodziny.Utils.CustomFontTextView;

public class GetYourRewardFragment extends Fragment {
    @Bind(R.id.checkBox1)
    CustomFontTextView checkBox1;
    @Bind(R.id.checkBox2)
    CustomFontTextView checkBox2;
    @Bind(R.id.bSend)
    CustomFontTextView bSend;

    public GetYourRewardFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_get_your_reward, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.bSend)
    public void onClick() {
        // The preference is written before navigating. The cast that follows requires this
        // fragment to be hosted by MainActivity, or it throws ClassCastException.
        GlobalPreferences.getInstance(getActivity()).setPlayIsEnded(false);
        ((MainActivity) getActivity()).showDialogenterFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

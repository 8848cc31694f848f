/*
 * Displays a message handed to it from outside. setDisplayedText only stores the string, and
 * onCreateView copies it into tvInfo. The text must therefore be set before the view is created,
 * and a later call does not change a view already on screen. With null text the layout's own
 * default stays visible.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import pl.ellabex.factory10urodziny.R;
import pl.ellabex.factory10urodziny.Utils.CustomFontTextView;

public class StandartInfoFragment extends Fragment {

    private String text;
    @Bind(R.id.tvInfo)
    CustomFontTextView tvInfo;

    public void setDisplayedText(String text) {
        this.text = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standart_info, container, false);
        ButterKnife.bind(this, view);
        if(text!=null) {
            tvInfo.setText(text);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

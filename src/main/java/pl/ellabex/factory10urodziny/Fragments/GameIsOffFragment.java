/*
 * Shows a static screen for when the game is off: it only inflates its layout, with no bound
 * views, state or server calls.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.ellabex.factory10urodziny.R;

public class GameIsOffFragment extends Fragment {
    public GameIsOffFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_game_is_off, container, false);
    }
}

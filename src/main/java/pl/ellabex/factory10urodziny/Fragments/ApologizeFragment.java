/*
 * Displays the fixed layout fragment_apologize with no state, listeners or arguments, so all it
 * shows comes from that layout. The empty public constructor lets the framework recreate it.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.ellabex.factory10urodziny.R;

public class ApologizeFragment extends Fragment {

    public ApologizeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_apologize, container, false);
    }

}

/*
 * Inflates fragment_me as this fragment's view, passing false so that the fragment manager, not
 * the inflater, adds it to the container.
 */
package coding.yu.codeexample100.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import coding.yu.codeexample100.R;

/**
 * The "me" page that MainActivity can swap in for CodeFragment.
 */
public class MeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }
}

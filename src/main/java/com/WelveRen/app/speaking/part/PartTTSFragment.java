/*
 * Fragment that inflates fragment_part_tts and keeps a reference to the seek bar in it. The shown
 * code attaches no listener and adds no other behaviour.
 */
package com.WelveRen.app.speaking.part;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.R;

public class PartTTSFragment extends Fragment {
    private SeekBar seekBar;

    public PartTTSFragment() {
    }

    public static PartTTSFragment newInstance() {

        // The arguments bundle is left empty; the fragment takes no parameters.
        Bundle args = new Bundle();

        PartTTSFragment fragment = new PartTTSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_part_tts, container, false);

        seekBar = (SeekBar) view.findViewById(R.id.seekBar);

        return view;
    }
}

/*
 * Lists the saved recordings from Storage, newest first, and marks in bold the one named by the
 * "last_recording" preference, whose row starts open. Tapping a row toggles which one is open,
 * with the animation. Each row's play button plays, pauses or resumes a recording through a single
 * MediaPlayer. The fields opened, player and playing are shared by the adapter, the click handlers
 * and play; each playback change calls notifyDataSetChanged so every row redraws its play or pause
 * icon, and onStop releases the player.
 */
package com.WelveRen.app.speaking.record;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.BaseFragmentActivity;
import com.WelveRen.app.speaking.app.Storage;
import com.WelveRen.app.speaking.model.ApplicationModules;
import com.WelveRen.app.speaking.record.animations.RecordingAnimation;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Self practice: the recordings made so far, the last one marked and opened, each playing back
 * in its row; and the way to a new recording.
 */
public class SelfPracticeFragment extends Fragment {

    private ListView list;
    /**
     * Position of the open row, or -1 when no row is open.
     */
    private int opened = -1;
    private MediaPlayer player;
    /**
     * The file loaded in player; it is null whenever player is null, so getView only asks
     * player.isPlaying() when a file is loaded.
     */
    private File playing;

    public static SelfPracticeFragment newInstance() {
        return new SelfPracticeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_practice, container, false);
        final List<File> recordings = new Storage(getContext()).getRecordings();
        final String last = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("last_recording", "");
        // Finds the position of the last recording; if no name matches, opened stays -1 and no row
        // starts open.
        for (int i = 0; i < recordings.size(); i++) {
            if (recordings.get(i).getName().equals(last)) {
                opened = i;
            }
        }

        list = view.findViewById(R.id.recordings_list);
        list.setEmptyView(view.findViewById(R.id.recordings_empty));
        list.setAdapter(new ArrayAdapter<File>(getContext(), R.layout.recording_item, recordings) {
            @NonNull
            @Override
            public View getView(int position, View row, @NonNull ViewGroup parent) {
                // Reuses a recycled row when one is given; its name, style, icon, listener and
                // open state are all set again below, so it shows nothing stale.
                row = row != null ? row : inflater.inflate(R.layout.recording_item, parent, false);
                final File file = getItem(position);
                TextView name = row.findViewById(R.id.recording_name);
                name.setText(file.getName());
                name.setTypeface(null, file.getName().equals(last) ? Typeface.BOLD : Typeface.NORMAL);
                ImageView play = row.findViewById(R.id.recording_play);
                // The pause icon shows only on the row of the loaded file and only while it
                // sounds; paused or finished playback shows play.
                play.setImageResource(file.equals(playing) && player.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
                play.setOnClickListener(v -> play(file));
                // Sets the row open or closed on every bind, since a recycled row may carry the
                // other state.
                RecordingAnimation.apply(list, row, position == opened, false);
                return row;
            }
        });
        list.setOnItemClickListener((parent, row, position, id) -> {
            // The old open row's view, if it is on screen: getChildAt counts only visible rows,
            // hence the subtraction. E.g. opened 7 with the first visible row at 5 gives child 2;
            // an off-screen row gives null.
            View old = list.getChildAt(opened - list.getFirstVisiblePosition());
            if (opened != position && old != null) {
                RecordingAnimation.apply(list, old, false, true);
            }
            // Tapping the open row closes it; tapping another row opens that one instead.
            opened = opened == position ? -1 : position;
            RecordingAnimation.apply(list, row, opened == position, true);
        });

        view.findViewById(R.id.recording_new).setOnClickListener(v -> BaseFragmentActivity.replaceFragment(
                getActivity().getSupportFragmentManager(), RecordingFragment.newInstance(true), "recording"));
        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle(ApplicationModules.SELF_PRACTICE.getName());
        return view;
    }

    /**
     * Plays the recording, or pauses and resumes the one playing.
     */
    private void play(File file) {
        // Same file: toggles between pause and resume without reloading it.
        if (file.equals(playing)) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        } else {
            // Another file: the old player is released first, so only one recording plays at a
            // time.
            release();
            player = new MediaPlayer();
            try {
                player.setDataSource(file.getPath());
                player.prepare();
            } catch (IOException e) {
                // A file that cannot be prepared is reported in a toast and the player is dropped,
                // leaving nothing loaded.
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                release();
                return;
            }
            // When playback ends, the rows redraw so the pause icon turns back to play.
            player.setOnCompletionListener(mp -> ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged());
            player.start();
            playing = file;
        }
        ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
            playing = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops with the screen; the redraw below then turns any pause icon back to play.
        release();
        if (list != null) {
            ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
        }
    }
}

/*
 * Lists every lesson from LessonList in a vertical RecyclerView. onCreateView builds the view,
 * then updateUI attaches or refreshes the adapter both in onViewCreated and on every onResume, so
 * returning to this screen reloads the list.
 */
package com.WelveRen.app.reading.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.reading.model.Lesson;
import com.WelveRen.app.reading.model.LessonList;

import java.util.ArrayList;

public class LessonListFragment extends Fragment {

    private RecyclerView recyclerView;
    private LessonRecyclerAdapter recyclerAdapter;

    public LessonListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the rows from the adapter's existing list; the adapter must already exist, which
        // updateUI ensures.
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_lesson, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerViewLessons);

        // Only the layout manager is set here; the adapter is attached by updateUI from
        // onViewCreated.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The instance is retained, so recyclerAdapter outlives a configuration change that
        // recreates the view and the activity.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);
        updateUI();
    }

    public void updateUI() {

        // The list is fetched again on each call, so changes made through LessonList appear after
        // onResume.
        ArrayList<Lesson> lessonList = LessonList.get(getActivity()).getLessons();

        // The adapter is created once per activity. Because the instance is retained, later calls
        // hand the same adapter to the newly created RecyclerView with the fresh list.
        if (recyclerAdapter == null || recyclerAdapter.mContext != getActivity()) {
            recyclerAdapter = new LessonRecyclerAdapter(lessonList, getActivity());
            recyclerView.setAdapter(recyclerAdapter);
        } else {
            recyclerAdapter.setItemList(lessonList);
            recyclerView.setAdapter(recyclerAdapter);
            // A full refresh is needed because the reused adapter received a new list without
            // per-item change notices.
            recyclerAdapter.notifyDataSetChanged();
        }
    }

}

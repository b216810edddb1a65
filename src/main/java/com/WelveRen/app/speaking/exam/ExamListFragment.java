package com.WelveRen.app.speaking.exam;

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
import com.WelveRen.app.speaking.model.Exam;
import com.WelveRen.app.speaking.model.ExamList;

import java.util.ArrayList;

/**
 * Lists every exam and refreshes the list whenever it becomes visible again.
 */
public class ExamListFragment extends Fragment {

    private RecyclerView recyclerView;
    private ExamRecyclerAdapter recyclerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_exam, container, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerViewExams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter exists by now, because onViewCreated builds it.
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // recyclerView must already be bound, so this cannot run before onCreateView.
        updateUI();
    }

    public void updateUI() {
        ExamList examList = ExamList.get(getContext());
        ArrayList<Exam> exams = examList.getExams();
        // The retained fragment keeps its adapter when the view is recreated in the same activity;
        // a new activity (e.g. after a rotation) gets a new adapter, which opens exams from it. The
        // new RecyclerView still needs the adapter attached, and the fresh list picks up Done and
        // Pin changes.
        if (recyclerAdapter == null || recyclerAdapter.mContext != getActivity()) {
            recyclerAdapter = new ExamRecyclerAdapter(exams, getActivity());
            recyclerView.setAdapter(recyclerAdapter);
        } else {
            recyclerAdapter.setItemList(exams);
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
        }
    }
}

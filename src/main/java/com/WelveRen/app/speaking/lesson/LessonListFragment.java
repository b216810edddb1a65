/*
 * Lists all lessons from LessonList in a vertical RecyclerView and refreshes that list on resume
 * and whenever a started activity returns. updateUI either builds a new adapter or reloads the
 * existing one.
 */
package com.WelveRen.app.speaking.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.model.Lesson;
import com.WelveRen.app.speaking.model.LessonList;

import java.util.ArrayList;

public class LessonListFragment extends Fragment{

	private RecyclerView recyclerView;
	private LessonRecyclerAdapter recyclerAdapter;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Redraws the rows so changes made in the returned screen show up.
		recyclerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_lesson, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewLessons);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUI();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The instance is retained across activity recreation, so recyclerAdapter can outlive the
		// activity it was built with.
		setRetainInstance(true);
		setHasOptionsMenu(true);

		updateUI();
	}

	/**
	 * Creates the adapter once per activity and afterwards only swaps in the current lesson list.
	 */
	public void updateUI() {

		ArrayList<Lesson> lessonArrayList = LessonList.get(getActivity()).getLessons();

		// A new adapter is built when none exists or when the retained one was created for an
		// earlier activity.
		if (recyclerAdapter == null || recyclerAdapter.mContext != getActivity()) {
			recyclerAdapter = new LessonRecyclerAdapter(lessonArrayList, getActivity());
			recyclerView.setAdapter(recyclerAdapter);
		}else{
			// Otherwise the existing adapter gets the current list, is set on the new RecyclerView
			// and is told to redraw.
			recyclerAdapter.setItemList(lessonArrayList);
			recyclerView.setAdapter(recyclerAdapter);
			recyclerAdapter.notifyDataSetChanged();
		}
	}

}

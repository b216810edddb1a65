/*
 * Shows the exam start screen: two information texts, a radio group choosing the exam kind, and a
 * start button. Changing the checked radio button swaps the second text between the academic and
 * general descriptions. Pressing start passes an exam type to the hosting activity, which is cast
 * to WritingExamActivity, so the fragment must be attached to that activity.
 */
package com.WelveRen.app.writing.exam;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.R;
import com.WelveRen.app.writing.Enums;

/**
 * A placeholder fragment containing a simple view.
 */

public class ExamBeginPartFragment extends Fragment {

    private Button start;
    /**
     * Public, and assigned only in onCreateView, so it is null until the view has been created.
     */
    public RadioGroup radioGroup;

    public static ExamBeginPartFragment newInstance() {
        Bundle args = new Bundle();
        ExamBeginPartFragment fragment = new ExamBeginPartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The second text starts with the academic description, before any check change has been
        // reported.
        View view = inflater.inflate(R.layout.fragment_exam_begin_w, container, false);

        final TextView academicText = view.findViewById(R.id.starter_text_exam2);
        final TextView examInfo = view.findViewById(R.id.starter_text_exam1);
        examInfo.setText(Html.fromHtml(getString(R.string.exam_info1)));
        academicText.setText(Html.fromHtml(getString(R.string.exam_academic)));
        radioGroup = view.findViewById(R.id.myRadioGroup);

        start = view.findViewById(R.id.start_quiz);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get selected radio button from radioGroup
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // find the radiobutton by returned id
                View radioButton = radioGroup.findViewById(selectedId);
                // Position of the checked button among the group's children. Index 0 starts a
                // GRAPH exam; any other index starts a LETTER exam. The layout order of the
                // buttons therefore decides the exam type.
                int idx = radioGroup.indexOfChild(radioButton);
                // With nothing checked, getCheckedRadioButtonId gives -1, the lookup finds no view
                // and indexOfChild returns -1, so the LETTER branch is taken.
                if(idx == 0) {
                    ((WritingExamActivity) getActivity()).startExamMainPart(Enums.IETLS_WRITING.GRAPH.getValue());
                } else {
                    ((WritingExamActivity) getActivity()).startExamMainPart(Enums.IETLS_WRITING.LETTER.getValue());
                }

            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the academic and general ids change the text; any other checked id,
                // including -1 after clearCheck, leaves it unchanged.
                switch (checkedId) {
                    case R.id.academic:
                        academicText.setText(Html.fromHtml(getString(R.string.exam_academic)));
                        break;
                    case R.id.general:
                        academicText.setText(Html.fromHtml(getString(R.string.exam_general)));
                        break;
                }
            }
        });
        return view;
    }
}
